package com.galviza.downloader.util;

/**
 * Abstract and memberless, so it cannot be instantiated and offers no methods.
 */
public abstract class NetworkUtils2 {
}
