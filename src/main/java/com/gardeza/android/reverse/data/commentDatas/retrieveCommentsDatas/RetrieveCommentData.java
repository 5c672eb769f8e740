package com.gardeza.android.reverse.data.commentDatas.retrieveCommentsDatas;

import com.gardeza.android.reverse.data.searchDatas.PhoneStats;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one comments response: its stats and the comment records for the phone searched.
 */
public class RetrieveCommentData {

    private PhoneStats stats;
    /**
     * Starts as an empty list, so getRecords returns null only after setRecords is given null.
     */
    private List<RetrieveCommentRecords> records = new ArrayList<>();

    /**
     * Get response stats
     * @return stats: PhoneStats type
     */
    public PhoneStats getStats() {
        return stats;
    }

    /**
     * set Stat for initialization
     * @param stats
     */
    public void setStats(PhoneStats stats) {
        this.stats = stats;
    }

    /**
     * list of comments for target phone
     * @return records: list of comments
     */
    public List<RetrieveCommentRecords> getRecords() {
        return records;
    }

    /**
     * set list of comment
     * @param records
     */
    public void setRecords(List<RetrieveCommentRecords> records) {
        // Keeps the caller's list itself, not a copy, so later changes to it show through
        // getRecords.
        this.records = records;
    }
}
