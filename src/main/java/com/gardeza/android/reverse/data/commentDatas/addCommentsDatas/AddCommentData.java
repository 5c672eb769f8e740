/*
 * Payload of an add-comment call, pairing AddCommentStats with a success value; it is carried
 * inside AddCommentParentData.
 */
package com.gardeza.android.reverse.data.commentDatas.addCommentsDatas;

public class AddCommentData {

    private AddCommentStats stats;
    /**
     * The value is kept as a String, with no parsing or boolean conversion.
     */
    private String success;

    public AddCommentStats getStats() {
        return stats;
    }

    public void setStats(AddCommentStats stats) {
        this.stats = stats;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
