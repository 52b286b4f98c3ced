// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException (firebase-auth):
// the sign-in service is not served here. Thrown for a wrong code or a malformed phone number.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
