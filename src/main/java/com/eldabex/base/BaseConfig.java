package com.eldabex.base;

/**
 * Build-wide switches of the base library.
 */
public class BaseConfig {
    public static boolean DEBUG = false;
}
