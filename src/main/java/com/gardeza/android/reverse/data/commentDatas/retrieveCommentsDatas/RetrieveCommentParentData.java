package com.gardeza.android.reverse.data.commentDatas.retrieveCommentsDatas;

/**
 * Carries parsed comment data or an error description; nothing here stops both being set, so
 * callers choose which to check first.
 */
public class RetrieveCommentParentData {

    private RetrieveCommentData retrieveCommentData;
    private String errorDesc;

    /**
     * Get parsed comment data
     * @return
     */
    public RetrieveCommentData getRetrieveCommentData() {
        return retrieveCommentData;
    }

    /**
     * Set parent Data
     * @param retrieveCommentData
     */
    public void setRetrieveCommentData(RetrieveCommentData retrieveCommentData) {
        this.retrieveCommentData = retrieveCommentData;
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
