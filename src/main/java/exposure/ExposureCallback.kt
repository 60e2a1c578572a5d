package exposure

import android.view.View

/** Told by [scroll.ListScrollHelper] when a list row has been seen: its position, how long (ms) and its view. */
interface ExposureCallback {
    fun onExposure(position: Int, stayTime: Long, ext: View?)
}
