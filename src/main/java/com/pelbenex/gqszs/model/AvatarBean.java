package com.pelbenex.gqszs.model;

import java.util.List;

/**
 * One avatar picture (couplesPic/getByType); the response wrapper carries a list of them in data.
 */
public class AvatarBean {
    public int code;
    public String message;
    public List<AvatarBean> data;

    public String id;
    public String imageUrl;
    public String content;
}
