// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database): the database
// server is not served here. A path into the in-memory tree that writes values at it.
package com.google.firebase.database;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String[] path) {
        super(database, path, null);
    }

    /** The path may hold several keys separated by '/'. */
    public DatabaseReference child(String path) {
        String[] keys = path.replaceAll("^/+|/+$", "").split("/+");
        String[] childPath = Arrays.copyOf(mPath, mPath.length + keys.length);
        System.arraycopy(keys, 0, childPath, mPath.length, keys.length);
        return new DatabaseReference(mDatabase, childPath);
    }

    /** Stores a String, Boolean or Number here, making the parents on the way. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Map<String, Object> node = mDatabase.mRoot;
        for (int i = 0; i < mPath.length - 1; i++) {
            Object child = node.get(mPath[i]);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                node.put(mPath[i], child);
            }
            node = (Map<String, Object>) child;
        }
        node.put(mPath[mPath.length - 1], value);
    }
}
