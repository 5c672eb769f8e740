/*
 * Holds one comment as three mutable strings: the author name, the date and the content. The
 * setters store values as given, with no checks, and the date stays text rather than a parsed
 * date.
 */
package com.gardeza.android.reverse.data.commentDatas.retrieveCommentsDatas;

public class RetrieveCommentRecords {
    private String name;
    private String date;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
