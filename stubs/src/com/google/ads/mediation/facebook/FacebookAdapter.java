package com.google.ads.mediation.facebook;

import android.os.Bundle;

/**
 * Stand-in for a mediation adapter of the ad SDK: the app names its class and builds its extras
 * with the nested builder.
 */
public class FacebookAdapter {
    public static class d {
        private boolean flag;

        public d a(boolean flag) {
            this.flag = flag;
            return this;
        }

        public Bundle a() {
            Bundle extras = new Bundle();
            extras.putBoolean("flag", flag);
            return extras;
        }
    }
}
