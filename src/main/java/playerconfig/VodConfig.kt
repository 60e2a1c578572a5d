package playerconfig

/**
 * Player settings; with enableCache the player reads network media through the shared disk cache.
 */
data class VodConfig(val enableCache: Boolean = false)
