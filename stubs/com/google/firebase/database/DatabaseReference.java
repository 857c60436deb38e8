/*
 * Paths here accept any characters, unlike Firebase, whose child() throws on '.', '#', '$', '[' or
 * ']'.
 */
package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database client: a path in the in-memory database. */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = ("/" + path).replaceAll("/+", "/").replaceAll("/$", "");
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path + "/" + path);
    }

    public void setValue(Object value) {
        database.set(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.live.put(listener, path);
        database.post(listener, path, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.post(listener, path, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.live.remove(listener);
    }
}
