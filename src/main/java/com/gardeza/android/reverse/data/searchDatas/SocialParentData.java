package com.gardeza.android.reverse.data.searchDatas;

/**
 * Holds parsed social data or an error description; both start null and neither setter clears the
 * other.
 */
public class SocialParentData {

    private SocialData socialData;
    private String errorDesc;

    /**
     * Get parsed social data
     * @return
     */
    public SocialData getSocialData() {
        return socialData;
    }

    /**
     * Set parent Data
     * @param socialData
     */
    public void setSocialData(SocialData socialData) {
        this.socialData = socialData;
    }

    /**
     * obtain extracted errorDescription
     * @return
     */
    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * sets error descriptions
     * @param errorDesc
     */
    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
