// Stand-in for com.google.firebase.database.Query (firebase-database): the database server is not
// served here. Reads the in-memory tree once and answers on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase mDatabase;
    final String[] mPath;
    private final String mEqualToKey;

    Query(FirebaseDatabase database, String[] path, String equalToKey) {
        mDatabase = database;
        mPath = path;
        mEqualToKey = equalToKey;
    }

    public Query orderByKey() {
        return this;
    }

    /** Keeps only the child with this key (the only ordering called is by key). */
    public Query equalTo(String key) {
        return new Query(mDatabase, mPath, key);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(read()));
    }

    private DataSnapshot read() {
        DataSnapshot node = new DataSnapshot(mDatabase.mRoot);
        for (String key : mPath) {
            node = node.child(key);
        }
        Object value = node.getValue();
        if (mEqualToKey != null) {
            Object match = node.child(mEqualToKey).getValue();
            value = match == null ? null : Collections.singletonMap(mEqualToKey, match);
        }
        return new DataSnapshot(copy(value));
    }

    /** Snapshots keep what was stored when read, whatever is written later. */
    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}
