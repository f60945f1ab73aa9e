package unnamed;

/**
 * Stand-in for the ad SDK's ad listener: callbacks that do nothing unless overridden.
 */
public class AdEventListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
