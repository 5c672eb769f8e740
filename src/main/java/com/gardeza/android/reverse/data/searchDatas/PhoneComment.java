/*
 * Holds one comment as three mutable strings: name, date and description. Values are stored
 * exactly as given, with no trimming, no checks and no parsing of the date.
 */
package com.gardeza.android.reverse.data.searchDatas;

public class PhoneComment {
    private String name;
    private String date;
    private String description;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
