/*
 * Groups the parts of an email search result: search stats, record tallies, the record itself and
 * a list of comment records, whose type is shared with the comment-retrieval package.
 */
package com.gardeza.android.reverse.data.searchDatas;

import com.gardeza.android.reverse.data.commentDatas.retrieveCommentsDatas.RetrieveCommentRecords;

import java.util.ArrayList;
import java.util.List;

public class EmailSearchData {

    private EmailStats stats;
    private EmailRecordstats recordstats;
    private EmailRecords records;
    /**
     * Starts as an empty list, so a fresh instance returns an empty list rather than null;
     * setComments keeps whatever reference is passed, null included.
     */
    private List<RetrieveCommentRecords> comments = new ArrayList<>();


    public EmailStats getStats() {
        return stats;
    }

    public void setStats(EmailStats stats) {
        this.stats = stats;
    }

    public EmailRecordstats getRecordstats() {
        return recordstats;
    }

    public void setRecordstats(EmailRecordstats recordstats) {
        this.recordstats = recordstats;
    }

    public EmailRecords getRecords() {
        return records;
    }

    public void setRecords(EmailRecords records) {
        this.records = records;
    }

    public List<RetrieveCommentRecords> getComments() {
        return comments;
    }

    public void setComments(List<RetrieveCommentRecords> comments) {
        this.comments = comments;
    }
}
