package com.bean;

import java.util.List;

/**
 * Reply of the template list request. The rows carry nothing the screens read; they are only counted.
 */
public class TemplateListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
