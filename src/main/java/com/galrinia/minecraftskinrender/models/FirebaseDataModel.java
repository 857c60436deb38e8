package com.galrinia.minecraftskinrender.models;

import java.util.ArrayList;

/**
 * Collects skin rows in the order added, keeping duplicates; the getter hands out the list itself,
 * so sorting or clearing it changes what the adapter shows.
 */
public class FirebaseDataModel {
    private final ArrayList<FirebaseMVC> firebaseMVCArrayList = new ArrayList<>();

    public void AddDataToArrayList(String download, String view, int resourceId, int renderedResourceId, int index) {
        firebaseMVCArrayList.add(new FirebaseMVC(download, view, resourceId, renderedResourceId, index));
    }

    public ArrayList<FirebaseMVC> getFirebaseMVCArrayList() {
        return firebaseMVCArrayList;
    }
}
