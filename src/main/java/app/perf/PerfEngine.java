package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import clock.Clock;
import component.ComponentProvider;

/**
 * The performance engine, built by PerfEngineFactory from its seven dependencies.
 */
public final class PerfEngine {
    public final com.google.firebase.f_2 firebaseApp;
    public final ComponentProvider transportFactory;
    public final Clock clock;
    public final ComponentProvider logTransportFactory;
    public final RemoteConfigManager remoteConfig;
    public final com.google.firebase.perf.config.a_2 config;
    public final SessionManager sessionManager;

    public PerfEngine(com.google.firebase.f_2 firebaseApp,
                      ComponentProvider transportFactory,
                      Clock clock,
                      ComponentProvider logTransportFactory,
                      RemoteConfigManager remoteConfig,
                      com.google.firebase.perf.config.a_2 config,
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
