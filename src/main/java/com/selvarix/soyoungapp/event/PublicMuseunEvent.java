/*
 * Holds one int type that starts at 1; the constructor leaves it unchanged.
 */
package com.selvarix.soyoungapp.event;

/**
 * 控制免单卡隐藏还是显示
 */
public class PublicMuseunEvent {
    public int type = 1;// 0隐藏，1显示

    public PublicMuseunEvent() {

    }
}
