/*
 * Carries the text details of an email search, namely the input, search time, provider and a Clref
 * value, all plain strings that stay null until set.
 */
package com.gardeza.android.reverse.data.searchDatas;

public class EmailStats {
    private String searchInput;
    private String Clref;
    private String searchTime;
    private String provider;

    public String getSearchTime() {
        return searchTime;
    }
    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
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

    /**
     * The parameter differs from the field Clref only in letter case, so the bare assignment
     * reaches the field without needing this.
     */
    public void setClref(String clref) {
        Clref = clref;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
