/*
 * Stand-in for the Android half of the SocialAuth sign-in library, which no registry serves.
 * Called members only.
 */
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
    void onExecute(String provider, T t);

    void onError(SocialAuthError error);
}
