/*
 * Holds five tallies for a phone result (searches, comments, calls, messages and spam), kept as
 * strings rather than the int counts used by EmailRecordstats.
 */
package com.gardeza.android.reverse.data.searchDatas;

public class PhoneRecordStats {
   /**
    * Unset values are null, so code that does arithmetic on any tally must parse the text first
    * and handle null or non-numeric content.
    */
   private String searches;
   private String comments;
   private String calls;
   private String messages;
   private String spam;

    public String getSearches() {
        return searches;
    }

    public void setSearches(String searches) {
        this.searches = searches;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCalls() {
        return calls;
    }

    public void setCalls(String calls) {
        this.calls = calls;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public String getSpam() {
        return spam;
    }

    public void setSpam(String spam) {
        this.spam = spam;
    }
}
