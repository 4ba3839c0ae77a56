package com.pelbenex.gqszs.model;

import java.util.List;

/**
 * A membership plan (rights/list); indateUnit 1 day, 2 month, 3 year.
 */
public class MemberListBean {
    public int code;
    public String message;
    public List<MemberListBean> data;

    public String id;
    public String title;
    public String remark;
    public double price;
    public int indate;
    public int indateUnit;
}
