package com.pelbenex.gqszs.model;

import java.io.Serializable;
import java.util.List;

/**
 * A list of categories as the server sends it; passed whole in a Bundle, hence Serializable.
 */
public class TabClassifyBean implements Serializable {
    public int code;
    public String message;
    public List<ClassifyBean> data;
}
