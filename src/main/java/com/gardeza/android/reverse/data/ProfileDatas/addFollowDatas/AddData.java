/*
 * Carries a success string and an error string for reading only, and no code in this class assigns
 * either.
 */
package com.gardeza.android.reverse.data.ProfileDatas.addFollowDatas;

public class AddData {
    private String success;
    private String error;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
