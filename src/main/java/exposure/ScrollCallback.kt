package exposure

import android.view.View

/** An [ExposureCallback] for callers that override onItemExposure. */
abstract class ScrollCallback : ExposureCallback {
    abstract fun onItemExposure(position: Int, exposureTime: Long, view: View?)

    override fun onExposure(position: Int, stayTime: Long, ext: View?) = onItemExposure(position, stayTime, ext)
}
