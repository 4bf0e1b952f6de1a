package com.dalratix.motorke.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times from the server are unix seconds.
 */
public class DateHelpUtils {

    public static String getStrTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String getTimeNotDay(long seconds) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * Milliseconds of the date text in the given pattern, 0 when it does not parse.
     */
    public static long getStringToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A duration in milliseconds as e.g. "1天2小时3分" or "29分59秒"; a past time gives "0秒".
     */
    public static String getDurationInString(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        long days = seconds / 86400, hours = seconds % 86400 / 3600, minutes = seconds % 3600 / 60;
        if (days > 0) return days + "天" + hours + "小时" + minutes + "分";
        if (hours > 0) return hours + "小时" + minutes + "分";
        return minutes > 0 ? minutes + "分" + seconds % 60 + "秒" : seconds % 60 + "秒";
    }
}
