/*
 * Reply of book/list: data is the list of chapters, each with a title, date, thumbnail and showVip
 * flag.
 */
package com.pelbenex.gqszs.model;

import java.util.List;

/**
 * book/list: the chapters of the love book.
 */
public class LoveMijiBean {
    public int code;
    public String message;
    public List<LoveValuableItem> data;

    public static class LoveValuableItem {
        public String id;
        public String title;
        public String date;
        public String thumbnail;
        public int showVip;
    }
}
