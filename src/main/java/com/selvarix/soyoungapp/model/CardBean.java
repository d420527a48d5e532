/*
 * Holds a card's id, name, intro and a list of Content entries, each with a public name and a
 * title and url behind accessors. The public isTarget and title fields sit outside the getter and
 * setter pairs and are read directly.
 */
package com.selvarix.soyoungapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * The effect card that tops search results: name, intro and its entries.
 */
public class CardBean implements Serializable {
    private String id;
    private String name;
    private String intro;
    private List<Content> content;
    /**
     * Defaults to false until assigned.
     */
    public boolean isTarget;
    public String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    /**
     * Static nested, so a Content holds no reference to a CardBean and serializes on its own.
     */
    public static class Content implements Serializable {
        public String name;
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
