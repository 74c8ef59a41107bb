package com.eldabex.base.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-memory cache of data kept for the signed-in user; cleared on logout.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        entries.clear();
    }
}
