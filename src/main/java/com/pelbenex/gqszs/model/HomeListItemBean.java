package com.pelbenex.gqszs.model;

import java.util.List;

/**
 * An article, course or video row (article/list, user/collect, user/course, course/detail, home
 * lists); showVip 1 = members only.
 */
public class HomeListItemBean {
    public int code;
    public String message;
    public List<HomeListItemBean> data;

    public String id;
    public String title;
    public String picUrl;
    public String type;
    public String videoLink;
    public int read;
    public int likeStatus;
    public int showVip;
}
