/*
 * Payload of a profile update, pairing EmailStats with a success value; it is carried inside
 * UpdateProfileParentData.
 */
package com.gardeza.android.reverse.data.ProfileDatas.updateProfileDatas;

import com.gardeza.android.reverse.data.searchDatas.EmailStats;

public class UpdateProfileData {

    private EmailStats stats;
    /**
     * The success value is stored as a String, not a boolean, so callers must compare its text
     * themselves.
     */
    private String success;

    public EmailStats getStats() {
        return stats;
    }

    public void setStats(EmailStats stats) {
        this.stats = stats;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
