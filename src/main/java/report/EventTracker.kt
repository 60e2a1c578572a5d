/*
 * The many aliases lead to three paths: click, show and reportEvent. Each one first records the
 * event name and then passes the data to LogViewWriter. Null keys become "" on every path.
 */
package report

import com.transsion.baselib.report.LogViewWriter

/**
 * Page events of the content screens, sent through LogViewWriter: clicks as "click", browse and
 * exposure as "browse", and an event whose map names its "event_type" under that name. It also
 * keeps the names of the latest events, which the feed request sends along.
 */
object EventTracker {

    /**
     * Together with remember, this keeps the newest ten names: the eleventh event drops the
     * oldest.
     */
    private const val LATEST_MAX = 10
    private val latestEvents = ArrayDeque<String>()

    fun reportClick(pageName: String, map: Map<out String?, Any?>) = click(pageName, "click", map)

    fun trackClick(pageName: String, map: Map<out String?, Any?>) = click(pageName, "click", map)

    fun reportItemClick(pageName: String, map: Map<out String?, Any?>) = click(pageName, "click", map)

    fun reportBrowse(pageName: String, map: Map<out String?, Any?>) = show(pageName, "browse", map)

    fun trackBrowse(pageName: String, map: Map<out String?, Any?>) = show(pageName, "browse", map)

    fun trackExposure(pageName: String, map: Map<out String?, Any?>) = show(pageName, "browse", map)

    fun trackImpression(pageName: String, map: Map<out String?, Any?>) = show(pageName, "browse", map)

    fun reportShow(pageName: String, map: Map<out String?, Any?>) = show(pageName, "browse", map)

    fun reportItemShow(pageName: String, map: Map<out String?, Any?>) = show(pageName, "browse", map)

    fun trackEvent(pageName: String, map: Map<out String?, Any?>) = track(pageName, map)

    fun report(pageName: String, map: Map<out String?, Any?>) = track(pageName, map)

    /**
     * A map with event_type "share" is sent as click event "share", and a map without one as
     * "click". The event_type entry stays in the map that is sent.
     */
    fun track(pageName: String, map: Map<out String?, Any?>) =
        click(pageName, map["event_type"]?.toString() ?: "click", map)

    fun track(pageName: String, event: String, map: Map<out String?, Any?>) = click(pageName, event, map)

    fun reportEvent(event: String, map: Map<out String?, Any?>) {
        remember(event)
        // Unlike the other paths, every value is turned into a string, so null becomes "null". If
        // keys collide after null becomes "", the last one wins.
        LogViewWriter.reportEvent(event, map.entries.associate { (it.key ?: "") to it.value.toString() })
    }

    /**
     * A null value is sent as null.
     */
    fun reportSelect(pageName: String, value: String?) =
        click(pageName, "select", mapOf("select" to value))

    /**
     * Tab stays go through the show path under the event "tab_stay".
     */
    fun reportTabStay(pageName: String, from: String?, duration: String) =
        show(pageName, "tab_stay", mapOf("page_from" to from, "duration" to duration))

    /** The latest event names, oldest first. */
    @Synchronized
    fun getLatestEvents(): List<String> = latestEvents.toList()

    private fun click(pageName: String, event: String, map: Map<out String?, Any?>) {
        remember(event)
        // If a map has both a null key and a "" key, only the value iterated last survives.
        LogViewWriter.reportClick(pageName, event, map.mapKeys { it.key ?: "" })
    }

    private fun show(pageName: String, event: String, map: Map<out String?, Any?>) {
        remember(event)
        LogViewWriter.reportShow(pageName, event, map.mapKeys { it.key ?: "" })
    }

    /**
     * Uses the same lock as getLatestEvents, so a snapshot never sees a half-trimmed deque.
     */
    @Synchronized
    private fun remember(event: String) {
        latestEvents.addLast(event)
        if (latestEvents.size > LATEST_MAX) latestEvents.removeFirst()
    }
}
