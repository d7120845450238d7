// Stand-in for Firebase, which is not served here (see README): called members only.
package com.google.firebase.perf.metrics;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps its attributes and whether it runs; logs its duration when it stops.
 */
public final class Trace {
    public final String name;
    public final Map<String, String> attributes = new ConcurrentHashMap<>();
    public volatile boolean running = false;
    private long startMillis;

    public Trace(String name) {
        this.name = name;
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void start() {
        startMillis = System.currentTimeMillis();
        running = true;
    }

    public void stop() {
        running = false;
        Log.i("FirebasePerformance", name + " " + attributes + " took " + (System.currentTimeMillis() - startMillis) + " ms");
    }
}
