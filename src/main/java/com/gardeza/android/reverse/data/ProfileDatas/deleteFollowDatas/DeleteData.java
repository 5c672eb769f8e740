/*
 * Has the same shape as AddData: read-only success and error strings that no code here assigns.
 */
package com.gardeza.android.reverse.data.ProfileDatas.deleteFollowDatas;

public class DeleteData {
    private String success;
    private String error;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
