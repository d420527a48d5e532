// Stand-in for PictureSelector 2.x (com.luck.picture.lib): a message sent over RxBus between the picker screens.
package com.luck.picture.lib.entity;

import java.util.ArrayList;
import java.util.List;

public class EventEntity {

    public int what;
    public List<LocalMedia> medias = new ArrayList<>();

    public EventEntity() {
    }

    public EventEntity(int what) {
        this.what = what;
    }
}
