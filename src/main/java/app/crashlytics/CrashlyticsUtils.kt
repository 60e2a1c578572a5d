package app.crashlytics

import app.engine.Engine
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Ignores the receiver. Every Engine gets the same process-wide Crashlytics instance.
 */
fun Engine.crashlytics(): FirebaseCrashlytics {
    return FirebaseCrashlytics.getInstance()
}
