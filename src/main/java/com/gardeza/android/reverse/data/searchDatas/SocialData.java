package com.gardeza.android.reverse.data.searchDatas;

/**
 * Holds one social response: its stats and its records.
 */
public class SocialData {

    private SocialStats stats;
    /**
     * One SocialRecords object holds the list; it stays null until setRecords is called.
     */
    private SocialRecords records;

    /**
     * Get response stats
     * @return stats: SocialStats type
     */
    public SocialStats getStats() {
        return stats;
    }

    /**
     * set Stat for initialization
     * @param stats
     */
    public void setStats(SocialStats stats) {
        this.stats = stats;
    }

    /**
     * social records for target
     * @return records: social records
     */
    public SocialRecords getRecords() {
        return records;
    }

    public void setRecords(SocialRecords records) {
        this.records = records;
    }
}
