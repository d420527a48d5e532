package com.selvarix.soyoungapp.event;

//登录成功事件
public class H5LoginInEvent {

}
