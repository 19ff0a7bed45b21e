/*
 * Small conversions for profile and scale data: it parses parts of a "year-month-day" birthday
 * string and computes an age from a year. It clamps negative scale readings to zero and turns a
 * month number into its localized name.
 */
package com.peldadex.btcomlib.utils;

import android.text.TextUtils;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;

import java.util.Calendar;

public class CommonUtils {

    /**
     * index must be 0, 1 or 2, since a value is read only when the string splits into exactly
     * three parts. For example, "1990-05-20" with index 0 gives 1990, while "1990-05" or a
     * non-numeric part gives defaultValue.
     */
    public static int getBirthdayIntValue(String birthday, int index, int defaultValue) {
        if (!TextUtils.isEmpty(birthday)) {
            String[] splits = birthday.split("-");
            if (splits.length == 3) {
                return NumUtils.string2Int(splits[index], defaultValue);
            } else {
                return defaultValue;
            }
        }


        return defaultValue;
    }


    /**
     * 根据生日返回年龄
     */
    public static int getAgeByBirthday(int year) {
        // 当前时间
        Calendar now = Calendar.getInstance();
        // Only the calendar year is compared, so someone whose birthday is later this year is
        // counted a year older.
        return now.get(Calendar.YEAR) - year;
    }

    /**
     * 处理小于0的数据异常问题
     */
    public static ScaleMeasureResult dealScaleMeasureResult(ScaleMeasureResult scaleMeasureResult) {
        // Changes the passed object in place and returns that same object, so the argument must
        // not be null.
        if (scaleMeasureResult.fat < 0) {
            scaleMeasureResult.fat = 0;
        }
        if (scaleMeasureResult.weight < 0) {
            scaleMeasureResult.weight = 0;
        }
        if (scaleMeasureResult.muscleVolume < 0) {
            scaleMeasureResult.muscleVolume = 0;
        }
        if (scaleMeasureResult.boneVolume < 0) {
            scaleMeasureResult.boneVolume = 0;
        }
        if (scaleMeasureResult.skeletalMuscle < 0) {
            scaleMeasureResult.skeletalMuscle = 0;
        }
        if (scaleMeasureResult.bmr < 0) {
            scaleMeasureResult.bmr = 0;
        }
        if (scaleMeasureResult.visceralFat < 0) {
            scaleMeasureResult.visceralFat = 0;
        }
        if (scaleMeasureResult.waterRate < 0) {
            scaleMeasureResult.waterRate = 0;
        }
        if (scaleMeasureResult.protein < 0) {
            scaleMeasureResult.protein = 0;
        }

        return scaleMeasureResult;
    }

    /**
     * 根据数字返回月的单位
     */
    public static String getMonths(int monthDigital){
        String result;
        // Values 1 to 12 index the months string array from 0, so 3 gives the third entry.
        // Anything else comes back as digits, e.g. 13 gives "13".
        if( monthDigital>=1&&monthDigital<=12){
            String[] strs = CommonLib.APPContext.getResources().getStringArray(R.array.months);
            result=strs[monthDigital-1];
        }else{
            result=monthDigital+"";
        }
        return result;
    }
}
