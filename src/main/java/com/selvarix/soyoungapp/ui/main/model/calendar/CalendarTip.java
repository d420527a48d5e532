package com.selvarix.soyoungapp.ui.main.model.calendar;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One nursing tip of the recovery calendar: its text, pictures and how far it applies (percentage).
 */
public class CalendarTip implements Serializable {
    public String content;
    public String percentage;
    public List<CalendarImgs> imgs;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public List<CalendarImgs> getImgs() {
        return imgs;
    }

    public void setImgs(List<CalendarImgs> imgs) {
        this.imgs = imgs;
    }
}
