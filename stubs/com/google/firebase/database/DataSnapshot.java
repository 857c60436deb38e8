/*
 * Snapshots here read the live shared map, unlike Firebase, whose snapshots are fixed copies.
 */
package com.google.firebase.database;

import java.util.TreeMap;
import java.util.stream.Collectors;

/** Stand-in for the Firebase Realtime Database client: a node of the in-memory database. */
public class DataSnapshot {
    private final TreeMap<String, Object> values;
    private final String path;

    DataSnapshot(TreeMap<String, Object> values, String path) {
        this.values = values;
        this.path = path;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(values, path + "/" + key);
    }

    public Iterable<DataSnapshot> getChildren() {
        return values.subMap(path + "/", path + "0").keySet().stream().map(below -> below.substring(path.length() + 1).split("/")[0])
                .distinct().sorted().map(this::child).collect(Collectors.toList());
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(values.get(path));
    }
}
