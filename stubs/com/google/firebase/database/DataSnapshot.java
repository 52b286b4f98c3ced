// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database): the database server
// is not served here. A copy of one node of the in-memory tree, as read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object mValue;

    DataSnapshot(Object value) {
        mValue = value;
    }

    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String key : path.split("/")) {
            Object value = snapshot.mValue instanceof Map ? ((Map<?, ?>) snapshot.mValue).get(key) : null;
            snapshot = new DataSnapshot(value);
        }
        return snapshot;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mValue instanceof Map) {
            for (Object value : ((Map<?, ?>) mValue).values()) {
                children.add(new DataSnapshot(value));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return mValue instanceof Map ? ((Map<?, ?>) mValue).size() : 0;
    }

    /** A String, Boolean or Number at a leaf, a Map of the children at a parent, null if absent. */
    public Object getValue() {
        return mValue;
    }
}
