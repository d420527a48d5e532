package com.selvarix.soyoungapp.ui.main.model.calendar;

import java.io.Serializable;

/**
 * A project of the user's recovery calendar (current_item and user_item of the calendar reply).
 * The pages read no member of it.
 */
public class CalendarUserItem implements Serializable {
}
