/*
 * Unit tests for two contracts: AdResult.of fills only the value and the default priority, and
 * PerfEngineFactory resolves its seven providers on every get, putting each instance into the
 * matching engine field.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import org.junit.Test;

import app.events.AdResult;
import app.events.ResultPriority;
import app.perf.PerfEngine;
import app.perf.PerfEngineFactory;
import clock.Clock;
import component.ComponentProvider;

public class ResultAndPerfEngineTest {

    @Test
    public void ofWrapsTheValueWithDefaultPriority() {
        // Every field other than value and priority stays null.
        AdResult result = AdResult.of("x");
        assertEquals("x", result.getValue());
        assertSame(ResultPriority.DEFAULT, result.getPriority());
        assertNull(result.getErrorCode());
        assertNull(result.getResponse());
        assertNull(result.getFormat());
    }

    @Test
    public void eachGetBuildsANewEngineFromTheProvidersAndAWrongTypeFailsThere() {
        FirebaseApp app = new FirebaseApp();
        ComponentProvider transport = new ComponentProvider() { };
        Clock clock = new Clock() { };
        ComponentProvider logTransport = new ComponentProvider() { };
        RemoteConfigManager remoteConfig = new RemoteConfigManager();
        ConfigResolver config = new ConfigResolver();
        SessionManager sessions = new SessionManager();
        // create only stores the providers; their values are read when get runs, as the wrong-type
        // case below shows.
        PerfEngineFactory factory = PerfEngineFactory.create(() -> app, () -> transport, () -> clock,
                () -> logTransport, () -> remoteConfig, () -> config, () -> sessions);

        PerfEngine engine = factory.get();
        // Each get builds a fresh engine, not a cached one.
        assertNotSame(engine, factory.get());
        assertSame(app, engine.firebaseApp);
        assertSame(transport, engine.transportFactory);
        assertSame(clock, engine.clock);
        assertSame(logTransport, engine.logTransportFactory);
        assertSame(remoteConfig, engine.remoteConfig);
        assertSame(config, engine.config);
        assertSame(sessions, engine.sessionManager);

        // The clock and transport providers are swapped here: Provider returns Object, so this
        // compiles and create accepts it.
        PerfEngineFactory swapped = PerfEngineFactory.create(() -> app, () -> clock, () -> transport,
                () -> logTransport, () -> remoteConfig, () -> config, () -> sessions);
        // The mismatch surfaces only when get casts a provider's value to the field's type.
        assertThrows(ClassCastException.class, swapped::get);
    }
}
