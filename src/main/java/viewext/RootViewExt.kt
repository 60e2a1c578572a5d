package viewext

import android.view.View

/** A fragment's root over another page: it takes the touches so none reach the page below. */
fun View.prepareRootView() {
    isClickable = true
}
