package com.pelbenex.gqszs.model;

import java.util.List;

/**
 * One FM audio (fm/list, fm/info, home excellenceFms); showVip 1 = members only.
 */
public class FMItemBean {
    public int code;
    public String message;
    public List<FMItemBean> data;

    public String id;
    public String title;
    public String bannerUrl;
    public String audioUrl;
    public int showVip;
}
