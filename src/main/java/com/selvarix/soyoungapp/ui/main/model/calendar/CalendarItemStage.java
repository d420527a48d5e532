package com.selvarix.soyoungapp.ui.main.model.calendar;

import java.io.Serializable;
import java.util.List;

/**
 * One recovery stage of the project (item_stage).
 */
public class CalendarItemStage implements Serializable {
}
