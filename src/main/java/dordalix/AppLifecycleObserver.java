/*
 * Forwards the app process's foreground and background transitions to the shared
 * AdmobWaterfallAdManager: a process resume calls its onResume and a pause calls its onPause.
 * Adding an observer to the process lifecycle must happen on the main thread, so the constructor
 * registers directly when already there and otherwise posts the registration to the main looper.
 */
package dordalix;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;

public final class AppLifecycleObserver implements DefaultLifecycleObserver {

    public AppLifecycleObserver() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            registerLifecycle();
        } else {
            new Handler(Looper.getMainLooper()).post(this::registerLifecycle);
        }
    }

    public void registerLifecycle() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        AdmobWaterfallAdManager.getInstance().onResume();
    }


    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        AdmobWaterfallAdManager.getInstance().onPause();
    }
}
