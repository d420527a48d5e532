package com.selvarix.soyoungapp.model.main;

import java.io.Serializable;

/**
 * Today's topic on the home page.
 */
public class TodayTopic implements Serializable {
}
