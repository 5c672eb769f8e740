/*
 * Pairs a notifications result with an error description so one object can carry either or both;
 * the two fields are independent and both null on a new instance.
 */
package com.gardeza.android.reverse.data.searchesNotificationsDatas;

public class SearchesParentData {
    private SearchesNotificationsData searchesNotificationsData;
    private String errorDesc;

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public SearchesNotificationsData getSearchesNotificationsData() {
        return searchesNotificationsData;
    }

    public void setSearchesNotificationsData(SearchesNotificationsData searchesNotificationsData) {
        this.searchesNotificationsData = searchesNotificationsData;
    }
}
