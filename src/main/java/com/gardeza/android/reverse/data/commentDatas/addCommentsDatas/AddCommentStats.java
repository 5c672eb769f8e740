/*
 * Four string values about a comment operation, namely provider, search input, Clref and search
 * time. Each has a plain getter and setter and no validation.
 */
package com.gardeza.android.reverse.data.commentDatas.addCommentsDatas;

public class AddCommentStats {

    private String provider;
    private String searchInput;
    /**
     * The field name starts with a capital letter, unlike its neighbours, and anything that maps
     * fields by name sees it spelled that way.
     */
    private String Clref;
    /**
     * The time is kept as raw text; nothing here parses it or checks its format.
     */
    private String searchTime;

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
        Clref = clref;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }
}
