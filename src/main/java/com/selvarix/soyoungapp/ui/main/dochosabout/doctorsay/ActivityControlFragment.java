/*
 * Callback through which DoctorMainActivity hands a page of content items, its page index and two
 * flags to the fragment of the selected tab.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay;

import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

import java.util.List;

public interface ActivityControlFragment {

    void refreshFragment(List<DoctorMainBeanMode.ContentMode> list, boolean isTop, int pageIndex, boolean canScrollPtrframe);

}
