/*
 * Envelope for list answers. Gson fills code and data by field name, and data stays null when the
 * answer omits it.
 */
package com.ixterel.chinamusic.entity;

import java.util.List;

/** The API's list answer: {"code":"200","data":[...]}. */
public class BaseListInfo<T> {
    private String code;
    private List<T> data;

    public String getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }
}
