package com.selvarix.soyoungapp.ui.main.model.calendar;

import java.io.Serializable;
import java.util.List;

/**
 * One diary the user wrote, as the recovery calendar lists it.
 */
public class CalendarWriteDiary implements Serializable {
}
