/*
 * Binds each row of the shared FirebaseDataModel list to a skin_row view, reading the list anew on
 * every bind and count, so a reordered or refilled list shows once the adapter is notified. A tap
 * stores the row's rendered image in MainActivity.imgShow under its index and starts SkinActivity
 * for result with request code 21. That relies on the context being an Activity.
 */
package com.galrinia.minecraftskinrender.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrinia.minecraftskinrender.Activities.MainActivity;
import com.galrinia.minecraftskinrender.Activities.SkinActivity;
import com.galrinia.minecraftskinrender.R;
import com.galrinia.minecraftskinrender.models.FirebaseDataModel;
import com.galrinia.minecraftskinrender.models.FirebaseMVC;

public class SkinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final FirebaseDataModel firebaseDataModel;

    public SkinAdapter(Context context, FirebaseDataModel firebaseDataModel) {
        this.context = context;
        this.firebaseDataModel = firebaseDataModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row; the row's views are looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.skin_row, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FirebaseMVC skin = firebaseDataModel.getFirebaseMVCArrayList().get(position);
        View row = holder.itemView;
        ((ImageView) row.findViewById(R.id.skinImage)).setImageResource(skin.renderedResourceId);
        ((TextView) row.findViewById(R.id.views)).setText(context.getString(R.string.views, skin.getViews()));
        ((TextView) row.findViewById(R.id.downloads)).setText(context.getString(R.string.downloads, skin.getDownloads()));
        // position is captured at bind time and comes back from SkinActivity as POS, naming this
        // row to scroll back to.
        row.setOnClickListener(v -> {
            // The skin screen shows the image handed over in imgShow.
            MainActivity.imgShow[skin.index] = skin.renderedResourceId;
            ((Activity) context).startActivityForResult(new Intent(context, SkinActivity.class)
                    .putExtra("POS", position).putExtra("INDEX", skin.index).putExtra("SKIN", skin.resourceId), 21);
        });
    }

    @Override
    public int getItemCount() {
        return firebaseDataModel.getFirebaseMVCArrayList().size();
    }
}
