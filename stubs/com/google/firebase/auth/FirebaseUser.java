// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth): the sign-in service is not
// served here. A user whose uid is derived from the verified phone number.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {

    private final String mUid;

    FirebaseUser(String phoneNumber) {
        mUid = UUID.nameUUIDFromBytes(phoneNumber.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public String getUid() {
        return mUid;
    }
}
