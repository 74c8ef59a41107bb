package com.syrator.planet.net.http;

import com.syrator.planet.storage.prefs.PrefsStore;

/**
 * The server environment the app talks to: 0 production, 1 development, 2 test. The choice is
 * kept in PrefsStore, so a switch takes effect from the next start of the app.
 */
public class ServerConfig {
    private static final String PREF_ENV = "pref_server_env";
    private static final String[] ENV_NAMES = {"production", "development", "test"};

    public static int env = PrefsStore.getInt(PREF_ENV, 0);

    /**
     * Saves env (0 production, 1 development, 2 test; anything else means production) for the
     * next start.
     */
    public static void setEnvironment(int environment) {
        env = environment >= 0 && environment < ENV_NAMES.length ? environment : 0;
        PrefsStore.commitInt(PREF_ENV, env);
    }

    /**
     * The current environment's name and API address, e.g. "production: http://host/v1/time/".
     */
    public static String getCurrentServer() {
        String name = env >= 0 && env < ENV_NAMES.length ? ENV_NAMES[env] : ENV_NAMES[0];
        return name + ": " + HttpSetup.getBaseUrl();
    }
}
