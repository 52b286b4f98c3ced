// Stand-in for com.google.firebase.database.ValueEventListener (firebase-database): the database
// server is not served here. Receives one read of the in-memory tree.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
