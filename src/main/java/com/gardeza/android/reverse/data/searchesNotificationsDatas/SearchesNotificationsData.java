package com.gardeza.android.reverse.data.searchesNotificationsDatas;

import com.gardeza.android.reverse.data.searchDatas.PhoneStats;

import java.util.ArrayList;
import java.util.List;

public class SearchesNotificationsData {
    /**
     * Reuses PhoneStats, so these stats have the same fields as phone search responses.
     */
    private PhoneStats stats;
    /**
     * Starts empty, so getRecords returns null only after setRecords is given null.
     */
    private List<SearchesRecords> records = new ArrayList<>();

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
     * list of search records
     * @return records: list of search records
     */
    public List<SearchesRecords> getRecords() {
        return records;
    }

    /**
     * set list of search records
     * @param records
     */
    public void setRecords(List<SearchesRecords> records) {
        // Keeps the given list itself, not a copy.
        this.records = records;
    }
}
