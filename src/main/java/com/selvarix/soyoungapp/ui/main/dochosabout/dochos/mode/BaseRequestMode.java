package com.selvarix.soyoungapp.ui.main.dochosabout.dochos.mode;

/**
 * Des:基础类
 * 可以根据不同的业务添加不同的子实现类
 */
public interface BaseRequestMode {
}
