/*
 * A no-argument callback that signals a social login has finished.
 */
package com.gardeza.android.reverse.listener;

public interface SocialLoginCompleteListener {
    public void loginCompleted();
}
