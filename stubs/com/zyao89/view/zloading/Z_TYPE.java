package com.zyao89.view.zloading;

/** Placeholder (issue 4) for the ZLoading library's loader kinds; the issue 9/10 stand-in replaces it. */
public enum Z_TYPE {
    DOUBLE_CIRCLE
}
