/*
 * Holds an icon's id and title plus a clicked flag; setters store values as given.
 */
package com.selvarix.soyoungapp.model;

import java.io.Serializable;

/**
 * An icon of the shop page's icon row.
 */
public class MeitaoIconModel implements Serializable {
    private String id;
    private String title;
    /**
     * Defaults to false; each icon carries its own flag, so clearing the others is up to the
     * caller.
     */
    private boolean clicked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
