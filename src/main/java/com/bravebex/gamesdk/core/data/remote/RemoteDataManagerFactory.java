package com.bravebex.gamesdk.core.data.remote;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Finds the remote data module, which registers itself as a service of IRemoteDataManager. Null
 * when no such module is present.
 */
public class RemoteDataManagerFactory {

    public static IRemoteDataManager getRemoteDataManager() {
        Iterator<IRemoteDataManager> managers =
                ServiceLoader.load(IRemoteDataManager.class, IRemoteDataManager.class.getClassLoader()).iterator();
        return managers.hasNext() ? managers.next() : null;
    }
}
