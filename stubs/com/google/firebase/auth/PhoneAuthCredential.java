// Stand-in for com.google.firebase.auth.PhoneAuthCredential (firebase-auth): the sign-in service is
// not served here. Holds a verification id and the code typed for it.
package com.google.firebase.auth;

public class PhoneAuthCredential {

    final String mVerificationId;
    final String mSmsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        mVerificationId = verificationId;
        mSmsCode = smsCode;
    }
}
