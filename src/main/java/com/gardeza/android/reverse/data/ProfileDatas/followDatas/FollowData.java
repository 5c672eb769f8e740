/*
 * Wraps a list of RecordsData that starts empty, not null. getRecords returns that same list, so a
 * caller's changes land in this object.
 */
package com.gardeza.android.reverse.data.ProfileDatas.followDatas;

import java.util.ArrayList;
import java.util.List;

public class FollowData {
    private List<RecordsData> records = new ArrayList<>();

    public List<RecordsData> getRecords() {
        return records;
    }
}
