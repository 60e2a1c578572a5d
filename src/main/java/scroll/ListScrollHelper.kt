package scroll

import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import exposure.ExposureCallback

/**
 * Reports list rows that were seen: a row counts as shown while at least [threshold] of its area
 * is on screen; when it leaves the screen (or on [pause]) the callback gets its position and how
 * long it stayed, if that was at least the minimum set by [setThreshold].
 */
class ListScrollHelper(private val threshold: Float, private val callback: ExposureCallback) :
    RecyclerView.OnScrollListener() {

    private val shownSince = HashMap<Int, Long>()
    private var layoutManager: LinearLayoutManager? = null
    private var minStayMs = 0L

    /** The shortest stay, in seconds, that counts as an exposure. */
    fun setThreshold(seconds: Int) {
        minStayMs = seconds * 1000L
    }

    /** Called from the adapter's onViewAttachedToWindow; [shown] starts the row's stay at once. */
    fun onItemAttached(layoutManager: LinearLayoutManager, position: Int, shown: Boolean) {
        this.layoutManager = layoutManager
        if (position != RecyclerView.NO_POSITION && shown && position !in shownSince) {
            shownSince[position] = SystemClock.elapsedRealtime()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        layoutManager = lm
        val now = SystemClock.elapsedRealtime()
        shownSince.entries.toList().forEach { (position, since) ->
            val view = lm.findViewByPosition(position)
            if (view == null || !isShown(view)) {
                shownSince.remove(position)
                report(position, now - since, view)
            }
        }
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        for (position in first..last) {
            val view = lm.findViewByPosition(position) ?: continue
            if (position !in shownSince && isShown(view)) shownSince[position] = now
        }
    }

    /** The page is left: every row still on screen ends its stay now. */
    fun pause() {
        val now = SystemClock.elapsedRealtime()
        shownSince.forEach { (position, since) -> report(position, now - since, layoutManager?.findViewByPosition(position)) }
        shownSince.clear()
    }

    private fun report(position: Int, stay: Long, view: View?) {
        if (stay >= minStayMs) callback.onExposure(position, stay, view)
    }

    private fun isShown(view: View): Boolean {
        val rect = Rect()
        if (view.width == 0 || view.height == 0 || !view.getLocalVisibleRect(rect)) return false
        return rect.width() * rect.height() >= threshold * view.width * view.height
    }
}
