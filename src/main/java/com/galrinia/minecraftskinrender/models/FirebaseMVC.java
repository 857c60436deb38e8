package com.galrinia.minecraftskinrender.models;

/**
 * One skin row: the counters kept as the database's strings, plus the drawable ids and the index.
 */
public class FirebaseMVC {
    public final String download, view;
    public final int resourceId, renderedResourceId, index;

    public FirebaseMVC(String download, String view, int resourceId, int renderedResourceId, int index) {
        this.download = download;
        this.view = view;
        this.resourceId = resourceId;
        this.renderedResourceId = renderedResourceId;
        this.index = index;
    }

    public int getViews() {
        // A missing counter reads as 0 and "12" as 12; text that is not a whole number throws
        // NumberFormatException.
        return view == null ? 0 : Integer.parseInt(view);
    }

    public int getDownloads() {
        return download == null ? 0 : Integer.parseInt(download);
    }
}
