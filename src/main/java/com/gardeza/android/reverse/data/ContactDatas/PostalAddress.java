/*
 * Postal addresses of one contact, grouped by label into lists of AddressDetails; the JSON keys
 * match the field names as written.
 */
package com.gardeza.android.reverse.data.ContactDatas;

import java.util.List;

public class PostalAddress {

    /**
     * Every list stays null until it is set or deserialized; nothing here creates an empty
     * default.
     */
    public List<AddressDetails> Other;

    public List<AddressDetails> Home;
    public List<AddressDetails> Work;

    public List<AddressDetails> getOther() {
        return Other;
    }

    public void setOther(List<AddressDetails> other) {
        Other = other;
    }

    public List<AddressDetails> getHome() {
        return Home;
    }

    public void setHome(List<AddressDetails> home) {
        Home = home;
    }

    public List<AddressDetails> getWork() {
        return Work;
    }

    public void setWork(List<AddressDetails> work) {
        Work = work;
    }
}
