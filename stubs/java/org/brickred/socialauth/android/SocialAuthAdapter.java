/*
 * Stand-in for the Android half of the SocialAuth sign-in library, which no registry serves.
 * Called members only. It plays the provider's sign-in page as a plain dialog that asks for a name
 * and an e-mail address, and hands what was typed on as the signed-in member's profile.
 */
package org.brickred.socialauth.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.brickred.socialauth.Profile;

public class SocialAuthAdapter {

    public enum Provider {
        FACEBOOK, GOOGLEPLUS, TWITTER, LINKEDIN, YAHOO;

        public String id() {
            return name().toLowerCase();
        }
    }

    private final DialogListener listener;
    private Profile profile;

    public SocialAuthAdapter(DialogListener listener) {
        this.listener = listener;
    }

    public void authorize(Context context, final Provider provider) {
        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(context);
        name.setHint("Name");
        final EditText email = new EditText(context);
        email.setHint("E-mail");
        fields.addView(name);
        fields.addView(email);
        new AlertDialog.Builder(context)
                .setTitle("Sign in with " + provider.id())
                .setView(fields)
                .setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String typedName = name.getText().toString().trim();
                        String typedEmail = email.getText().toString().trim();
                        if (typedName.isEmpty() || typedEmail.isEmpty()) {
                            listener.onError(new SocialAuthError("Name and e-mail are required"));
                            return;
                        }
                        profile = new Profile();
                        profile.setProviderId(provider.id());
                        profile.setValidatedId(typedEmail);
                        profile.setEmail(typedEmail);
                        profile.setFullName(typedName);
                        Bundle values = new Bundle();
                        values.putString("provider", provider.id());
                        listener.onComplete(values);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onBack();
                    }
                })
                .show();
    }

    /**
     * The real SocialAuth fetches the profile from the provider in the background. This stub
     * instead calls the listener at once, on the calling thread, with the profile kept from the
     * last sign-in.
     */
    public void getUserProfileAsync(SocialAuthListener<Profile> profileListener) {
        if (profile == null) {
            profileListener.onError(new SocialAuthError("Not signed in"));
        } else {
            profileListener.onExecute(profile.getProviderId(), profile);
        }
    }
}
