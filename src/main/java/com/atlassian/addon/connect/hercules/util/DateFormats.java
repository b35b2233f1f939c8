/*
 * Formats a date as dd/MMM/yy h:mm a in the default locale and time zone; null gives "".
 */
package com.atlassian.addon.connect.hercules.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {
    public static String formatSimple(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd/MMM/yy h:mm a").format(date);
    }
}
