// Stand-in for com.google.firebase.database.DatabaseError (firebase-database): the database server
// is not served here. The in-memory tree denies no read, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
