package com.pelbenex.gqszs.model;

import java.io.Serializable;

/**
 * A category or tab: id, display title and value (picture categories show value).
 */
public class ClassifyBean implements Serializable {
    public String id;
    public String title;
    public String value;
}
