/*
 * Declares an empty public class with no fields or methods.
 */
package com.selvarix.soyoungapp.ui.yuehui.project;

public class IMedicalBeantyComm {
}
