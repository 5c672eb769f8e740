package com.gardeza.android.reverse.data.profileImageDatas;

import com.gardeza.android.reverse.data.searchDatas.EmailStats;

/**
 * Holds one profile image response: stats, a success value and the image response.
 */
public class ImageData {

    /**
     * Shares EmailStats with EmailSearchData, so a change to that type affects both responses.
     */
    private EmailStats stats;
    /**
     * The success value is text, not a boolean, and stays null until setSuccess is called.
     */
    private String success;
    private ImageResponse response;

    /**
     * retrieve image stats
     * @return image stats
     */
    public EmailStats getStats() {
        return stats;
    }

    /**
     * set image stats
     * @param stats
     */
    public void setStats(EmailStats stats) {
        this.stats = stats;
    }

    /**
     * retrieve image success
     * @return success
     */
    public String getSuccess() {
        return success;
    }

    /**
     * set image success message
     * @param success
     */
    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * obtain image response
     * @return response
     */
    public ImageResponse getResponse() {
        return response;
    }

    /**
     * setResponse
     * @param response
     */
    public void setResponse(ImageResponse response) {
        this.response = response;
    }
}
