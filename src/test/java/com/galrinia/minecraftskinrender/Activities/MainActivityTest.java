/*
 * Robolectric tests that run MainActivity against the in-memory Firebase stub. Before each test
 * the database path is emptied and refilled with three skins. Each test then launches the
 * activity, taps drawer items and idles the main looper so that the stub's posted listener calls
 * run. Results are read from the model as "index views downloads" rows, for example "0 12 5", with
 * "null" for a missing counter.
 */
package com.galrinia.minecraftskinrender.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.*;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.*;

import com.galrinia.minecraftskinrender.*;
import com.galrinia.minecraftskinrender.AdmobAds.AdmobInterstitialAds;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.*;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final DatabaseReference skins = FirebaseDatabase.getInstance().getReference(Configs.MAIN_DATABASE_PATH);
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void fill() throws Exception {
        // The database is a process-wide singleton, so without this the data of earlier tests
        // would leak in.
        skins.setValue(null);
        // Start.fill stores numbers as strings, so views 12 is read back as "12"; skin0002 has no
        // downloads, hence null in its row.
        Start.fill(skins, new JSONObject("{skin0000: {downloads: 5, views: 12}, skin0001: {downloads: 9, views: 3}, skin0002: {views: 7}}"));
    }

    void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void idle() {
        // Runs everything posted within one second, including the stub's listener callbacks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void tap(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    String rows() {
        return activity.firebaseDataModel.getFirebaseMVCArrayList().stream().map(skin -> skin.index + " " + skin.view + " " + skin.download).collect(Collectors.joining(", "));
    }

    @Test
    public void launchListsEachChildInOrderAndStopsTheSpinner() {
        launch();
        assertEquals("0 12 5, 1 3 9, 2 7 null", rows());
        View row = ((RecyclerView) activity.findViewById(R.id.recylerview)).getChildAt(2);
        assertEquals(R.drawable.b2, shadowOf(((ImageView) row.findViewById(R.id.skinImage)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.rotateloading).getVisibility());
    }

    @Test
    public void developerModeSetsEveryCounterToOneUnderFourDigitKeys() throws Exception {
        Start.fill(skins, new JSONObject("{skin0042: {views: 9}, skin0114: {views: 9}}"));
        Configs.DEVELOPER_MODE = true;
        launch();
        // Reset right after launch because Configs.DEVELOPER_MODE is static and would carry over
        // into later tests.
        Configs.DEVELOPER_MODE = false;
        assertEquals(Configs.TOTAL_SKIN, rows().split(", ").length);
        // Splitting on " 1 1" gives one piece per row ending that way, since the trailing empty
        // piece is dropped: "0 1 1, 1 1 1" gives ["0", ", 1"], two pieces. So every row must read
        // views 1 and downloads 1.
        assertEquals(Configs.TOTAL_SKIN, rows().split(" 1 1").length);
    }

    @Test
    public void mostViewedAndMostDownloadedSortHighestFirst() {
        launch();
        tap(R.id.nav_most_view);
        // Views 12, 7, 3, in descending order.
        assertEquals("0 12 5, 2 7 null, 1 3 9", rows());
        tap(R.id.nav_most_download);
        // Downloads 9, then 5, then the row with no downloads last.
        assertEquals("1 3 9, 0 12 5, 2 7 null", rows());
        assertEquals("3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeListsLiveChangesOnceUntilPaused() {
        launch();
        tap(R.id.nav_home);
        // After a second tap and one change, there must still be three rows, not doubled ones.
        tap(R.id.nav_home);
        skins.child("skin0001/views").setValue("100");
        idle();
        String shown = rows();
        assertEquals("0 12 5, 1 100 9, 2 7 null", shown);
        // Pausing must stop live updates, so the write of 200 leaves the rows as they were.
        controller.pause();
        skins.child("skin0001/views").setValue("200");
        idle();
        assertEquals(shown, rows());
    }

    @Test
    public void linksStartTheirIntentsAndCloseTheDrawerAndExitFinishes() {
        launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        String started = "";
        for (int item : new int[] {R.id.nav_moreapp, R.id.nav_rateapp, R.id.nav_policy, R.id.nav_contact}) {
            tap(item);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Strips the action prefix, so android.intent.action.VIEW becomes VIEW.
            started += intent.getAction().replace("android.intent.action.", "") + " " + intent.getDataString() + "\n";
        }
        assertEquals("VIEW " + Configs.MORE_APP_LINK + "\nVIEW https://play.google.com/store/apps/details?id=com.example.minecraft.alexfaces\nVIEW "
                + Configs.PRIVACY_POLICY + "\nSENDTO mailto:" + Configs.MAIL + "\n", started);
        drawer.computeScroll(); // as a drawn frame would, once the closing slide's time has passed
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        tap(R.id.nav_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openSkinSaveItAndComeBackToItsRow() throws Exception {
        // Skins 3 to 29 make 30 rows, enough to scroll down to row 25.
        for (int i = 3; i < 30; i++) skins.child(String.format("skin%04d/views", i)).setValue("0");
        launch();
        RecyclerView list = activity.findViewById(R.id.recylerview);
        // Opens the second row, skin0001.
        list.getChildAt(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(21, started.requestCode);
        SkinActivity skin = Robolectric.buildActivity(SkinActivity.class, started.intent).setup().get();
        skin.findViewById(R.id.download).performClick();
        // Expects the TIRAMISU array, so the test must run at SDK 33 or above.
        assertArrayEquals(Configs.TIRAMISU_PERM, shadowOf(skin).getLastRequestedPermission().requestedPermissions);
        // -1 is PERMISSION_DENIED; the new int[1] below holds 0, which is PERMISSION_GRANTED.
        skin.onRequestPermissionsResult(1, Configs.TIRAMISU_PERM, new int[] {-1});
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "a1.png");
        assertFalse(saved.exists());
        assertEquals("Permission refused: nothing saved", ShadowToast.getTextOfLatestToast());
        skin.onRequestPermissionsResult(1, Configs.TIRAMISU_PERM, new int[1]);
        byte[] png = Files.readAllBytes(saved.toPath());
        // Decoding pixels needs the native graphics mode set on this test; one pixel of the saved
        // PNG is compared with the source drawable.
        assertEquals(BitmapFactory.decodeResource(skin.getResources(), R.drawable.a1).getPixel(9, 9), BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(9, 9));
        assertEquals("Saved a1.png in Pictures", ShadowToast.getTextOfLatestToast());

        skin.onBackPressed();
        // Hands SkinActivity's result, which carries POS 1, back to MainActivity as the system
        // would.
        shadowOf(activity).receiveResult(started.intent, shadowOf(skin).getResultCode(), shadowOf(skin).getResultIntent());
        list.scrollToPosition(25);
        idle();
        controller.pause().resume();
        idle();
        // Although the list was scrolled to row 25, it must be back at row 1 after pause and
        // resume.
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        tap(R.id.nav_home);
        // Skin 1 now reads views 4 and downloads 10: 3 + 1 from opening the screen and 9 + 1 from
        // the save.
        assertTrue(rows().startsWith("0 12 5, 1 4 10, "));
    }

    @Test
    public void launchShowsAFrameWideBannerAndSetsUpInterstitialAndPush() throws Exception {
        launch();
        FrameLayout frame = activity.findViewById(R.id.frameLayout);
        AdView banner = (AdView) frame.getChildAt(0);
        assertEquals(Configs.BANNER_ID, banner.getAdUnitId());
        // The banner's pixel width equals the frame's, because of the adaptive sizing in dp.
        assertEquals(frame.getWidth(), banner.getAdSize().getWidthInPixels(activity));
        assertEquals(Configs.INTERSTITIAL_ID, AdmobInterstitialAds.interstitialAd.getAdUnitId());
        // Reads OneSignal's private static delayedInitParams and its appId by reflection, so
        // renaming either field in the library breaks this test.
        Field params = OneSignal.class.getDeclaredField("delayedInitParams"), appId = params.getType().getDeclaredField("appId");
        AccessibleObject.setAccessible(new Field[] {params, appId}, true);
        assertEquals(Configs.ONESIGNAL_APP_ID, appId.get(params.get(null)));
    }
}
