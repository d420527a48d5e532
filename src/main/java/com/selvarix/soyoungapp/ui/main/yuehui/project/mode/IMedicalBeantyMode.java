package com.selvarix.soyoungapp.ui.main.yuehui.project.mode;

import java.io.Serializable;

/**
 * 项目列表实体类
 */
public interface IMedicalBeantyMode extends Serializable {

}
