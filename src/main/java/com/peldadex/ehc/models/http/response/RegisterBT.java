/*
 * Models a registration reply whose resultMessage is an object holding authkey, not a message
 * string as in GetPersonInfoFromBT. It does not extend BaseResponse, and toString prints
 * resultMessage through ResultMessageBean.toString.
 */
package com.peldadex.ehc.models.http.response;

public class RegisterBT {

    /**
     * resultCode : 1
     * resultMessage : {"authkey":"<authkey>"}
     */

    public int resultCode;
    public ResultMessageBean resultMessage;

    @Override
    public String toString() {
        return "RegisterBT{" +
                "resultCode=" + resultCode +
                ", resultMessage=" + resultMessage +
                '}';
    }

    public static class ResultMessageBean {
        /**
         * authkey : <authkey>
         */

        public String authkey;

        @Override
        public String toString() {
            return "ResultMessageBean{" +
                    "authkey='" + authkey + '\'' +
                    '}';
        }
    }
}
