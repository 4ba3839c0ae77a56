package com.pelbenex.gqszs.model;

import java.util.List;

/**
 * A love period (youaskianswer/time): remark holds two sub titles separated by two spaces,
 * position 0-4 picks its pictures.
 */
public class LoveProblemTypeBean {
    public int code;
    public String message;
    public List<LoveProblemTypeBean> data;

    public String id;
    public String title;
    public String remark;
    public int position;
}
