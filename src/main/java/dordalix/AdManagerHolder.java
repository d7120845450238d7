package dordalix;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;

public abstract class AdManagerHolder {
    /**
     * A single shared instance, created when this holder class is first loaded.
     */
    public final static AdmobWaterfallAdManager adManager = new AdmobWaterfallAdManager();
    // Started once adManager is set: its first callback can come at once and reads it.
    public final static AppLifecycleObserver lifecycleObserver = new AppLifecycleObserver();
}
