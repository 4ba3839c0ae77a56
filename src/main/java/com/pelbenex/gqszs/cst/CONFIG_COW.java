/*
 * Preference key names read and written through SPUtils, plus fixed url prefixes. The key strings
 * are what is stored, not the field names.
 */
package com.pelbenex.gqszs.cst;

/**
 * SharedPreferences keys and fixed urls.
 */
public class CONFIG_COW {

    /**
     * Read as a String and sent as the token param of requests.
     */
    public static final String TOKEN = "token";
    public static final String USER_HEAD_IMG = "user_head_img";
    /**
     * Nickname stored as a String and shown on the account screen.
     */
    public static final String USER_NAME = "user_name";
    public static final String ISVIP = "is_vip";
    /**
     * Stored as an int; AccountSettingActivity reads it with a default of 1.
     */
    public static final String SEX = "sex";
    public static final String IS_SHOW_PERMISSION = "is_show_permission";
    public static final String IS_GUIDE_FIRST = "is_guide_first";
    public static final String ISFIRST = "is_first";
    public static final String SHOW_SEX_SELECT = "show_sex_select";
    public static final String WECHAT = "wechat";
    public static final String PAY_SUCCESS_MSG = "pay_success_msg";
    public static final String HOMEDATA = "home_data";
    public static final String SEARCH_HISTORY = "search_history";
    public static final String ISAGENCY = "is_agency";
    public static final String AGENCY_CODE = "agency_code";
    public static final String INCOME_CODE_URL = "income_code_url";

    public static final String BANNELVERSIONNUM = "1";

    /**
     * Ends in "id=", so an id is appended to form the page url.
     */
    public static final String ARTICLE_URL = "http://localhost:8787/page/article?id=";
    public static final String TRIALS_URL = "http://localhost:8787/page/trials?id=";
}
