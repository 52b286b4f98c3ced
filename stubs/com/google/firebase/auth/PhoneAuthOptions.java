// Stand-in for com.google.firebase.auth.PhoneAuthOptions (firebase-auth): the sign-in service is
// not served here. Carries the number and callbacks to PhoneAuthProvider.verifyPhoneNumber.
package com.google.firebase.auth;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

public class PhoneAuthOptions {

    final String mPhoneNumber;
    final PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    private PhoneAuthOptions(Builder builder) {
        mPhoneNumber = builder.mPhoneNumber;
        mCallbacks = builder.mCallbacks;
    }

    public static Builder newBuilder(FirebaseAuth auth) {
        return new Builder();
    }

    public static class Builder {

        private String mPhoneNumber;
        private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

        public Builder setPhoneNumber(String phoneNumber) {
            mPhoneNumber = phoneNumber;
            return this;
        }

        /** The timeout bounds SMS auto-retrieval, which the stand-in does not do. */
        public Builder setTimeout(Long timeout, TimeUnit unit) {
            return this;
        }

        /** The activity hosts the reCAPTCHA check, which the stand-in does not ask for. */
        public Builder setActivity(Activity activity) {
            return this;
        }

        public Builder setCallbacks(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
            mCallbacks = callbacks;
            return this;
        }

        public PhoneAuthOptions build() {
            return new PhoneAuthOptions(this);
        }
    }
}
