/*
 * Response wrapper for deleting a follow, holding the DeleteData payload next to an error
 * description string.
 */
package com.gardeza.android.reverse.data.ProfileDatas.deleteFollowDatas;

public class DeleteParentData {

    /**
     * Both fields start null, and nothing here requires exactly one of them to be set.
     */
    private DeleteData deleteData;
    private String errorDesc;

    public DeleteData getDeleteData() {
        return deleteData;
    }

    public void setDeleteData(DeleteData deleteData) {
        this.deleteData = deleteData;
    }


    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
