/*
 * Declares a callback pair for hiding and showing a floating element.
 */
package com.fenberex.component_data.listener;

public interface FloatScrollListener {
    void floatHide();
    void floatShow();
}
