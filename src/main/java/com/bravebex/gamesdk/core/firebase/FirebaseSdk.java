package com.bravebex.gamesdk.core.firebase;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Performance traces kept by name. Starting a name again replaces its running trace.
 */
public class FirebaseSdk {

    public static final Map<String, Trace> runningTraces = new ConcurrentHashMap<>();

    public static void startTrace(String traceName, Map<String, String> attributes) {
        Trace trace = FirebasePerformance.getInstance().newTrace(traceName);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            trace.putAttribute(attribute.getKey(), attribute.getValue());
        }
        trace.start();
        runningTraces.put(traceName, trace);
    }

    /**
     * The attributes are added before the trace stops. A name with no running trace is ignored.
     */
    public static void stopTrace(String traceName, Map<String, String> attributes) {
        Trace trace = runningTraces.remove(traceName);
        if (trace == null) {
            return;
        }
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            trace.putAttribute(attribute.getKey(), attribute.getValue());
        }
        trace.stop();
    }

    public static boolean isTraceRunning(String traceName) {
        return runningTraces.containsKey(traceName);
    }
}
