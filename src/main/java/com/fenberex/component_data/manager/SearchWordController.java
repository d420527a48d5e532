/*
 * Process-wide, lazily created holder for search state: hot, history and recommended word lists, a
 * loaded flag and the current keyword. All fields are public with no guarding methods, and the
 * lists stay null until assigned.
 */
package com.fenberex.component_data.manager;

import java.util.List;

public class SearchWordController {
    private static volatile SearchWordController instance;

    public static SearchWordController getInstance() {
        if (null == instance) {
            synchronized (SearchWordController.class) {
                if (null == instance) {
                    instance = new SearchWordController();
                }
            }
        }
        return instance;
    }

    public List<String> hotWords = null;
    public List<String> historyWords = null;
    public List<String> recommendWords = null;
    public boolean hasLoaded = false;
    public String keyword = "";

}
