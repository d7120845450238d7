/*
 * Builds a PerfEngine from seven dependency providers. create and the constructor only store those
 * providers. Each get call resolves all seven, casts each to its concrete type and passes them to
 * provideEngine, which always constructs a new PerfEngine. Nothing is cached, so every get returns
 * a fresh engine.
 */
package app.perf;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import clock.Clock;
import component.ComponentProvider;
import di.Provider;

public final class PerfEngineFactory implements Provider {
    /**
     * Providers are stored rather than values, so dependencies are resolved only when get runs.
     */
    private final Provider firebaseAppProvider;
    private final Provider transportFactoryProvider;
    private final Provider clockProvider;
    private final Provider logTransportFactoryProvider;
    private final Provider remoteConfigProvider;
    private final Provider configProvider;
    private final Provider sessionManagerProvider;

    /**
     * The parameter order must match the order in which get casts and passes the values.
     */
    public PerfEngineFactory(Provider firebaseApp,
                              Provider transportFactory,
                              Provider clock,
                              Provider logTransportFactory,
                              Provider remoteConfig,
                              Provider config,
                              Provider sessionManager) {
        this.firebaseAppProvider = firebaseApp;
        this.transportFactoryProvider = transportFactory;
        this.clockProvider = clock;
        this.logTransportFactoryProvider = logTransportFactory;
        this.remoteConfigProvider = remoteConfig;
        this.configProvider = config;
        this.sessionManagerProvider = sessionManager;
    }

    /**
     * Same result as calling the constructor with the same seven providers in the same order.
     */
    public static PerfEngineFactory create(Provider firebaseApp,
                                          Provider transportFactory,
                                          Provider clock,
                                          Provider logTransportFactory,
                                          Provider remoteConfig,
                                          Provider config,
                                          Provider sessionManager) {
        return new PerfEngineFactory(firebaseApp, transportFactory, clock, logTransportFactory,
                remoteConfig, config, sessionManager);
    }

    /**
     * Static, so a caller holding resolved values can build an engine without a factory.
     */
    public static PerfEngine provideEngine(
            FirebaseApp firebaseApp,
            ComponentProvider transportFactory,
            Clock clock,
            ComponentProvider logTransportFactory,
            RemoteConfigManager remoteConfig,
            ConfigResolver config,
            SessionManager sessionManager) {
        return new PerfEngine(firebaseApp, transportFactory, clock, logTransportFactory,
                remoteConfig, config, sessionManager);
    }

    @Override
    public PerfEngine get() {
        // Arguments are positional. A provider returning the wrong type throws ClassCastException
        // here. Both transport factories are ComponentProvider, so the compiler would not catch
        // them being swapped.
        return provideEngine(
                (FirebaseApp) firebaseAppProvider.get(),
                (ComponentProvider) transportFactoryProvider.get(),
                (Clock) clockProvider.get(),
                (ComponentProvider) logTransportFactoryProvider.get(),
                (RemoteConfigManager) remoteConfigProvider.get(),
                (ConfigResolver) configProvider.get(),
                (SessionManager) sessionManagerProvider.get()
        );
    }
}
