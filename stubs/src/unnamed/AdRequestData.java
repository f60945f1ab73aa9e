package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's ad request: holds the mediation extras it was built with.
 */
public class AdRequestData {
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequestData(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtras(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequestData build() {
            return new AdRequestData(networkExtras);
        }
    }
}
