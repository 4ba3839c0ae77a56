/*
 * Reply of user/login and user/info: the wrapper's data holds the user's token, profile strings
 * and the int fields vip, agency and sex.
 */
package com.pelbenex.gqszs.model;

/**
 * user/login and user/info: the signed-in user.
 */
public class LoginBean {
    public int code;
    public String message;
    public LoginParamsBean data;

    public static class LoginParamsBean {
        public String token;
        public String name;
        public String portraitUrl;
        public String vipTime;
        public String agencyCode;
        public String moneyPicUrl;
        public int vip;
        public int agency;
        public int sex;
    }
}
