/*
 * Collects a phone search result: a follow string, search stats, record tallies, and lists of
 * comments and records. It declares the Android Parcelable interface, so instances can be passed
 * where that type is expected.
 */
package com.gardeza.android.reverse.data.searchDatas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhoneSearchData implements Parcelable {

    private String follow;
    private PhoneStats stats;
    private PhoneRecordStats recordstats;
    /**
     * Both lists start as empty ArrayLists, so the getters return an empty list, not null, until a
     * setter swaps in another reference, which is kept as passed.
     */
    private List<PhoneComment> comments = new ArrayList<>();
    private List<PhoneRecords> records = new ArrayList<>();


    public PhoneStats getStats() {
        return stats;
    }

    public void setStats(PhoneStats stats) {
        this.stats = stats;
    }

    public PhoneRecordStats getRecordstats() {
        return recordstats;
    }

    public void setRecordstats(PhoneRecordStats recordstats) {
        this.recordstats = recordstats;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public List<PhoneComment> getComments() {
        return comments;
    }

    public void setComments(List<PhoneComment> comments) {
        this.comments = comments;
    }

    public List<PhoneRecords> getRecords() {
        return records;
    }

    public void setRecords(List<PhoneRecords> records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        // Zero is the Parcelable value meaning the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
