package format

/** Episode numbers as the short-TV pages show them: two digits below 10 ("EP03"). */
object EpisodeFormatter {
    fun format(ep: Int?): String {
        val p = ep ?: 0
        return if (p in 1..9) "0$p" else "$p"
    }
}
