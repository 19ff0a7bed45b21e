/*
 * Converts between millisecond timestamps and fixed-pattern date strings, and parses those strings
 * back into Date objects, all in the default time zone. Most format methods write the instant into
 * the shared static curDate and format it with a new SimpleDateFormat. That field therefore holds
 * only the last formatted instant, which is why getCurDate hands out a clone. Each parse method
 * catches ParseException and substitutes the current time. timeFatmat splits a "yyyy-MM-dd
 * HH:mm:ss" string by position and passes the rebuilt instant to the SpecialText date styles,
 * which depend on CommonLib.APPContext.
 */
package com.peldadex.btcomlib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.peldadex.btcomlib.utils.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {
    private static final String TAG = "TimeUtils";

    /**
     * Reused by most formatting methods, each of which sets it to its own instant first, so its
     * value between calls carries no meaning.
     */
    private static Date curDate = new Date(System.currentTimeMillis());

    public static String formatDate_nyr(Context context, long timestamp) {
        int format_flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        return DateUtils.formatDateTime(context, timestamp, format_flags);
    }

    public static String formatDate_yr(Context context, long timestamp) {
        int format_flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        return DateUtils.formatDateTime(context, timestamp, format_flags);
    }

    public static String formatTime_shf(Context context, long timestamp) {
        int format_flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL;
        return DateUtils.formatDateTime(context, timestamp, format_flags);
    }

    /**
     * Moves the current date by i days (negative goes back), e.g. i = -1 gives yesterday as
     * "yyyy-MM-dd", plus " 00:00:00" when appendZero is true.
     */
    public static String getTodayZeroTime(int i, boolean appendZero) {
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd");
        // This local Date shadows the shared field, so this method leaves curDate untouched.
        Date curDate = new Date();
        Calendar ca = new GregorianCalendar();
        ca.setTime(curDate);
        // Calendar.add rolls month and year as needed, e.g. i = -1 on 1 March gives the last day
        // of February.
        ca.add(Calendar.DATE, i);
        Date date = ca.getTime();
        String dateTime = formatter3.format(date);
        if (appendZero) {
            dateTime += " 00:00:00";
        }
        LogUtils.i(TAG, "amount =" + i + "----" + dateTime + "---isAppend0 = " + appendZero);
        return dateTime;
    }

    /**
     * Returns a copy of the shared instance, so a later format call in this class leaves the Date
     * the caller holds as it is.
     */
    public static Date getCurDate() {
        // The field is refreshed to now first, so the clone carries the current time.
        curDate.setTime(System.currentTimeMillis());
        return (Date) curDate.clone();
    }

    /**
     * Get current time 1
     */
    public static String getCurrentTime1() {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        curDate.setTime(System.currentTimeMillis());
        return formatter1.format(curDate);
    }

    /**
     * Get current time 1, shifted by addTime milliseconds
     */
    public static String getCurrentTime1(long addTime) {
        // addTime may be negative: 3600000 gives the time one hour ahead, -86400000 the same time
        // a day back.
        long timeInMillis = System.currentTimeMillis() + addTime;
        return formatTime1(timeInMillis);
    }

    public static String formatTime1(long timeInMillis) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        curDate.setTime(timeInMillis);
        return formatter1.format(curDate);
    }

    /**
     * Get current time2
     */
    public static String getCurrentTime2() {
        // The pattern ends in a colon and three-digit milliseconds, e.g. "2024-03-05
        // 14:30:07:042".
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        curDate.setTime(System.currentTimeMillis());
        return formatter2.format(curDate);
    }

    /**
     * Get current time3
     */
    public static String getCurrentTime3() {
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd");
        curDate.setTime(System.currentTimeMillis());
        return formatter3.format(curDate);
    }

    public static String formatTime2(long mis) {
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        curDate.setTime(mis);
        return formatter2.format(curDate);
    }

    public static String formatTime3(long mis) {
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd");
        curDate.setTime(mis);
        return formatter3.format(curDate);
    }


    public static String formatDateStampString0(Context context, long timestamp) {
        int format_flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        return DateUtils.formatDateTime(context, timestamp, format_flags);
    }

    public static String formatDateStampString1(Context context, long timestamp) {
        int format_flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        return DateUtils.formatDateTime(context, timestamp, format_flags);
    }

    public static String formatDateStampString2(Context context, long timestamp) {
        int format_flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL;
        return DateUtils.formatDateTime(context, timestamp, format_flags);
    }

    //Parse the string format
    public static Date parseFormatter1Time(String timeStr) {
        // On ParseException the current time is returned, so a failed parse never yields null; a
        // null timeStr makes parse throw NullPointerException, which is not caught.
        Date date = null;
        try {
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // parse reads only what the pattern needs and ignores trailing text. The default
            // lenient mode rolls out-of-range fields over, e.g. "2024-13-01 00:00:00" becomes 1
            // January 2025.
            date = formatter1.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Returns true when the start of timeStr parses under the same lenient rules, so "2024-03-05
     * extra" passes "yyyy-MM-dd". A malformed pattern throws IllegalArgumentException from the
     * constructor, and that exception is not caught.
     */
    public static boolean judgingTimeFormat(String timeStr, String format) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            formatter.parse(timeStr);
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Format the given time as yyMMddHH
     */
    public static String formatTime17(long miTime) {
        // Hour precision with a two-digit year, e.g. 5 March 2024 at 14:30 gives "24030514".
        SimpleDateFormat formatter17 = new SimpleDateFormat("yyMMddHH");
        curDate.setTime(miTime);
        return formatter17.format(curDate);
    }

    public static Date parseFormatter17Time(String timeStr) {
        Date date = null;
        try {
            SimpleDateFormat formatter17 = new SimpleDateFormat("yyMMddHH");
            // Two-digit years resolve to within 80 years before and 20 years after the formatter's
            // creation, so "24" reads as 2024.
            date = formatter17.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static Date parseFormatter37Time(String timeStr) {
        Date date = null;
        try {
            // E.g. "240305143007" parses to 5 March 2024 14:30:07.
            SimpleDateFormat formatter37 = new SimpleDateFormat("yyMMddHHmmss");
            date = formatter37.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static Date parseFormatter6Time(String timeStr) {
        Date date = null;
        try {
            SimpleDateFormat formatter6 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = formatter6.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static String formatter15Time(long miTime) {
        SimpleDateFormat formatter17 = new SimpleDateFormat("yyMMddHH");
        curDate.setTime(miTime);
        return formatter17.format(curDate);
    }

    public static Date parseFormatter15Time(String timeStr) {
        Date date = null;
        try {
            // Minutes included, e.g. "2403051430" parses to 5 March 2024 14:30.
            SimpleDateFormat formatter15 = new SimpleDateFormat("yyMMddHHmm");
            date = formatter15.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static Date parseFormatter91Time(String timeStr) {
        Date date = null;
        try {
            // Only year and month are read, so the result is the 1st of that month at midnight.
            SimpleDateFormat formatter91 = new SimpleDateFormat("yyyy-MM");
            date = formatter91.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static Date parseFormatter3Time(String timeStr) {
        Date date = null;
        try {
            SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd");
            date = formatter3.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static String formatTime5(long mis) {
        // Single M and d drop leading zeros: 5 March 2024 gives "2024-3-5".
        SimpleDateFormat formatter5 = new SimpleDateFormat("yyyy-M-d");
        curDate.setTime(mis);
        return formatter5.format(curDate);
    }

    public static String formatTime9(long mis) {
        SimpleDateFormat formatter9 = new SimpleDateFormat("yyyy-M");
        curDate.setTime(mis);
        return formatter9.format(curDate);
    }

    public static String formatTime91(long mis) {
        SimpleDateFormat formatter91 = new SimpleDateFormat("yyyy-MM");
        curDate.setTime(mis);
        return formatter91.format(curDate);
    }

    /**
     * Get the year
     */
    public static String formatTime10(long mis) {
        SimpleDateFormat formatter10 = new SimpleDateFormat("yyyy");
        curDate.setTime(mis);
        return formatter10.format(curDate);
    }

    public static String formatTime4(long mis) {
        // 24-hour clock, zero-padded: 9:05 pm gives "21:05".
        SimpleDateFormat formatter4 = new SimpleDateFormat("HH:mm");
        curDate.setTime(mis);
        return formatter4.format(curDate);
    }

    public static String formatTime11(long mis) {
        SimpleDateFormat formatter11 = new SimpleDateFormat("M-d");
        curDate.setTime(mis);
        return formatter11.format(curDate);
    }

    public static String formatTime12(long mis) {
        // Month number from 1 to 12, no padding.
        SimpleDateFormat formatter12 = new SimpleDateFormat("M");
        curDate.setTime(mis);
        return formatter12.format(curDate);
    }

    /**
     * Format the given time as yyMMdd
     */
    public static String formatTime14(long time) {
        SimpleDateFormat formatter14 = new SimpleDateFormat("yyMMdd");
        curDate.setTime(time);
        return formatter14.format(curDate);
    }

    /**
     * Format the given time as HH:mm:ss
     */
    public static String formatTime13(long time) {
        SimpleDateFormat formatter13 = new SimpleDateFormat("HH:mm:ss");
        curDate.setTime(time);
        return formatter13.format(curDate);
    }

    /**
     * Format the given time as H
     */
    public static String formatTime16(long time) {
        // Hour from 0 to 23, no padding.
        SimpleDateFormat formatter16 = new SimpleDateFormat("H");
        curDate.setTime(time);
        return formatter16.format(curDate);
    }

    /**
     * Format the given time with the supplied formatter
     */
    public static String formatTimeByMyselt(SimpleDateFormat formatter, long time) {
        // The caller's formatter supplies pattern, locale and time zone; only curDate is shared.
        curDate.setTime(time);
        return formatter.format(curDate);
    }

    public static String formatTime21(long timeStamp) {
        SimpleDateFormat formatter21 = new SimpleDateFormat("MM-dd HH:mm:ss");
        curDate.setTime(timeStamp);
        return formatter21.format(curDate);
    }

    public static String formatTime22(long timeStamp) {
        SimpleDateFormat formatter22 = new SimpleDateFormat("MM-dd HH:mm");
        curDate.setTime(timeStamp);
        return formatter22.format(curDate);
    }


    /**
     * Accepts "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"; any other non-empty length is logged and
     * gives an empty string.
     */
    public static String timeFatmat(String startTime, int fmtIntentValues) {
        if (TextUtils.isEmpty(startTime)) {
            return "";
        }

        // A ten-character date is padded to nineteen characters with midnight, so the fixed
        // offsets below still apply.
        if (startTime.length() == 10) {
            startTime = startTime + " 00:00:00";
        }
        String fmtStartTime = "";
        if (startTime.length() == 19) {
            // Fields are cut at fixed positions and the separators are skipped unchecked, e.g.
            // "2024-03-05 14:30:00" yields 2024, 3, 5, 14, 30, 0.
            int year = NumUtils.string2Int(startTime.substring(0, 4));
            int month = NumUtils.string2Int(startTime.substring(5, 7));
            int day = NumUtils.string2Int(startTime.substring(8, 10));
            int h = NumUtils.string2Int(startTime.substring(11, 13));
            int m = NumUtils.string2Int(startTime.substring(14, 16));
            int s = NumUtils.string2Int(startTime.substring(17, 19));

            // Mode 0 gives date with year, 1 date without year, 2 time only, 3 date with year and
            // time; other values leave the result empty. The Date offsets rebuild the instant in
            // the default time zone.
            if (fmtIntentValues == 1) {
                fmtStartTime = SpecialText.formatDateStampString1(new Date(year - 1900, month - 1, day, h, m, s).getTime());
            } else if (fmtIntentValues == 2) {
                fmtStartTime = SpecialText.formatDateStampString2(new Date(year - 1900, month - 1, day, h, m, s).getTime());
            } else if (fmtIntentValues == 3) {
                fmtStartTime = SpecialText.formatDateStampString3(new Date(year - 1900, month - 1, day, h, m, s).getTime());
            } else if (fmtIntentValues == 0) {
                fmtStartTime = SpecialText.formatDateStampString0(new Date(year - 1900, month - 1, day, h, m, s).getTime());
            }
            LogUtils.i("ScaleBaseUtils", "--fatmat=" + fmtIntentValues + "----year=" + year + "--month=" + month + "--day=" + day + "--h=" + h + "--m=" + m + "--s=" + s + "\n" + fmtStartTime);
        } else {
            LogUtils.i(TAG, startTime);
        }

        return fmtStartTime;
    }

}
