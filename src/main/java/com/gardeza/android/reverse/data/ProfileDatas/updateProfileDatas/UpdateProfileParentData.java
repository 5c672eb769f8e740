package com.gardeza.android.reverse.data.ProfileDatas.updateProfileDatas;

/**
 * Response wrapper for a profile update, holding the UpdateProfileData payload next to an error
 * description. Neither field is validated or defaulted.
 */
public class UpdateProfileParentData {

    /**
     * Null until it is set; the payload's stats and success values are reached through this field.
     */
    private UpdateProfileData updateProfileData;
    private String errorDesc;

    public UpdateProfileData getUpdateProfileData() {
        return updateProfileData;
    }

    public void setUpdateProfileData(UpdateProfileData updateProfileData) {
        this.updateProfileData = updateProfileData;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
