/*
 * Holds a username string that only its getter exposes, and nothing here sets it.
 */
package com.gardeza.android.reverse.data;

public class SocialNetworkData {
    private String username;

    public String getUsername() {
        return username;
    }
}
