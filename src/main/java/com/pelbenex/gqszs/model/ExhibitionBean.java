package com.pelbenex.gqszs.model;

import java.util.List;

/**
 * One picture with its text (display/surface/list, couplesPic/getWallpaper).
 */
public class ExhibitionBean {
    public int code;
    public String message;
    public List<ExhibitionBean> data;

    public String id;
    public String picUrl;
    public String content;
}
