/*
 * Holds the app-wide settings: ad switches and unit ids, the drawable name prefixes, the skin
 * count, the database root node and the permission sets. The permission set to request is picked
 * by platform level. On Android 13 and later it is READ_MEDIA_IMAGES, and on earlier versions it
 * is the read and write external storage pair. The arrays are filled in a static block when the
 * class first loads.
 */
package com.galrinia.minecraftskinrender;

import android.Manifest;

public class Configs {
    /**
     * These two switches are Boolean and not final, so other code can turn the ads on or off while
     * the app runs.
     */
    public static Boolean SHOW_INTERSTITIAL = true;
    public static Boolean SHOW_BANNER = true;
    public static final boolean SHOW_OPEN_APP = false;

    // Drawable name prefixes: skin images and rendered skins.
    public static String TAG_NAME = "a";
    public static final String TAG_RENDER = "b";

    public static final String MAIL = "contact@mail.example";
    /**
     * MainActivity uses this to size imgShow and to bound the developer seeding loop, which gives
     * indexes 0 to 114.
     */
    public static final int TOTAL_SKIN = 115;
    public static final String PRIVACY_POLICY = "https://policy.example/2021/04/privacy-policy-for-skin-alex-faces-for.html";

    public static final String INTERSTITIAL_ID ="YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String BANNER_ID ="YOUR_ADMOB_BANNER_ID";
    public static final String MORE_APP_LINK = "https://play.google.com/store/apps/developer?id=ExampleDev";

    /**
     * When true, MainActivity's onCreate resets the downloads and views of every seeded skin to
     * "1".
     */
    public static Boolean DEVELOPER_MODE = false;

    public static final String APP_OPEN_ID = "YOUR_ADMOB_APP_OPEN_ID";
    public static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";


    /**
     * Root node read by MainActivity; each child holds "views" and "downloads" as strings.
     */
    public static final String MAIN_DATABASE_PATH = "skinDatabase";

    /**
     * Two slots for the storage pair used before Android 13.
     */
    public static String [] NORMAL_PERM = new String[2];
    public static String [] TIRAMISU_PERM = new String[1];

    static{
        TIRAMISU_PERM[0] = Manifest.permission.READ_MEDIA_IMAGES;
        NORMAL_PERM[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
        NORMAL_PERM[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }
    public static final int KEY_SKIN = 6;

}
