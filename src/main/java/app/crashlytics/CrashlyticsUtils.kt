package app.crashlytics

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Ignores the receiver. Every FirebaseApp gets the same process-wide Crashlytics instance.
 */
fun FirebaseApp.crashlytics(): FirebaseCrashlytics {
    return FirebaseCrashlytics.getInstance()
}
