// Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth): no SMS service is served
// here. Verification makes a 6-digit code and logs it (tag "PhoneAuthProvider") as the SMS it sends.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {

    /** Verification id to {phone number, code sent}; an unknown or null id has no code. */
    static final Map<String, String[]> sSentCodes = new HashMap<>();
    private static final SecureRandom sRandom = new SecureRandom();

    /**
     * This stub only ever posts onCodeSent or onVerificationFailed. The real library can also call
     * onVerificationCompleted when it verifies the number instantly or retrieves the SMS code
     * itself.
     */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!options.mPhoneNumber.matches("\\+[0-9]{8,15}")) {
            handler.post(() -> options.mCallbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "The format of the phone number provided is incorrect.")));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", sRandom.nextInt(1000000));
        sSentCodes.put(verificationId, new String[]{options.mPhoneNumber, code});
        Log.i("PhoneAuthProvider", "SMS to " + options.mPhoneNumber + ": " + code + " is your verification code.");
        handler.post(() -> options.mCallbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }
}
