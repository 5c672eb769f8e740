/*
 * Response wrapper for adding a follow, holding the AddData payload next to an error description
 * string.
 */
package com.gardeza.android.reverse.data.ProfileDatas.addFollowDatas;

public class AddParentData {

    /**
     * Neither field is checked or defaulted here, so either one can be null when read.
     */
    private AddData addData;
    private String errorDesc;


    public AddData getAddData() {
        return addData;
    }

    public void setAddData(AddData addData) {
        this.addData = addData;
    }


    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
