/*
 * Wraps the list of Child pictures; the list is null until setChild is called.
 */
package com.selvarix.soyoungapp.model.main;

import com.selvarix.soyoungapp.model.banner.Child;
import java.io.Serializable;
import java.util.List;

/**
 * The banner of the home page.
 */
public class Banner implements Serializable {
    private List<Child> child;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Child> getChild() {
        return child;
    }

    public void setChild(List<Child> child) {
        this.child = child;
    }
}
