/*
 * An empty abstract class that declares no members and cannot be instantiated.
 */
package com.tn.lib.util.networkinfo;

public abstract class NetworkInfoUtils {
}
