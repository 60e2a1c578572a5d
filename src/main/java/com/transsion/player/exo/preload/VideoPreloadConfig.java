/*
 * Holds the video preload settings as an immutable value: an on/off switch and a cache size in
 * bytes. Two instances are equal when both fields match, and hashCode is built from the same two
 * fields, so instances can serve as map keys.
 */
package com.transsion.player.exo.preload;

public final class VideoPreloadConfig {
    public final boolean enabled;
    public final long cacheBytes;

    public VideoPreloadConfig(boolean enabled, long cacheBytes) {
        this.enabled = enabled;
        this.cacheBytes = cacheBytes;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoPreloadConfig)) {
            return false;
        }
        VideoPreloadConfig videoPreloadConfig = (VideoPreloadConfig) other;
        if (enabled != videoPreloadConfig.enabled) return false;
        return cacheBytes == videoPreloadConfig.cacheBytes;
    }

    @Override
    public int hashCode() {
        // The hash is 31 × (1 or 0) + Long.hashCode(cacheBytes); for enabled with 1024 bytes that
        // is 31 + 1024 = 1055.
        int iResult = enabled ? 1 : 0;
        return (iResult * 31) + Long.hashCode(cacheBytes);
    }

    public String toString() {
        return "VideoPreloadConfig(enable=" + enabled + ", cacheByte=" + cacheBytes + ')';
    }
}
