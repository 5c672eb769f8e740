/*
 * Holds the text details of a phone search: input, Clref, time, provider and a rows value. The
 * comment and notification result classes also use it as their stats type.
 */
package com.gardeza.android.reverse.data.searchDatas;

public class PhoneStats {
    private String searchInput;
    private String Clref;
    private String searchTime;
    private String provider;
    private String rows;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getSearchInput() {
        return searchInput;
    }

    public void setSearchInput(String searchInput) {
        this.searchInput = searchInput;
    }

    public String getClref() {
        return Clref;
    }

    public void setClref(String clref) {
        // As in EmailStats, the parameter name differs from the Clref field only by case, so the
        // assignment needs no this.
        Clref = clref;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    /**
     * Rows comes back as a string or null, so a caller that wants a count must parse it.
     */
    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
