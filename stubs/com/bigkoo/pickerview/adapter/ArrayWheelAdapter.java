// Stand-in for Android-PickerView (com.bigkoo.pickerview): wheel items from a list.
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public T getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        // An index outside the list gives null in this stub, whereas the library's
        // ArrayWheelAdapter returns an empty string.
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
