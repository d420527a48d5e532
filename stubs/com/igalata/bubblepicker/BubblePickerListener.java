// Stand-in for BubblePicker (com.igalata.bubblepicker): told when a bubble is picked or unpicked.
package com.igalata.bubblepicker;

import com.igalata.bubblepicker.model.PickerItem;

public interface BubblePickerListener {
    void onBubbleSelected(PickerItem item);

    void onBubbleDeselected(PickerItem item);
}
