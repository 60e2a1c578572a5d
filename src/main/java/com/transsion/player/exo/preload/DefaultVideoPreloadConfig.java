/*
 * Supplies the default preload settings: preloading on, with a cache budget of 300 × 1024 × 1024 =
 * 314,572,800 bytes.
 */
package com.transsion.player.exo.preload;

public abstract class DefaultVideoPreloadConfig {
    public static final VideoPreloadConfig defaultConfig() {
        return new VideoPreloadConfig(
                true,
                300L * 1024 * 1024
        );
    }
}
