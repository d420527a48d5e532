package com.selvarix.soyoungapp.model.main;

import java.io.Serializable;

/**
 * An event entry of the home page.
 */
public class MainEvent implements Serializable {
}
