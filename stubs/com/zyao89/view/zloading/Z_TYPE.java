/*
 * Only DOUBLE_CIRCLE exists here, unlike ZLoading's many styles.
 */
package com.zyao89.view.zloading;

/**
 * Stand-in for ZLoading's Z_TYPE (the loader styles), which no registry serves: only the style
 * the app picks.
 */
public enum Z_TYPE {
    DOUBLE_CIRCLE
}
