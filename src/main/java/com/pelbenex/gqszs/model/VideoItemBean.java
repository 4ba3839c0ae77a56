/*
 * One class serves as the video/list reply, through code, message and data, and also as each video
 * inside data.
 */
package com.pelbenex.gqszs.model;

import java.util.List;

/**
 * A teaching video (video/list); showVip 1 = members only.
 */
public class VideoItemBean {
    public int code;
    public String message;
    public List<VideoItemBean> data;

    public String id;
    public String title;
    public String picUrl;
    public String videoLink;
    public String type;
    public int like;
    public int likeStatus;
    public int showVip;
}
