package com.selvarix.soyoungapp.event.bt;

//绑定手机号刷新绑定页
public class BindPhoneRefEvent {

}
