package com.selvarix.soyoungapp.ui.main.model.calendar;

import java.io.Serializable;
import java.util.List;

/**
 * One other user's calendar of the same project.
 */
public class CalendarOtherList implements Serializable {
}
