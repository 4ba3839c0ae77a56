package com.pelbenex.gqszs.model;

import java.util.List;

/**
 * One picture section: the category name and its pictures.
 */
public class PicIndexContentBean {
    public String value;
    public List<ExhibitionBean> exhibitionBeanList;
}
