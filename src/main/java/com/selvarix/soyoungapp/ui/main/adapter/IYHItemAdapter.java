/*
 * Callback for a tapped row, receiving its position, id and name.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

public interface IYHItemAdapter {
    void onClick(int position, String id, String name);
}
