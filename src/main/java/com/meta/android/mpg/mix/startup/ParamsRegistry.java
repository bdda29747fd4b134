/*
 * Singleton list of providers that are asked afresh on each getParams, so values can change
 * between reports. Copy-on-write lets registration happen while params are gathered.
 */
package com.meta.android.mpg.mix.startup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The common params that every report carries, gathered from the registered providers.
 */
public final class ParamsRegistry {
    private static final ParamsRegistry INSTANCE = new ParamsRegistry();
    private final List<ParamsProvider> providers = new CopyOnWriteArrayList<>();

    private ParamsRegistry() {
    }

    public static ParamsRegistry getInstance() {
        return INSTANCE;
    }

    public void register(ParamsProvider provider) {
        providers.add(provider);
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        for (ParamsProvider provider : providers) {
            // Later providers win on shared keys: if two give appId, the one registered last
            // supplies it.
            params.putAll(provider.getParams());
        }
        return params;
    }
}
