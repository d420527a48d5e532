/*
 * Listing page with share info, banners and list items; has_more is an int.
 */
package com.selvarix.soyoungapp.model;

import com.selvarix.soyoungapp.model.banner.Child;

import java.util.List;

public class TuanMode {
    public ShareMode share;
    public String now_time;
    public String topic_id;
    public List<Child> banner;
    public List<PinTuanListMode> list;
    public int has_more;
}
