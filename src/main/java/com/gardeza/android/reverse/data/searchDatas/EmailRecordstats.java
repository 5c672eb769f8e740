/*
 * Holds three whole-number tallies for an email result; each is a primitive int, so a tally that
 * was never set reads as 0 rather than null.
 */
package com.gardeza.android.reverse.data.searchDatas;

public class EmailRecordstats {
    private int comments;
    private int searches;
    private int spam;

    public int getSearches() {
        return searches;
    }

    public void setSearches(int searches) {
        this.searches = searches;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getSpam() {
        return spam;
    }

    public void setSpam(int spam) {
        this.spam = spam;
    }
}
