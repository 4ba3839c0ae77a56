package com.pelbenex.gqszs.model;

/**
 * A home banner: type 0 article, 1 video, 2 course; value is the article id, video link or course id.
 */
public class BannerBean {
    public int type;
    public String value;
    public String picUrl;
}
