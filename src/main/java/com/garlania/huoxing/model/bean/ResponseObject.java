/*
 * Read-only generic reply; because T is erased at runtime, building one from JSON needs the full
 * parameterized type, such as a Gson TypeToken.
 */
package com.garlania.huoxing.model.bean;

/**
 * 服务器返回的通用结构：state 1 成功、0 失败，datas 为数据，count 与 page 为数字字符串
 */
public class ResponseObject<T> {
    private int state;
    private T datas;
    private String count;
    private String page;

    public int getState() {
        return state;
    }

    public T getDatas() {
        return datas;
    }

    public String getCount() {
        return count;
    }

    public String getPage() {
        return page;
    }

}
