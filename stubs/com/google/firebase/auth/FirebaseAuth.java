// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth): the sign-in service is not
// served here. Signs in with a phone credential against the codes PhoneAuthProvider has sent.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseAuth {

    private static final FirebaseAuth sInstance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return sInstance;
    }

    /**
     * Succeeds only with the code sent for the credential's verification id; the user's uid is
     * derived from the verified number, so it stays the same for that number.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String[] sent = PhoneAuthProvider.sSentCodes.get(credential.mVerificationId);
        if (sent != null && sent[1].equals(credential.mSmsCode)) {
            source.setResult(new AuthResult(new FirebaseUser(sent[0])));
        } else {
            source.setException(new FirebaseAuthInvalidCredentialsException(
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        return source.getTask();
    }

    /** The stand-in keeps no signed-in session (nothing asks for the current user). */
    public void signOut() {
    }
}
