package app.engine

import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase

/**
 * The receiver is unused, so the result is the same whichever Firebase calls it.
 */
fun Firebase.defaultEngine(): FirebaseApp = FirebaseApp.getInstance()
