/*
 * onCancelled is never called here, unlike Firebase, which calls it when security rules deny a
 * read.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** Stand-in for the Firebase Realtime Database client: values in memory, listeners called on the main thread. */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    final TreeMap<String, Object> values = new TreeMap<>();
    final Map<ValueEventListener, String> live = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    // Replaces or (null) removes a node, calling the live listeners above and below it.
    void set(String path, Object value) {
        values.remove(path);
        values.subMap(path + "/", path + "0").clear();
        if (value != null) values.put(path, value);
        live.forEach((listener, listened) -> {
            if ((listened + "/").startsWith(path + "/") || (path + "/").startsWith(listened + "/")) post(listener, listened, false);
        });
    }

    void post(ValueEventListener listener, String path, boolean once) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (once || live.containsKey(listener)) listener.onDataChange(new DataSnapshot(values, path));
        });
    }
}
