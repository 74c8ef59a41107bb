package com.syrator.planet.net.http;

/**
 * The server environment the app talks to: 0 production, 1 development, 2 test.
 */
public class ServerConfig {
    public static int env = 0;
}
