package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ad SDK's interstitial ad. A load reports back later on the main looper, and
 * show() only logs that the ad was shown; loads are logged too.
 */
public class Interstitial {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdEventListener adListener;
    private boolean loaded;

    public Interstitial(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequestData request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                Log.i("Interstitial", "loaded: " + adUnitId);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * An interstitial is shown once; it has to be loaded again after that.
     */
    public void show() {
        loaded = false;
        Log.i("Interstitial", "shown: " + adUnitId);
    }
}
