/*
 * Parsed reply of index/info: code and message report the outcome, and data groups the home
 * sections plus the pay-success message.
 */
package com.pelbenex.gqszs.model;

import java.util.List;

/**
 * index/info: everything the home and school pages show.
 */
public class HomePageBean {
    public int code;
    public String message;
    public Data data;

    /**
     * Banners, featured audio, articles, tests, excellences and home videos each come as a
     * separate list.
     */
    public static class Data {
        public List<BannerBean> banners;
        public LinkInfo linkInfo;
        public String paySuccessMessage;
        public List<FMItemBean> excellenceFms;
        public List<HomeListItemBean> articleExcellences;
        public List<TrialsBean> trials;
        public List<HomeListItemBean> excellences;
        public List<HomeListItemBean> homeVideos;
    }

    /**
     * Nested holder for the contact link; it carries only linkWechat.
     */
    public static class LinkInfo {
        public String linkWechat;
    }
}
