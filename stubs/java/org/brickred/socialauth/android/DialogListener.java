/*
 * Stand-in for the Android half of the SocialAuth sign-in library, which no registry serves.
 * Called members only.
 */
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {
    void onComplete(Bundle values);

    void onError(SocialAuthError error);

    void onCancel();

    void onBack();
}
