/*
 * Runs MainActivity on a database export, and also provides fill, which MainActivityTest uses to
 * load JSON into the stub database. The export path comes from the system property skins and
 * defaults to stubs/skins.json. It is loaded before the activity starts, so the first read already
 * sees it.
 */
package com.galrinia.minecraftskinrender.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galrinia.minecraftskinrender.models.FirebaseMVC;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The app's start on Robolectric: loads a database export, prints the rows, writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        fill(FirebaseDatabase.getInstance().getReference(""), new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("skins", "stubs/skins.json"))))));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (FirebaseMVC row : activity.firebaseDataModel.getFirebaseMVCArrayList()) {
            System.out.printf("row %d: views %s, downloads %s, image %s%n", row.index, row.view, row.download,
                    row.renderedResourceId == 0 ? "none" : activity.getResources().getResourceEntryName(row.renderedResourceId));
        }
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the decor view must already have a
        // size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }

    static void fill(DatabaseReference ref, Object value) throws Exception {
        // Nested objects become child paths and every leaf is stored as its text: {skin0000:
        // {views: 12}} sets "12" at skin0000/views.
        if (!(value instanceof JSONObject)) ref.setValue(String.valueOf(value));
        else for (String key : (Iterable<String>) ((JSONObject) value)::keys) fill(ref.child(key), ((JSONObject) value).get(key));
    }
}
