// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth): the sign-in service is not
// served here. The result of a successful sign-in.
package com.google.firebase.auth;

public class AuthResult {

    private final FirebaseUser mUser;

    AuthResult(FirebaseUser user) {
        mUser = user;
    }

    public FirebaseUser getUser() {
        return mUser;
    }
}
