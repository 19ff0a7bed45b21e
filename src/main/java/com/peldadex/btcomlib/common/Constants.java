/*
 * String keys for user profile and settings values, grouped under IUser, plus one standalone key.
 * Each value is a literal, so changing one makes values stored under the old key unreachable
 * through it.
 */
package com.peldadex.btcomlib.common;

public interface Constants {

    interface IUser {

        /**
         * In the ehc_ group each key's value equals its constant name.
         */
        String ehc_email = "ehc_email";
        String ehc_p = "ehc_p";
        String ehc_id = "ehc_id";
        String ehc_name = "ehc_name";
        String ehc_sex = "ehc_sex";
        String ehc_age = "ehc_age";
        String ehc_token = "ehc_token";

        String ehc_phone_region = "ehc_phone_region"; //用户手机区号
        String ehc_phone_no = "ehc_phone_no"; //用户绑定的手机号码



        /**
         * Unlike most keys here, its value is in a different case from the constant name.
         */
        String AUTH_KEY = "authKey";//唯一标识
        String FIRST_INTO = "FIRST_INTO";//是否首次进入
        String CREATEDATE = "CREATEDATE";//用户注册日期
        String UPDATEDATE = "UPDATEDATE";//记录更新时间
        String USER_ID = "USER_ID";//用户ID
        String NICK_NAME = "NICK_NAME";//用户昵称
        String SEX = "SEX";//性别
        /**
         * YEAR, MONTHS and DAY are separate keys from BIRTHDAY and AGE, so a date can be stored
         * either in parts or as one value.
         */
        String YEAR = "YEAR";//年
        String MONTHS = "MONTHS";//月
        String DAY = "DAY";//日
        String AGE = "AGE";//年龄
        String HEIGHT = "HEIGHT";//身高
        String WEIGHT = "WEIGHT";//体重
        String IS_KG_MODEL = "IS_KG_MODEL";//米制单位
        String BT_ID = "BT_ID";//设备唯一标识符
        String TARGET_WEIGHT = "TARGET_WEIGHT";//目标体重
        String EMAIL = "EMAIL";//邮箱
        String BIRTHDAY = "BIRTHDAY";//生日
        String IMPEDANCE = "IMPEDANCE";//阻抗
        String PROFESSION = "PROFESSION";//职业
        String OPEN_APP_TIME = "OPEN_APP_TIME";//打开应用的时间
        String SHH_XL_TIME = "SHH_XL_TIME";
        String T_Warring_isOpen = "T_Warring_isOpen";//体温报警 是否开启
        String T_Warring_Model = "T_Warring_Model";//体温报警 模式
        String T_Warring_Value = "T_Warring_Value";//体温报警 体温阈值
    }

    /**
     * Declared at the top level of Constants rather than inside IUser.
     */
    String ServerIsException = "ServerIsException";
}
