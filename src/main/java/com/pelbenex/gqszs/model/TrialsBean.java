package com.pelbenex.gqszs.model;

/**
 * A daily test (home trials); number = how many took it, showVip 1 = members only.
 */
public class TrialsBean {
    public String id;
    public String title;
    public String bannerUrl;
    public int number;
    public int showVip;
}
