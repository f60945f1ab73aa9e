package quatalix.info.idcard;

import android.app.Application;
import android.content.Context;

import unnamed.AnalyticsTracker;

/**
 * The application: keeps itself and its context for the classes that have no other way to reach
 * them.
 */
public class CardApplication extends Application {
    private static CardApplication instance;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything reads them; IdCardDatabase takes the context when its class loads.
        instance = this;
        context = getApplicationContext();
        AnalyticsTracker.getInstance().init(this);
    }

    public static CardApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return getContext();
    }

    /**
     * A stored setting, false unless set.
     */
    public boolean shouldSkipAds() {
        return getSharedPreferences("settings", MODE_PRIVATE).getBoolean("skip_ads", false);
    }
}
