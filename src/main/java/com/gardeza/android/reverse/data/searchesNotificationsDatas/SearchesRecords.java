/*
 * Holds one record as four read-only strings: name, url, content and date. No code here assigns
 * them, so each getter returns null until something outside fills them.
 */
package com.gardeza.android.reverse.data.searchesNotificationsDatas;

public class SearchesRecords {
    private String name;
    private String url;
    private String content;
    private String date;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
