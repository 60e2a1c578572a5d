/*
 * Gives Firebase an analytics property returning one shared FirebaseAnalytics, created on first
 * use from defaultEngine's application context under double-checked locking on lock.
 */
package analytics

import app.engine.defaultEngine
import com.google.firebase.ktx.Firebase
import com.google.firebase.analytics.FirebaseAnalytics

@Volatile
private var instance: FirebaseAnalytics? = null
private val lock = Any()

val Firebase.analytics : FirebaseAnalytics
    get() {
        return instance ?: synchronized(lock) {
            instance ?: FirebaseAnalytics.getInstance(Firebase.defaultEngine().applicationContext).also { instance = it }
        }
    }
