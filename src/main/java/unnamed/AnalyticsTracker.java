/*
 * Lazily creates one process-wide holder for a FirebaseAnalytics instance; the nested Holder class
 * is initialized on the first getInstance call, which the JVM makes thread-safe.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {

    private static class Holder {
        static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    }

    private FirebaseAnalytics firebaseAnalytics;

    private AnalyticsTracker() {

    }

    public static AnalyticsTracker getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        // A null context leaves the field as it was; later calls replace it with the instance for
        // the application context.
        if (null == context) { return; }
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }
}
