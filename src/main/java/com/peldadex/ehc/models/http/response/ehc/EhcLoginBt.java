/*
 * Holds a parsed login reply: a status string plus a nested result with the user's profile fields
 * and a token.
 */
package com.peldadex.ehc.models.http.response.ehc;

public class EhcLoginBt {
    public ResultBean result;
    public String status;

    public static class ResultBean {
        public int id;
        public String name;
        public String sex;
        public int age;
        public String phone_no;
        public String phone_region;
        public String email;
        public String token;
    }
}
