/*
 * Shows a modal progress dialog while an AdMob interstitial or rewarded video loads, then reports
 * an integer result code to the OpenView the caller passed. All state is static. Each entry point
 * stores the context and callback in fields, builds the dialog with initLoader, shows it and
 * starts the load. The ad listeners later read those same fields to dismiss the dialog and call
 * open, so a newer call replaces what an earlier ad's listeners report to. The class also counts
 * installed non-system apps and places banner ads into a LinearLayout.
 */
package com.sydetra.seededitor3d.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.sydetra.seededitor3d.R;

public class AdUtil {
    /**
     * Callback that receives the result code. Each entry point sets it before any listener can
     * fire.
     */
    public static OpenView openActivity;
    public static Context context;
    public static RewardedVideoAd mAd;
    public static AlertDialog.Builder dialogBuilder;
    public static AlertDialog alertDialog;
    /**
     * Last result code: -1 interstitial failed to load, 0 interstitial shown, 1 user left the app
     * from it, 2 user left and the non-system app count is exactly one higher on return, 5
     * rewarded, 7 rewarded video failed to load.
     */
    public static int type = -1;

    /**
     * The fields must be set before initLoader and the load, because the listeners read them. The
     * dialog stays up until the ad loads or fails.
     */
    public static void openActivityWithAd(Context context, CustomLoader customLoader, OpenView openView) {
        AdUtil.context = context;
        AdUtil.openActivity = openView;
        initLoader(AdUtil.context);
        alertDialog.show();
        openActivityWithAdmobINTERSTITIAL(AdUtil.context);
    }

    public static void openRewardVideo(Context context, CustomLoader customLoader, OpenView openActivity) {
        AdUtil.context = context;
        AdUtil.openActivity = openActivity;
        initLoader(AdUtil.context);
        alertDialog.show();
        watchVideo();
    }

    /**
     * Builds a fresh dialog from the progress layout on each call and replaces the previous one in
     * alertDialog. The transparent window background leaves only the layout visible. Because the
     * dialog is non-cancelable, back presses don't close it; only the ad listeners do.
     */
    public static void initLoader(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        View layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
    }

    /*** REWARDED VIDEO BEGIN ***/
    public static void loadRewardedVideoAd() {
        // Uses the context the entry point stored, so that must be set first.
        mAd = MobileAds.getRewardedVideoAdInstance(context);
        mAd.loadAd(context.getString(R.string.reward_video), new AdRequest.Builder().build());
    }

    public static void watchVideo() {
        loadRewardedVideoAd();
        mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The dialog is dismissed before the video is shown, so it does not sit over it.
                alertDialog.dismiss();
                mAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d("VIDEO", "onRewardedVideoAdOpened");
                if (alertDialog != null)
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d("VIDEO", "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.d("VIDEO", "onRewardedVideoAdClosed");
                alertDialog.dismiss();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.d("VIDEO", "onRewarded");
                // The callback fires here, when the reward is earned, not when the video closes.
                // Closing without a reward only dismisses the dialog.
                type = 5;
                openActivity.open(type);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d("VIDEO", "onRewardedVideoAdLeftApplication");
                alertDialog.dismiss();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.d("VIDEO", "onRewardedVideoAdFailedToLoad=" + i);
                alertDialog.dismiss();
                // A failed load also reaches the callback, with code 7, so the caller can carry on
                // without the reward.
                type = 7;
                openActivity.open(type);
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("VIDEO", "onRewardedVideoCompleted");
                if (alertDialog != null)
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
            }
        });
    }
    /*** REWARDED VIDEO END ***/

    public static int getInstalledAppcount(Context context) {
        // Counts installed apps whose flags lack FLAG_SYSTEM. The interstitial listener compares
        // this count from when the user leaves the app with the count when the ad closes.
        PackageManager packageManager = context.getPackageManager();
        int count = 0;
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                count++;
            }
        }
        return count;
    }

    /*** ADMOB INTERSTITIAL (FULL) BEGIN ***/
    private static void openActivityWithAdmobINTERSTITIAL(Context context) {
        // A new InterstitialAd is made on each call. onAdLoaded shows it as soon as it loads and
        // then dismisses the dialog.
        final InterstitialAd mInterstitial = new InterstitialAd(context);
        mInterstitial.setAdUnitId(context.getString(R.string.interstitial));
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("ADMOB:", "onAdLoaded");
                mInterstitial.show();
                alertDialog.dismiss();
                type = 0;

            }

            @Override
            public void onAdClosed() {
                Log.e("ADMOB:", "onAdClosed");
                super.onAdClosed();
                // Worked case: leaving the app stored appCount 40. If 41 non-system apps are
                // installed when the ad closes, 40 + 1 == 41 and the code becomes 2. At 40 or 42
                // it stays 1. Without a prior leave, type is 0 and is passed through unchanged.
                if (type == 1 && (new StoreUserData(context).getInt("appCount") + 1) == getInstalledAppcount(context)) {
                    type = 2;
                }
                openActivity.open(type);
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("ADMOB:", "onAdLeftApplication");
                type = 1;
                // Saves the count at the moment of leaving so that onAdClosed can compare against
                // it.
                new StoreUserData(context).setInt("appCount", getInstalledAppcount(context));
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("ADMOB:", "onAdFailedToLoad");
                super.onAdFailedToLoad(i);
                alertDialog.dismiss();
                type = -1;
                // A failed load still calls open, with -1, so the caller continues without an ad.
                openActivity.open(type);
            }
        });

        mInterstitial.loadAd(new AdRequest.Builder().build());
    }
    /*** ADMOB INTERSTITIAL (FULL) END ***/


    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Loads a smart banner from the banner_home unit. The view is added to the layout only once it
     * has loaded, replacing any earlier children. Closing or failing empties the layout.
     */
    public static void Admob_Banner(final Context context, final LinearLayout linearLayout) {

        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(context.getString(R.string.banner_home));
        adView.loadAd(getAdRequest());

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println("AdUtils Banner onAdLoaded");
                if (linearLayout.getChildCount() > 0)
                    linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                System.out.println("AdUtils Banner onAdClosed");
                linearLayout.removeAllViews();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                System.out.println("AdUtils Banner onAdFailedToLoad-" + errorCode);
                if (linearLayout.getChildCount() > 0)
                    linearLayout.removeAllViews();
            }

        });
    }

    /**
     * Unlike Admob_Banner, adds the view at once with full-width, wrap-content params and only
     * toggles the layout's visibility. The layout is hidden until a load succeeds and hidden again
     * on failure. The caller supplies the unit id.
     */
    public static void loadBannerAdmobAd(final Context context, final LinearLayout linearLayout, String banner) {
        linearLayout.setVisibility(View.GONE);
        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(banner);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("ADMOB BANNER:", "onAdLoaded");
                linearLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("ADMOB BANNER:", "onAdFailedToLoad");
                linearLayout.setVisibility(View.GONE);
            }

        });

        adView.loadAd(new AdRequest.Builder().build());
        LinearLayout.LayoutParams paramsAd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Clears earlier banners, so repeated calls leave just one in the layout.
        if (linearLayout.getChildCount() > 0)
            linearLayout.removeAllViews();
        linearLayout.addView(adView, paramsAd);
    }

}
