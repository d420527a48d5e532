/*
 * Two-method contract for something that can be hidden and shown.
 */
package com.fenberex.component_data.listener;

public interface ViewBaseAction {
    void hide();
    void show();
}
