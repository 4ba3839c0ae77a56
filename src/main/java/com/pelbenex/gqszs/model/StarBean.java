/*
 * One sign's daily reading, nested three levels. The wrapper holds showapi_res_body, which holds
 * the sign name and day, and day holds four int ratings plus string fields such as the lucky
 * direction, colour and number.
 */
package com.pelbenex.gqszs.model;

/**
 * The star (horoscope) service's answer: today's luck of one sign.
 */
public class StarBean {
    public ShowapiResBody showapi_res_body;

    public static class ShowapiResBody {
        public String star;
        public Day day;
    }

    public static class Day {
        public int summary_star;
        public int work_star;
        public int love_star;
        public int money_star;
        public String lucky_direction;
        public String lucky_color;
        public String grxz;
        public String lucky_num;
    }
}
