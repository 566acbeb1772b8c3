package com.calrevel.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Formats a date with its time of day, in the user's locale and 12/24-hour setting.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * A missing date gives an empty text.
     */
    public static String format(Context context, Date date) {
        if (date == null) {
            return "";
        }
        return DateFormat.getMediumDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }

    public static String format(Context context, long timeMillis) {
        return format(context, new Date(timeMillis));
    }
}
