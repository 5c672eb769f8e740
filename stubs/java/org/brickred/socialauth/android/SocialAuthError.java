/*
 * Stand-in for the Android half of the SocialAuth sign-in library, which no registry serves.
 * Called members only.
 */
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {
    public SocialAuthError(String message) {
        super(message);
    }
}
