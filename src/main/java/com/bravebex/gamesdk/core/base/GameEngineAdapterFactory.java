package com.bravebex.gamesdk.core.base;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Finds the game engine's adapter, which the engine module registers as a service of
 * IGameEngineAdapter. Null when no engine module is present.
 */
public class GameEngineAdapterFactory {

    public static IGameEngineAdapter getGameEngineAdapter() {
        Iterator<IGameEngineAdapter> adapters =
                ServiceLoader.load(IGameEngineAdapter.class, IGameEngineAdapter.class.getClassLoader()).iterator();
        return adapters.hasNext() ? adapters.next() : null;
    }
}
