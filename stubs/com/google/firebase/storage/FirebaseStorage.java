// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage): the storage server
// is not served here. Its bucket is a folder under the app's files dir.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage sInstance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return sInstance;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(
                FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-storage"));
    }
}
