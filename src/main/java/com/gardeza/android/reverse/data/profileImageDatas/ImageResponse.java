/*
 * Exposes a single picture string for reading only, and nothing here sets it.
 */
package com.gardeza.android.reverse.data.profileImageDatas;

public class ImageResponse {
    private String picture;

    public String getPicture() {
        return picture;
    }
}
