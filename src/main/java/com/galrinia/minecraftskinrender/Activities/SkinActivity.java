/*
 * Shows one skin's rendered image, adds one to its view counter on open, and saves its PNG once
 * the permission asked for by the download button is granted. The extra INDEX picks both the image
 * in MainActivity.imgShow and the database key, while SKIN names the drawable that is saved.
 * Whoever starts this screen must therefore set imgShow and both extras first.
 */
package com.galrinia.minecraftskinrender.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.galrinia.minecraftskinrender.Configs;
import com.galrinia.minecraftskinrender.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class SkinActivity extends AppCompatActivity {
    int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_activity);
        // Leaving returns the row's position to scroll back to.
        setResult(RESULT_OK, new Intent().putExtra("POS", getIntent().getIntExtra("POS", 0)));
        // A missing INDEX falls back to 0, so skin0000's counters and image are used.
        index = getIntent().getIntExtra("INDEX", 0);
        ((ImageView) findViewById(R.id.rendered)).setImageResource(MainActivity.imgShow[index]);
        count("views");
        // Request code 1 is not checked when the result comes back, so any permission result leads
        // to the save path.
        findViewById(R.id.download).setOnClickListener(v -> ActivityCompat.requestPermissions(this,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Configs.TIRAMISU_PERM : Configs.NORMAL_PERM, 1));
    }

    // Adds one to a counter, kept as a string.
    void count(String counter) {
        // The key is zero-padded to four digits, so index 7 gives skin0007/views; an index above
        // 9999 simply gets more digits.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(Configs.MAIN_DATABASE_PATH + String.format(Locale.US, "/skin%04d/", index) + counter);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                // An absent counter starts at "1", and a stored "41" becomes "42".
                ref.setValue(String.valueOf(value == null ? 1 : Integer.parseInt(value) + 1));
            }

            // A failed read leaves the counter unchanged.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String name = Configs.TAG_NAME + index + ".png", message = getString(R.string.refused);
        // An empty grantResults, as when the request is cancelled, or a denial keeps the refused
        // message; only the first permission's result is checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // An existing file of the same name is overwritten, and the stream is closed even when
            // writing fails.
            try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name))) {
                BitmapFactory.decodeResource(getResources(), getIntent().getIntExtra("SKIN", 0)).compress(Bitmap.CompressFormat.PNG, 100, out);
                // This line is reached only if nothing above threw, so downloads are not counted
                // after an IOException.
                count("downloads");
                message = getString(R.string.saved, name);
            } catch (IOException e) {
                message = e.getMessage();
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
