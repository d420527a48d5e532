/*
 * Callback receiving a float offset for a secondary movement.
 */
package com.fenberex.component_data.listener;

public interface SecondMoveListener {
    void secondMove(float offset);
}
