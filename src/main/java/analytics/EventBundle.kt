/*
 * Wraps an Android Bundle, exposing only long and string puts on it.
 */
package analytics

import android.os.Bundle

class EventBundle {
    val bundle = Bundle()

    fun putLong(key: String, value: Long) {
        bundle.putLong(key, value)
    }

    fun putString(key: String, value: String) {
        bundle.putString(key, value)
    }
}
