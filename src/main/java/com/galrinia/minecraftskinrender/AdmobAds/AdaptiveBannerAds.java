package com.galrinia.minecraftskinrender.AdmobAds;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.galrinia.minecraftskinrender.Configs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Places one anchored adaptive banner in the frame and loads it, or does nothing while SHOW_BANNER
 * is off.
 */
public class AdaptiveBannerAds {
    // As wide as the frame, or the screen before layout.
    public static void AdaptiveBannerAds(AdView adView, FrameLayout adFrame, Activity activity) {
        if (!Configs.SHOW_BANNER) return;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float width = adFrame.getWidth() > 0 ? adFrame.getWidth() : metrics.widthPixels;
        adView.setAdUnitId(Configs.BANNER_ID);
        // The ad size is given in dp, so pixels are divided by density and truncated: 1080 px at
        // density 2.75 gives 392.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (width / metrics.density)));
        // addView throws if adView already has a parent, so call this once per AdView.
        adFrame.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
