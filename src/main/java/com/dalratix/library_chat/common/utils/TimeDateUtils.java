/*
 * Turns epoch timestamps into display strings for chat lists and presence, and converts between
 * seconds and Chronometer-style clock text. Several methods treat a value whose decimal form has
 * exactly 10 digits as seconds and multiply it by 1000, so callers may pass either seconds or
 * milliseconds. chatTimes and onlineTimes choose a format from the gap to the current time and
 * delegate to formatDate, timeFormatStr and getWeekDayStr. Their text comes from the app's string
 * resources, which is why they need a Context.
 */
package com.dalratix.library_chat.common.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.Chronometer;

import com.galsavan.library_chat.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeDateUtils {

    public static String timeFormatStr(long time) {
        Calendar calendarTime = Calendar.getInstance();
        calendarTime.setTimeInMillis(time);
        // "hh" is the 1–12 hour, so 14:05 becomes "02:05 PM" and 00:30 becomes "12:30 AM".
        String tempStr = formatDate(time, "hh:mm");
        // The suffix comes from HOUR_OF_DAY: hours 12–23 are PM and 0–11 are AM.
        int hour = calendarTime.get(Calendar.HOUR_OF_DAY);
        if (hour > 11) {
            tempStr += " PM";
        } else {
            tempStr += " AM";
        }
        return tempStr;
    }

    //返回星期几
    public static String getWeekDayStr(Context context, int indexOfWeek) {
        String weekDayStr = "";
        // indexOfWeek uses Calendar's constants, from SUNDAY = 1 to SATURDAY = 7; any other value
        // returns the empty string.
        switch (indexOfWeek) {
            case Calendar.SUNDAY:
                weekDayStr = context.getResources().getString(R.string.rc_sunsay_format);
                break;
            case Calendar.MONDAY:
                weekDayStr = context.getResources().getString(R.string.rc_monday_format);
                break;
            case Calendar.TUESDAY:
                weekDayStr = context.getResources().getString(R.string.rc_tuesday_format);
                break;
            case Calendar.WEDNESDAY:
                weekDayStr = context.getResources().getString(R.string.rc_wednesday_format);
                break;
            case Calendar.THURSDAY:
                weekDayStr = context.getResources().getString(R.string.rc_thuresday_format);
                break;
            case Calendar.FRIDAY:
                weekDayStr = context.getResources().getString(R.string.rc_friday_format);
                break;
            case Calendar.SATURDAY:
                weekDayStr = context.getResources().getString(R.string.rc_saturday_format);
                break;
        }
        return weekDayStr;
    }

    /**
     * 最后在线时间
     */
    public static String onlineTimes(long time, Context context) {
        long currentSystemTime = System.currentTimeMillis();
        String temp = time + "";
        String timeS;
        // A 10-digit value is read as seconds, so 1700000000 becomes 1700000000000 ms.
        if (temp.length() == 10) {
            time = time * 1000;
        }
        temp = currentSystemTime + "";
        if (temp.length() == 10) {
            currentSystemTime = currentSystemTime * 1000;
        }
        Calendar calendarCur = Calendar.getInstance();
        Calendar calendardate = Calendar.getInstance();
        calendardate.setTimeInMillis(time);
        calendarCur.setTimeInMillis(currentSystemTime);
        //相差多少毫秒
        long time_conver = currentSystemTime - time;
        long min_conver = 60 * 1000;
        long hour_conver = 60 * 60 * 1000;
        long day_conver = 24 * 60 * 60 * 1000;
        // Each branch uses integer division of the gap. For example, 90000000 ms is 1 whole day
        // and shows the date with the online text, 7200000 ms shows 2 hours, and 150000 ms shows 2
        // minutes. A gap under a minute, or a negative gap from a future time, truncates to 0 and
        // shows the plain "before" text.
        if (time_conver / day_conver > 0) {
            String mouth = formatDate(time, "MM/dd/yy");
            timeS = mouth + " " + context.getResources().getString(R.string.state_online);
        } else if (time_conver / hour_conver > 0) {
            timeS = String.format(context.getResources().getString(R.string.state_hours), time_conver / hour_conver);
        } else if (time_conver / min_conver > 0) {
            timeS = String.format(context.getResources().getString(R.string.state_mines), time_conver / min_conver);
        } else {
            timeS = context.getResources().getString(R.string.state_before);
        }
        return timeS;
    }

    /**
     * 根据时间戳生成聊天时间显示
     */
    public static String chatTimes(long time, Context context) {
        // Zero or negative timestamps yield an empty string rather than a date.
        if (time <= 0) {
            return "";
        }
        long currentSystemTime = System.currentTimeMillis();
        String temp = time + "";
        if (temp.length() == 10) {
            time = time * 1000;
        }
        temp = currentSystemTime + "";
        if (temp.length() == 10) {
            currentSystemTime = currentSystemTime * 1000;
        }
        Calendar calendarCur = Calendar.getInstance();
        Calendar calendardate = Calendar.getInstance();
        calendardate.setTimeInMillis(time);
        calendarCur.setTimeInMillis(currentSystemTime);
        //相差多少毫秒
        long time_conver = currentSystemTime - time;
        //超出一周显示日期，一周内显示星期几，当天显示时:分
        long day_conver = 24 * 60 * 60 * 1000;
        // The cascade runs as follows: more than 7 whole days shows the date. Otherwise, a gap of
        // a day or more, or a different calendar day or year, shows the weekday; for example,
        // 23:50 yesterday seen at 00:10 today shows yesterday's weekday even though the gap is 20
        // minutes. Only same-day times show a clock time.
        String timeS;
        // Integer division means a gap of 7.5 days counts as 7, which is not greater than 7, so it
        // still shows a weekday.
        if ((time_conver / day_conver) > 7) {
            //直接输出
            timeS = formatDate(time, "MM/dd/yy");
        } else if ((time_conver / day_conver) > 0
                || calendarCur.get(Calendar.YEAR) != calendardate.get(Calendar.YEAR)
                || calendarCur.get(Calendar.DAY_OF_YEAR) != calendardate.get(Calendar.DAY_OF_YEAR)) {
            //直接输出周
            timeS = getWeekDayStr(context, calendardate.get(Calendar.DAY_OF_WEEK));

        } else if (DateFormat.is24HourFormat(context)) {
            //24小时格式
            timeS = formatDate(time, "HH:mm");
        } else {
            // Same-day times follow the device's clock setting: 24-hour devices get "HH:mm", and
            // others get the AM/PM form.
            timeS = timeFormatStr(time);
        }
        return timeS;
    }

    /**
     * 按指定格式格式化时间戳，10位时间戳按秒处理
     */

    public static String formatDate(long time, String fromat) {
        // A new formatter is created on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(fromat);
        String temp = time + "";
        // The check repeats here, so a value the caller already converted to milliseconds passes
        // through unchanged.
        if (temp.length() == 10) {
            time = time * 1000;
        }
        Date date = null;
        date = new Date(time);
        return sdf.format(date);
    }

    /**
     * 根据时间戳转换成秒
     *
     * @param cmt 时间戳类型，Chronometer
     * @return 时间戳转换成秒单位
     */
    public static String getChronometerSeconds(Chronometer cmt) {
        String text = cmt.getText().toString();
        int totalss = 0;
        // Only "H:MM:SS" (7 characters) and "MM:SS" (5 characters) are parsed, so "1:02:03" gives
        // 3723 and "02:03" gives 123. Any other length, such as "10:02:03", returns "0", and
        // non-numeric parts throw NumberFormatException.
        if (text.length() == 7) {
            String[] temp = text.split(":");
            int Hours = Integer.parseInt(temp[0]) * 3600;
            int Mins = Integer.parseInt(temp[1]) * 60;
            int SS = Integer.parseInt(temp[2]);
            totalss = Hours + Mins + SS;
            return totalss + "";
        } else if (text.length() == 5) {
            String[] temp = text.split(":");
            int Mins = Integer.parseInt(temp[0]) * 60;
            int SS = Integer.parseInt(temp[1]);
            totalss = Mins + SS;
            return totalss + "";
        }
        return totalss + "";
    }

    /**
     * 秒数格式化为 分:秒
     */
    public static String FormatMiss(int time) {
        String hh = time / 3600 > 9 ? time / 3600 + "" : "0" + time / 3600;
        // Minutes are the remainder after whole hours, and each field is zero-padded to two
        // digits. So 65 seconds returns "01:05" and 3725 seconds returns "02:05".
        String mm = (time % 3600) / 60 > 9 ? (time % 3600) / 60 + "" : "0" + (time % 3600) / 60;
        String ss = (time % 3600) % 60 > 9 ? (time % 3600) % 60 + "" : "0" + (time % 3600) % 60;
        return mm + ":" + ss;
    }

}
