package com.calrevel.ui.drawable;

/**
 * The ends of the progress arc: flat or rounded.
 */
public enum StrokeCap {
    NORMAL,
    ROUNDED
}
