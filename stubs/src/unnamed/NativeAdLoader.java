package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's native ad loader. A load reports back later on the main looper with an
 * ad whose headline is the ad unit id.
 */
public class NativeAdLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final NativeAdContent.OnLoadedListener onLoadedListener;
    private final AdEventListener adListener;

    private NativeAdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        onLoadedListener = builder.onLoadedListener;
        adListener = builder.adListener;
    }

    /**
     * This ignores the request and never fails, unlike the ad SDK, which can report
     * onAdFailedToLoad. Each load yields one ad, passed to the loaded listener before onAdLoaded.
     */
    public void loadAd(AdRequestData request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onLoadedListener != null) {
                    onLoadedListener.onNativeAdLoaded(new NativeAdContent(adUnitId));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAdContent.OnLoadedListener onLoadedListener;
        private AdEventListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAdContent.OnLoadedListener onLoadedListener) {
            this.onLoadedListener = onLoadedListener;
            return this;
        }

        public Builder withAdListener(AdEventListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
