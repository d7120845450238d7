/*
 * Plain holder for the seven dependencies of the performance engine. The constructor copies each
 * argument into a public final field, with no checks, and does nothing else. The fields are set
 * once and read directly by users.
 */
package app.perf;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import clock.Clock;
import component.ComponentProvider;

/**
 * The performance engine, built by PerfEngineFactory from its seven dependencies.
 */
public final class PerfEngine {
    public final FirebaseApp firebaseApp;
    public final ComponentProvider transportFactory;
    public final Clock clock;
    public final ComponentProvider logTransportFactory;
    public final RemoteConfigManager remoteConfig;
    public final ConfigResolver config;
    public final SessionManager sessionManager;

    /**
     * Argument order matters: transportFactory and logTransportFactory share the type
     * ComponentProvider, so passing them swapped compiles and silently mixes the two fields.
     */
    public PerfEngine(FirebaseApp firebaseApp,
                      ComponentProvider transportFactory,
                      Clock clock,
                      ComponentProvider logTransportFactory,
                      RemoteConfigManager remoteConfig,
                      ConfigResolver config,
                      SessionManager sessionManager) {
        this.firebaseApp = firebaseApp;
        this.transportFactory = transportFactory;
        this.clock = clock;
        this.logTransportFactory = logTransportFactory;
        this.remoteConfig = remoteConfig;
        this.config = config;
        this.sessionManager = sessionManager;
    }
}
