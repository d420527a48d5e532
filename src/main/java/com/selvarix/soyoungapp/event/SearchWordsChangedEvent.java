/*
 * Holds one hot-words string, null until assigned.
 */
package com.selvarix.soyoungapp.event;

public class SearchWordsChangedEvent {
    public String hotWords;
}
