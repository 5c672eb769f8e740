package com.gardeza.android.reverse.data.commentDatas.addCommentsDatas;

/**
 * Response wrapper for adding a comment, holding the AddCommentData payload next to an error
 * description string. Both fields start null.
 */
public class AddCommentParentData {

    /**
     * The nested stats and success values are reached through this object's own getters.
     */
    private AddCommentData addCommentData;
    private String errorDesc;

    public AddCommentData getAddCommentData() {
        return addCommentData;
    }

    public void setAddCommentData(AddCommentData addCommentData) {
        this.addCommentData = addCommentData;
    }


    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
