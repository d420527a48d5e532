package com.selvarix.soyoungapp.base;

import java.util.Observable;

/**
 * One app-wide java.util.Observable through which screens tell each other of a change (for example
 * a photo liked in the picture viewer): nitifyInformation hands the message to every observer.
 */
public class BaseObservable extends Observable {

    private static final BaseObservable INSTANCE = new BaseObservable();

    private BaseObservable() {
    }

    public static BaseObservable getBaseObservable() {
        return INSTANCE;
    }

    public void nitifyInformation(Object information) {
        setChanged();
        notifyObservers(information);
    }
}
