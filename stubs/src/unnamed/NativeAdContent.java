package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the ad SDK's native ad: a headline and no other assets, and no video.
 */
public class NativeAdContent {
    public interface OnLoadedListener {
        void onNativeAdLoaded(NativeAdContent nativeAd);
    }

    public interface Image {
        Drawable getDrawable();
    }

    private final String headline;
    private final AdVideoController videoController = new AdVideoController();

    NativeAdContent(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * These getters return null, where the ad SDK gives the served ad's asset when it has one.
     */
    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public AdVideoController getVideoController() {
        return videoController;
    }
}
