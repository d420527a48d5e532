package com.selvarix.soyoungapp.model.main;

import java.io.Serializable;

/**
 * The team entry of the home page.
 */
public class TeamMarrow implements Serializable {
}
