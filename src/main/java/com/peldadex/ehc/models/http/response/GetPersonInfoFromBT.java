/*
 * Models a user profile reply that declares its own resultCode, resultMessage and resultData
 * instead of extending BaseResponse, so it has no responseStr. resultData holds birthday, authkey,
 * phone, sex, name, weight, userId, email and height, and phone and email can arrive null, as in
 * the sample.
 */
package com.peldadex.ehc.models.http.response;

public class GetPersonInfoFromBT {

    /**
     * resultCode : 1
     * resultData : {"birthday":"1990-01-01","authkey":"<authkey>","phone":null,"sex":"男","name":"测试用户","weight":62,"userId":"00000000-0000-0000-0000-000000000000","email":null,"height":180}
     * resultMessage : Success
     */

    public int resultCode;
    public ResultDataBean resultData;
    public String resultMessage;

    @Override
    public String toString() {
        return "GetPersonInfoFromBT{" +
                "resultCode=" + resultCode +
                ", resultData=" + resultData +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }

    /**
     * weight is a float and height an int, so the sample's 62 and 180 load as 62.0 and 180.
     * birthday and userId remain plain text.
     */
    public static class ResultDataBean {
        /**
         * birthday : 1990-01-01
         * authkey : <authkey>
         * phone : null
         * sex : 男
         * name : 测试用户
         * weight : 62.0
         * userId : 00000000-0000-0000-0000-000000000000
         * email : null
         * height : 180
         */

        public String birthday;
        public String authkey;
        public String phone;
        public String sex;
        public String name;
        public float weight;
        public String userId;
        public String email;
        public int height;

        /**
         * Prints phone and email without quotes, so a null shows as the bare word null. The other
         * strings are wrapped in quotes.
         */
        @Override
        public String toString() {
            return "ResultDataBean{" +
                    "birthday='" + birthday + '\'' +
                    ", authkey='" + authkey + '\'' +
                    ", phone=" + phone +
                    ", sex='" + sex + '\'' +
                    ", name='" + name + '\'' +
                    ", weight=" + weight +
                    ", userId='" + userId + '\'' +
                    ", email=" + email +
                    ", height=" + height +
                    '}';
        }
    }
}
