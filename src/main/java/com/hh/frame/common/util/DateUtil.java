/*
 * Formats a Date as a date-time string, with or without milliseconds.
 */
package com.hh.frame.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * @param withMillis true时带毫秒
     */
    public static String dateToStr(Date d, boolean withMillis) {
        // A new SimpleDateFormat is made per call because that class is not thread-safe; it uses
        // the default time zone.
        return new SimpleDateFormat(withMillis ? "yyyy-MM-dd HH:mm:ss.SSS" : "yyyy-MM-dd HH:mm:ss").format(d);
    }
}
