/*
 * Declares one callback that passes an int chat count.
 */
package com.selvarix.soyoungapp.ui.message.fragment;

/**
 * 消息中心事件监听
 */
public interface OnFragmentMsgListener {
    void onMsgInteraction(int chatNum);
}
