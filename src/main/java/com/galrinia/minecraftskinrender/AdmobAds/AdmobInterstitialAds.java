package com.galrinia.minecraftskinrender.AdmobAds;

import android.app.Activity;

import com.galrinia.minecraftskinrender.Configs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps one shared interstitial. AdmobInterstitialRequest replaces it with a newly loading ad,
 * whatever SHOW_INTERSTITIAL says. ShowInterstitialAds shows it only after loading has finished,
 * and silently does nothing before any request.
 */
public class AdmobInterstitialAds {
    public static InterstitialAd interstitialAd;

    public static void AdmobInterstitialRequest(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(Configs.INTERSTITIAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void ShowInterstitialAds(Activity activity) {
        if (Configs.SHOW_INTERSTITIAL && interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
    }
}
