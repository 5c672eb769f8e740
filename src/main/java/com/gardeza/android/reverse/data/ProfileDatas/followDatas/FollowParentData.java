/*
 * Response wrapper for a follow request, holding the FollowData payload next to an error
 * description string.
 */
package com.gardeza.android.reverse.data.ProfileDatas.followDatas;

public class FollowParentData {

    /**
     * Both fields start null and are read and written only through the plain accessors below.
     */
    private FollowData followData;
    private String errorDesc;


    public FollowData getFollowData() {
        return followData;
    }

    public void setFollowData(FollowData followData) {
        this.followData = followData;
    }


    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
