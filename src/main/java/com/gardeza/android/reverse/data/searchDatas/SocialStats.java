/*
 * Holds the text details of a social search, mirroring PhoneStats but with a searches value in
 * place of rows; every field is a string and null until set.
 */
package com.gardeza.android.reverse.data.searchDatas;

public class SocialStats {
    private String searchInput;
    private String Clref;
    private String searchTime;
    private String provider;
    private String searches;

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
        // The parameter differs from the Clref field only in letter case, so the plain assignment
        // sets the field.
        Clref = clref;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    /**
     * Searches is text, so a caller needing a number must parse it and allow for null.
     */
    public String getSearches() {
        return searches;
    }

    public void setSearches(String searches) {
        this.searches = searches;
    }
}
