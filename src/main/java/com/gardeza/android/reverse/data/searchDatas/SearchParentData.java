/*
 * Wraps a search outcome: an email result slot, a phone result slot and an error description;
 * nothing here stops both slots, or neither, from being filled.
 */
package com.gardeza.android.reverse.data.searchDatas;

public class SearchParentData {
   /**
    * Fields have package access, so classes in this package can read or set them without the
    * accessors.
    */
   String errorDesc;
   EmailSearchData emailSearchData;
   PhoneSearchData phoneSearchData;

    public EmailSearchData getEmailSearchData() {
        return emailSearchData;
    }

    public void setEmailSearchData(EmailSearchData logOffEmailSearchData) {
        this.emailSearchData = logOffEmailSearchData;
    }

    public PhoneSearchData getPhoneSearchData() {
        return phoneSearchData;
    }

    public void setPhoneSearchData(PhoneSearchData phoneSearchData) {
        this.phoneSearchData = phoneSearchData;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
