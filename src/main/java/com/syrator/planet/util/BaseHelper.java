/*
 * Exposes FileUtils' file helpers under this package's own class name, adding nothing.
 */
package com.syrator.planet.util;

import com.eldabex.base.system.FileUtils;

public class BaseHelper extends FileUtils {
}
