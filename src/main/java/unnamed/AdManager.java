/*
 * Loads and shows interstitial and native ads as a process-wide singleton that holds the
 * application context. Interstitials take one of two paths. reloadInterstitial preloads an ad and
 * caches it in interstitialAd once it has loaded. showInterstitial shows that cached ad or, when
 * none is ready, falls back to loadInterstitial, which shows a fresh ad as soon as it loads. Both
 * show paths skip showing when CardApplication reports that ads should be skipped, and native ads
 * are inflated into a layout, bound asset by asset, and swapped into a caller's container.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import check.cek.ktp.R;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import quatalix.info.idcard.CardApplication;

public class AdManager {
    /**
     * Written only inside the class-level lock in getInstance; volatile makes the published
     * reference visible to other threads.
     */
    private static volatile AdManager instance = null;

    /**
     * The first caller's context fixes the stored one; contexts passed on later calls are ignored
     * once the instance exists.
     */
    public static AdManager getInstance(Context context) {
        synchronized (AdManager.class) {
            if (null == instance) {
                instance = new AdManager(context);
            }
            return instance;
        }
    }

    private Context context;
    /**
     * Cached ready interstitial, set only from reloadInterstitial's load callback and read by
     * showInterstitial.
     */
    private Interstitial interstitialAd;

    /**
     * Keeping the application context rather than the caller's keeps this long-lived singleton
     * from holding on to an activity.
     */
    private AdManager(Context context) { this.context = context.getApplicationContext(); }

    /**
     * Show-on-load path: the new ad is never cached in interstitialAd, so each call makes a
     * separate request and shows that ad when its load callback fires.
     */
    public void loadInterstitial(String adUnitId) {
        final Interstitial interstitial = new Interstitial(context);
        interstitial.setAdUnitId(adUnitId);
        AdRequestData adRequest = new AdRequestData.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The skip check runs when the ad finishes loading, not when this method is
                // called, so a change made during loading still takes effect.
                if (CardApplication.getInstance().shouldSkipAds()) { return; }
                interstitial.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("ad", "onAdFailedToLoad:" + i);
            }
        });
    }

    public void reloadInterstitial(String adUnitId) {
        // Returns early when a loaded ad is already cached, so repeated calls don't replace a
        // ready ad; a missing or unloaded one triggers a new request.
        if (null != interstitialAd && interstitialAd.isLoaded()) { return; }
        final Interstitial interstitial = new Interstitial(context);
        interstitial.setAdUnitId(adUnitId);
        AdRequestData adRequest = new AdRequestData.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Only a successfully loaded ad becomes the cached one; a failed load leaves the
                // previous value in place.
                interstitialAd = interstitial;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("ad", "onAdFailedToLoad:" + i);
            }
        });
    }

    public void showInterstitial(String adUnitId) {
        // With no ready ad, the request to show is served late by loading one that shows itself
        // when it arrives, rather than being dropped.
        if (null == interstitialAd || !interstitialAd.isLoaded()) {
            loadInterstitial(adUnitId);
            return;
        }
        // The cached ad stays in the field after it is shown; this method does not clear it.
        if (CardApplication.getInstance().shouldSkipAds()) { return; }
        interstitialAd.show();
    }

    public void loadNativeAd(String adUnitId, final LinearLayout container) {
        // The bundle comes from FacebookAdapter's nested builder and is attached below as network
        // extras keyed by FacebookAdapter.class.
        Bundle extras = new FacebookAdapter.d().a(false).a();
        final AdRequestData adRequest = new AdRequestData.Builder().addNetworkExtras(FacebookAdapter.class, extras).build();

        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(context, adUnitId);
        builder.forNativeAd(new NativeAdContent.OnLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAdContent nativeAd) {
                // A fresh view with no parent is inflated for each loaded ad, so it can be added
                // to the container below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                    .inflate(R.layout.admob_native, null);
                bindNativeAd(nativeAd, adView);
                // Clearing first keeps only the newest ad in the container when this method is
                // called again for the same layout.
                container.removeAllViews();
                container.addView(adView);
            }
        });

        // Only onAdLoaded is overridden, and it just calls super; load failures get whatever the
        // base listener does.
        builder.withAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        NativeAdLoader adLoader = builder.build();
        // Load the native ad with the Facebook mediation extras.
        adLoader.loadAd(adRequest);
    }

    private void bindNativeAd(NativeAdContent nativeAd, UnifiedNativeAdView adView) {
        // Either argument being null leaves the view untouched.
        if (null == adView) {
            return;
        }
        if (null == nativeAd) {
            return;
        }

        // Register the asset views of the layout with the ad view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Populate the ad view with the ad's assets.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Assets that are missing are hidden.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the missing asset's space in the layout, unlike the GONE used for
            // the icon below.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // GONE also frees the icon's space in the layout when the ad has no icon.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating is a Double; floatValue narrows it for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attach the native ad to the populated view.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        AdVideoController vc = nativeAd.getVideoController();

        // Register video callbacks when the ad has a video asset.
        if (vc.hasVideoContent()) {
            // Callbacks are registered only for ads with video content, and onVideoEnd just defers
            // to the base callback.
            vc.setVideoCallbacks(new AdVideoController.VideoCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }
}
