package limits

/** Thread-pool sizing: a pool takes one thread per processor, at least one and at most [max]. */
object PoolSizes {
    fun clamp(processors: Int, max: Int): Int = processors.coerceIn(1, max)
}
