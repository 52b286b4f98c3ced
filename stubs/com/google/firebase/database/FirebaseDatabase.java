// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database): the database
// server is not served here. Holds one in-memory tree for the whole process.
package com.google.firebase.database;

import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase sInstance = new FirebaseDatabase();
    final TreeMap<String, Object> mRoot = new TreeMap<>();

    public static FirebaseDatabase getInstance() {
        return sInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }
}
