package com.fenberex.common.plugin;

/**
 * Posted on the EventBus by LocationHelper when a location request that carried it has finished.
 * The tag tells the asker its own answer apart; the text is what the asker wants shown once the
 * location is there (e.g. the chosen sort). The success flags say whether a location was found.
 */
public class LocationNoDataEvent {

    public String tag;
    public String className;

    public String text;
    public String showText;
    public String name;

    public boolean success;
    public boolean located;
    public boolean isLocated;
    public boolean hasLocation;
    public boolean locationEnabled;

    public int mode;

    public LocationNoDataEvent(String tag) {
        this(tag, null);
    }

    public LocationNoDataEvent(String tag, String text) {
        this.tag = tag;
        this.className = tag;
        this.text = text;
        this.showText = text;
        this.name = text;
    }

    public String getName() {
        return name;
    }

    /** Whether the request found a location. */
    public void setSuccess(boolean success) {
        this.success = success;
        this.located = success;
        this.isLocated = success;
        this.hasLocation = success;
        this.locationEnabled = success;
    }
}
