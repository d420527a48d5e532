/*
 * Empty marker interface extending Serializable, implemented by each mode class in this package.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.mode;

import java.io.Serializable;

public interface IMedicalBeantyMode extends Serializable {
}
