/*
 * Holds one mutable string, data, with a plain getter and setter.
 */
package com.gardeza.android.reverse.data.ProfileDatas.followDatas;

public class FollowListItemData {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
