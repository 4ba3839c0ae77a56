package com.pelbenex.gqszs.model;

import java.util.List;

/**
 * A question with its answer (word/search talks, youaskianswer/list, youaskianswer/my).
 */
public class MyQuestionListBean {
    public int code;
    public String message;
    public List<MyQuestionListBean> data;

    public String id;
    public String problem;
    public String answer;
}
