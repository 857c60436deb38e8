package com.kernel.appcompat;

import android.app.Activity;

/** Stand-in for an outside library that no registry serves; the app expects nothing back. */
public class AppCompat {
    public static void supportLibrary(Activity activity) {
    }
}
