/*
 * Pairs two mutable strings, item and type, each with a plain getter and setter. Both start null
 * and the setters do no checks.
 */
package com.gardeza.android.reverse.data.ProfileDatas.followDatas;

public class RecordsData {
    private String item;
    private String type;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
