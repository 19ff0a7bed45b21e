/*
 * Builds styled and localized text for display: spans that scale chosen substrings and color the
 * whole text, locale-aware number strings, and date strings. showSpan formats a number with
 * numberLocle_1, appends a unit and passes both to setBold, so the unit is drawn at a fraction of
 * the number's size. Most methods take the locale from the given context's configuration. The
 * formatDateStampString methods format through the static CommonLib.APPContext instead, which must
 * be set before they run.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.peldadex.btcomlib.CommonLib;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.Locale;

public class SpecialText {

    /**
     * Resize one or more words in a string and color the whole string
     *
     * @param defaultTxt         String that needs to be processed
     * @param specialTxtinString Specific strings (each must be included in defaultTxt)
     * @param twoTextSize        Relative size factor for the words (1 means no change)
     */
    public static Spannable severalBold(String defaultTxt, String[] specialTxtinString, int textColor, float twoTextSize) {
        // A null text yields null rather than a span; a null array with non-null text throws at
        // the loop.
        if (defaultTxt == null) {
            return null;
        }
        Spannable span = new SpannableString(defaultTxt);
        for (String specialTxt : specialTxtinString) {
            // Only the first occurrence of each string is sized. A string absent from defaultTxt
            // gives -1 here, which setSpan rejects, so each one must occur in the text. E.g.
            // "72.5kg" with "kg" sizes indices 4 to 6.
            int start = defaultTxt.indexOf(specialTxt);
            span.setSpan(new RelativeSizeSpan(twoTextSize), start, start + specialTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The color span covers the whole text and overlaps the size spans, so the sized words get
        // both styles.
        span.setSpan(new ForegroundColorSpan(textColor), 0, defaultTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Single-string form of severalBold with the same rules: only the first occurrence is sized,
     * it must be present, and the whole text gets the color.
     */
    public static Spannable setBold(String defaultTxt, String specialTxtinString, int textColor, float twoTextSize) {
        if (defaultTxt == null) {
            return null;
        }
        Spannable span = new SpannableString(defaultTxt);
        int start = defaultTxt.indexOf(specialTxtinString);
        span.setSpan(new RelativeSizeSpan(twoTextSize), start, start + specialTxtinString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(textColor), 0, defaultTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    public static void showSpan(TextView view, float num, String unit, int textColor) {
        if (view != null) {
            // The number gets one decimal in the view's locale and the unit is appended, e.g.
            // 72.46f with "kg" gives "72.5kg", or "72,5kg" in a comma-decimal locale.
            String str = numberLocle_1(view.getContext(), num) + unit;
            // setBold draws the unit at 0.7 of the text size and colors the whole string.
            Spannable spanWeight = SpecialText.setBold(str, unit, textColor, 0.7f);
            view.setText(spanWeight);
        }
    }

    /**
     * Same as the four-argument form, but the caller supplies the unit's size factor.
     */
    public static void showSpan(TextView view, float num, String unit, int textColor, float scales) {
        if (view != null) {
            String str = numberLocle_1(view.getContext(), num) + unit;
            Spannable spanWeight = SpecialText.setBold(str, unit, textColor, scales);
            view.setText(spanWeight);
        }
    }

    /**
     * The year, month and day of the International Style
     */
    public static String internationalDate(Context context, int year, int month, int day) {
        // Without a context there is no locale to format with, so an empty string is returned.
        if (context == null) {
            return "";
        }

        java.text.DateFormat format1 = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG, context.getResources().getConfiguration().locale);
        // The Date constructor takes years since 1900 and a zero-based month, hence the offsets.
        // For example, 2024, 3, 5 becomes Date(124, 2, 5), which is midnight of 5 March in the
        // default time zone.
        return format1.format(new Date(year - 1900, month - 1, day, 0, 0, 0));
    }

    public static String internationalDateMedium(Context context, int year, int month, int day) {
        if (context == null) {
            return "";
        }

        java.text.DateFormat format1 = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
        return format1.format(new Date(year - 1900, month - 1, day, 0, 0, 0));
    }

    public static String internationalDateShort(Context context, int year, int month, int day) {
        if (context == null) {
            return "";
        }

        java.text.DateFormat format1 = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, context.getResources().getConfiguration().locale);
        return format1.format(new Date(year - 1900, month - 1, day, 0, 0, 0));
    }

    /**
     * Year, month, day, hour, minute and second (formatted as a long date)
     */
    public static String internationalDatedetail(Context context, int year, int month, int day, int hour, int minute, int second) {
        if (context == null) {
            return "";
        }

        // A date-only LONG format is used, so hour, minute and second set the instant but do not
        // appear in the result.
        java.text.DateFormat format1 = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG, context.getResources().getConfiguration().locale);
        return format1.format(new Date(year - 1900, month - 1, day, hour, minute, second));
    }

    /**
     * Get the format month array of different languages
     */
    public static String[] getMonths(Locale cs) {
        // The array is indexed by Calendar.JANUARY (0) through Calendar.DECEMBER.
        DateFormatSymbols fm = new DateFormatSymbols(cs);
        return fm.getMonths();
    }

    /**
     * Get the format week array of different languages
     */
    public static String[] getWeekDasys(Locale cs) {
        // The array is indexed by Calendar.SUNDAY (1) through Calendar.SATURDAY (7); index 0 holds
        // no day.
        DateFormatSymbols fm = new DateFormatSymbols(cs);
        return fm.getWeekdays();
    }

    /**
     * Get the format month array of different languages
     */
    public static String[] getShortMonths(Locale cs) {
        DateFormatSymbols fm = new DateFormatSymbols(cs);
        return fm.getShortMonths();
    }

    /**
     * Get the format week array of different languages
     */
    public static String[] getShortWeekDasys(Locale cs) {
        DateFormatSymbols fm = new DateFormatSymbols(cs);
        return fm.getShortWeekdays();
    }

    /**
     * Localized number with grouping separators
     */
    public static String numberLocleComma(Context context, int num) {
        // %,d inserts the locale's grouping separator, e.g. 1234567 gives "1,234,567" in US
        // English.
        return String.format(context.getResources().getConfiguration().locale, "%,d", num);
    }

    /**
     * Generic localized number
     */
    public static String numberLocle(Context context, int num) {
        return String.format(context.getResources().getConfiguration().locale, "%d", num);
    }

    /**
     * Generic localized number, zero-filled to at least two digits
     */
    public static String numberZerofillLocle(Context context, int num) {
        // Longer values are not cut: 7 gives "07", 123 stays "123".
        return String.format(context.getResources().getConfiguration().locale, "%02d", num);
    }

    /**
     * Generic Localization Numbers, One Point After Decimal Point
     */
    public static String numberLocle_1(Context context, float num) {
        return String.format(context.getResources().getConfiguration().locale, "%.1f", num);
    }

    /**
     * Generic localized integer
     */
    public static String numberLocle_i(Context context, int num) {
        return String.format(context.getResources().getConfiguration().locale, "%d", num);
    }

    /**
     * These four read the static application context, so CommonLib.APPContext must be set before
     * the first call.
     */
    public static String formatDateStampString0(long timestamp) {
        int format_flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        return DateUtils.formatDateTime(CommonLib.APPContext, timestamp, format_flags);
    }

    public static String formatDateStampString1(long timestamp) {
        int format_flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        return DateUtils.formatDateTime(CommonLib.APPContext, timestamp, format_flags);
    }

    public static String formatDateStampString2(long timestamp) {
        // The time follows the device's 12/24-hour setting. FORMAT_NO_NOON and FORMAT_NO_MIDNIGHT
        // keep 12:00 as a clock time instead of the words noon or midnight.
        int format_flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL;
        return DateUtils.formatDateTime(CommonLib.APPContext, timestamp, format_flags);
    }

    public static String formatDateStampString3(long timestamp) {
        // Date, year and time together; TimeUtils.timeFatmat uses this for mode 3.
        int format_flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL;
        return DateUtils.formatDateTime(CommonLib.APPContext, timestamp, format_flags);
    }

}
