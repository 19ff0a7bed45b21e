package com.peldadex.btcomlib.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.peldadex.btcomlib.CommonLib;

/**
 * String helpers that return an empty string instead of throwing on bad input.
 */
public class StringUtils {
    public StringUtils() {

    }

    private final static  String NON="";

    public static String getResStr(int strRes){
        return CommonLib.APPContext.getString(strRes);
    }


    public static boolean isEmpty(String string) {
        if(string == null || string.length() == 0) {
            return true;
        }
        return false;
    }

    public static String subString(String timeStr, int from, int to) {
        String value;
        // Returns "" unless 0 <= from <= to <= length; a negative from still reaches substring.
        if(!isEmpty(timeStr) && to >= from && timeStr.length() >= to) {
            value = timeStr.substring(from, to);
        }else{
            value = NON;
        }
        return value;
    }

    public static String subString(String timeStr, int from) {
        String value;
        // Returns "" when the string is empty or from is past its end; from equal to the length
        // also gives "".
        if(!isEmpty(timeStr) && timeStr.length() >= from) {
            value = timeStr.substring(from);
        }else{
            value = NON;
        }
        return value;
    }

    /**
     * Display value and unit in a locale-dependent order, sizing the unit with a span
     */
    public static void setTextUseSpannable(TextView view, int value, String unit, int bigsize) {
        if (view == null) {
            return;
        }
        try {
            // Zero and negative values are shown as "--" instead of a number.
            if (value <= 0) {
                view.setText("--");
                return;
            }
            String str = AppUtils.getLocalStr();
            // For the "iw" language the unit comes before the number and only the unit gets the
            // absolute size.
            if (TextUtils.equals(str, "iw")) {
                String string = unit + value;
                SpannableString spannableString = getSpannableString(string, bigsize, 0, unit.length());
                view.setText(spannableString);
            } else {
                String string = value + unit;
                if (TextUtils.equals(str, "ru")) {
                    // For "ru" the span starts after the digits of value, so only the unit is sized,
                    // e.g. "70кг" sizes from index 2.
                    SpannableString spannableString = getSpannableString(string, bigsize, ("" + value).length(), string.length());
                    view.setText(spannableString);
                } else {
                    view.setText(string);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SpannableString getSpannableString(String string,
                                                     int bigsize, int start, int end) {
        SpannableString spanString = new SpannableString(string);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(bigsize);
        // INCLUSIVE_INCLUSIVE makes text typed at either edge of the range take the same size.
        spanString.setSpan(span, start, end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }

}
