/*
 * Wraps an image result and an error description in one object, so a single return value can carry
 * the image payload, a message, or both; nothing here links the two fields.
 */
package com.gardeza.android.reverse.data.profileImageDatas;

public class ImageParentData {

    private ImageData imageData;
    private String errorDesc;

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public ImageData getImageData() {
        return imageData;
    }

    public void setImageData(ImageData imageData) {
        this.imageData = imageData;
    }
}
