package com.pelbenex.gqszs.model;

/**
 * A section title row of the home list.
 */
public class HomeTitleItemBean {
    public String titleName;
}
