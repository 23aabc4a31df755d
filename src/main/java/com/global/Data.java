/*
 * Returns a fresh list of ten fixed test labels for part types, numbered 1 to 10 in order.
 */
package com.global;

import java.util.ArrayList;
import java.util.List;

public class Data {

    //测试配件类型列表
    public static List<String> peijianTypesTestListGet() {
        List<String> beanList = new ArrayList<String>();
        beanList.add("配件类型1");
        beanList.add("配件类型2");
        beanList.add("配件类型3");
        beanList.add("配件类型4");
        beanList.add("配件类型5");
        beanList.add("配件类型6");
        beanList.add("配件类型7");
        beanList.add("配件类型8");
        beanList.add("配件类型9");
        beanList.add("配件类型10");

        return beanList;
    }
}
