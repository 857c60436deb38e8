/*
 * Loads a list of skins from the Firebase Realtime Database node Configs.MAIN_DATABASE_PATH and
 * shows it in a vertical RecyclerView through SkinAdapter, backed by a shared FirebaseDataModel.
 * Each child of that node is matched by its order to two bundled drawables, a skin image and a
 * rendered image, whose names are a prefix plus the child's index. onCreate does a one-time read,
 * while the home item in the drawer calls GetData, which attaches a listener that stays
 * registered; both listeners are kept in valueEventListener so that onPause can detach them. The
 * other drawer items sort the loaded list by views or downloads, or open outside links and mail. A
 * position returned by the screen started with request code 21 is stored in lastPos and scrolled
 * to on resume.
 */
package com.galrinia.minecraftskinrender.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrinia.minecraftskinrender.Adapters.SkinAdapter;
import com.galrinia.minecraftskinrender.AdmobAds.AdaptiveBannerAds;
import com.galrinia.minecraftskinrender.AdmobAds.AdmobInterstitialAds;
import com.galrinia.minecraftskinrender.Configs;
import com.galrinia.minecraftskinrender.R;
import com.galrinia.minecraftskinrender.models.FirebaseDataModel;
import com.galrinia.minecraftskinrender.models.FirebaseMVC;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kernel.appcompat.AppCompat;
import com.onesignal.OneSignal;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    RotateLoading rotateLoading;
    FirebaseDatabase database;
    DatabaseReference myRef;
    FirebaseDataModel firebaseDataModel;
    ValueEventListener valueEventListener; // dinlemeyi kapatmak için.
    ArrayList<Integer> skinPathDown = new ArrayList<>();
    ArrayList<Integer> skinPathShow = new ArrayList<>();
    /**
     * Running child index, set to -1 before each pass so that the first child gets 0; it builds
     * the drawable names and is the index stored with each row.
     */
    int skinINT = -1;
    /**
     * Starts at 0, so the list opens at the top until a result with request code 21 sets another
     * position.
     */
    int lastPos = 0;
    /**
     * Holds Configs.TOTAL_SKIN (115) slots; it is static, so it is shared by all instances and
     * outlives the activity.
     */
    public static int []imgShow = new int[Configs.TOTAL_SKIN];
    RecyclerView recyclerView;
    SkinAdapter skinAdapter;
    FrameLayout adFrame;
    LinearLayoutManager linearLayoutManager;
    private FirebaseAnalytics mFirebaseAnalytics;

    FirebaseMVC firebaseMVC;
    /**
     * Set by setCreatePathRef to the downloads and views children of one skin entry.
     */
    DatabaseReference createPathRef1,createPathRef2;



    /**
     * Finishes every activity in the task and ends the process, so Back never returns to an
     * earlier screen.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
        System.exit(0);
    }
    public void GetData(){

        // This listener stays registered and runs again on every change. It is kept in
        // valueEventListener so that onPause can remove it, and replaces the one before.
        myRef.removeEventListener(valueEventListener);
        myRef.addValueEventListener(valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                skinINT = -1;
                // Each call lists the whole node again, so the rows of the last call go first.
                firebaseDataModel.getFirebaseMVCArrayList().clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    skinINT ++;
                    // Both counts are stored as strings (setCreatePathRef writes "1"), so they are
                    // read as String; a child without the field yields null.
                    String view = ds.child("views").getValue(String.class);
                    String download = ds.child("downloads").getValue(String.class);
                    // Drawables are matched by child order, not by key: the fourth child (skinINT
                    // 3) maps to Configs.TAG_NAME + "3" and Configs.TAG_RENDER + "3". Snapshot
                    // children come in key order, and the zero-padded keys from setCreatePathRef
                    // make that order numeric.
                    String res = Configs.TAG_NAME  + skinINT;
                    String resRes = Configs.TAG_RENDER  + skinINT;

                    // getIdentifier returns 0 when no drawable has that name, for example when the
                    // database has more children than there are bundled images.
                    int resourceId = getResources().getIdentifier(res, "drawable", getPackageName());
                    int rendered_ResourceId = getResources().getIdentifier(resRes, "drawable", getPackageName());

                    firebaseDataModel.AddDataToArrayList(download,view,resourceId,rendered_ResourceId  , skinINT);


                    Log.i("SAYI", String.valueOf(skinINT));
                    skinAdapter = new SkinAdapter(MainActivity.this, firebaseDataModel);
                    recyclerView.setAdapter(skinAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                    linearLayoutManager = new LinearLayoutManager(MainActivity.this);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);


                }
                // The loading spinner is hidden only after the whole snapshot has been added.
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
                Log.i("Marduk FINISG", "Bitti");
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_moreapp: {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Configs.MORE_APP_LINK)));
                break;
            }
            case  R.id.nav_rateapp:{
                // Opens the Play Store page for this app's own package id.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
                break;
            }
            case   R.id.nav_contact:{
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"+ Configs.MAIL));
                startActivity(emailIntent);
                break;
            }
            case  R.id.nav_most_view:{
                // Sorts the shared model list in place, highest views first: views 5, 12 and 7
                // become 12, 7 and 5. A new adapter over the same model then shows the new order.
                // Each row keeps the index it was stored with, so its drawables still match.
                Collections.sort(firebaseDataModel.getFirebaseMVCArrayList(), (obj1, obj2) -> obj2.getViews() - obj1.getViews());
                skinAdapter = new SkinAdapter(MainActivity.this, firebaseDataModel);
                recyclerView.setAdapter(skinAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                skinAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.nav_most_download:{
                Collections.sort(firebaseDataModel.getFirebaseMVCArrayList(), (obj1, obj2) -> obj2.getDownloads() - obj1.getDownloads());
                skinAdapter = new SkinAdapter(MainActivity.this, firebaseDataModel);
                recyclerView.setAdapter(skinAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                skinAdapter.notifyDataSetChanged();
                // Shows the number of loaded rows as a short toast.
                Toast.makeText(this, String.valueOf(firebaseDataModel.getFirebaseMVCArrayList().size()), Toast.LENGTH_SHORT).show();

                break;
            }
            case R.id.nav_policy:{
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Configs.PRIVACY_POLICY)));
                break;
            }
            case R.id.nav_exit:{
                // Closes only this activity, unlike Back, which ends the whole task.
                finish();
                break;
            }
            case R.id.nav_home:{
                // Clears the list and reloads it in key order through GetData, which leaves a
                // listener attached until onPause. With no break, control falls into default,
                // which only breaks.
                firebaseDataModel.getFirebaseMVCArrayList().clear();
                GetData();
            }
            default:
                break;
        }


        // The drawer is closed for every item, and true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request code 21 changes lastPos; any other result keeps the
        // previous position.
        if (requestCode == 21) {
            if (resultCode == Activity.RESULT_OK) {
                lastPos = data.getIntExtra("POS",0); // son seçilen resime gitmek için stringe kaydetmeye gerek kalmadı
            }
        }
    }
    @Override
    protected void onResume() {

        // Also runs right after onCreate, before any data has arrived, when the list has no rows
        // to scroll to.
        recyclerView.scrollToPosition(lastPos);
        super.onResume();
    }

    /**
     * Zero-pads position to four digits so that keys sort in numeric order: 7 gives "0007", 42
     * gives "0042", 315 gives "0315", and 1234 stays "1234". Five or more digits are not padded.
     * It then overwrites both counts of skin<path> with "1".
     */
    public void setCreatePathRef(int position){
        String path;
        if (position < 10) {
            path = "000" + position;
        } else if (position > 9 & position < 100) {
            path = "00" + position;
        } else if (position > 99 & position < 1000) {
            path = "0" + position;
        } else if (position > 999 & position < 10000) {
            path = String.valueOf(position);
        }else{
            path = String.valueOf(position);
        }
        createPathRef1 = database.getReference(Configs.MAIN_DATABASE_PATH + "/skin" + path + "/downloads");
        createPathRef2 = database.getReference(Configs.MAIN_DATABASE_PATH+ "/skin" + path + "/views");
        createPathRef1.setValue("1");
        createPathRef2.setValue("1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdmobInterstitialAds.ShowInterstitialAds(this);
        setContentView(R.layout.main_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AppCompat.supportLibrary(this);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        OneSignal.promptForPushNotifications();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);



        firebaseDataModel = new FirebaseDataModel();
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference(Configs.MAIN_DATABASE_PATH);
        rotateLoading = findViewById(R.id.rotateloading);
        rotateLoading.start();
        recyclerView = findViewById(R.id.recylerview);


        // In developer mode, seeds entries skin0000 to skin0114, each with counts of "1", before
        // the list is read.
        if(Configs.DEVELOPER_MODE){
            for(int i = 0; i < Configs.TOTAL_SKIN; i++){
                setCreatePathRef(i);
            }
        }


        // Fires once and then stops listening. Unlike GetData, it does not clear the list, because
        // it runs only on the new, empty model. Storing it in valueEventListener gives GetData and
        // onPause a listener to pass to removeEventListener.
        myRef.addListenerForSingleValueEvent(valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                skinINT = -1;
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    skinINT ++;
                    String view = ds.child("views").getValue(String.class);
                    String download = ds.child("downloads").getValue(String.class);
                    String res = Configs.TAG_NAME  + skinINT;
                    String resRes = Configs.TAG_RENDER  + skinINT;

                    int resourceId = getResources().getIdentifier(res, "drawable", getPackageName());
                    int rendered_ResourceId = getResources().getIdentifier(resRes, "drawable", getPackageName());

                    firebaseDataModel.AddDataToArrayList(download,view,resourceId,rendered_ResourceId  , skinINT);
                    Log.i("SAYI", String.valueOf(skinINT));
                    skinAdapter = new SkinAdapter(MainActivity.this, firebaseDataModel);
                    recyclerView.setAdapter(skinAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                    linearLayoutManager = new LinearLayoutManager(MainActivity.this);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);


                }
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
                Log.i("Marduk FINISG", "Bitti");
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });






        AdView adView = new AdView(this);
        adFrame = findViewById(R.id.frameLayout);
        // Places an adaptive banner in the frame and requests an interstitial for later display.
        AdaptiveBannerAds.AdaptiveBannerAds(adView,adFrame,this);
        AdmobInterstitialAds.AdmobInterstitialRequest(this);
    }
    @Override
    protected void onPause() {
        // Errors from detaching the listener are ignored, so super.onPause is always reached.
        try {
            myRef.removeEventListener(valueEventListener);
        }catch (Exception e){

        }
        super.onPause();
    }
}
