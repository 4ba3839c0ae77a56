/*
 * Reply of word, nested three levels: data holds categorys, each Categorys has an id, name, remark
 * and its childs, and each CategoryChild has an id, name and picture URL.
 */
package com.pelbenex.gqszs.model;

import java.util.List;

/**
 * word: the talk categories, each with its child categories.
 */
public class VerbalTrickPageBean {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public List<Categorys> categorys;
    }

    public static class Categorys {
        public String id;
        public String name;
        public String remark;
        public List<CategoryChild> childs;
    }

    public static class CategoryChild {
        public String id;
        public String name;
        public String picUrl;
    }
}
