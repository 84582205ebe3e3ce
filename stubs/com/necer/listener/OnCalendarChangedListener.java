package com.necer.listener;

/**
 * Stand-in for the necer calendar library's listener (not served by any registry): hears the day
 * picked in the calendar (month 1-12).
 */
public interface OnCalendarChangedListener {
    void onCalendarChange(int year, int month, int day);
}
