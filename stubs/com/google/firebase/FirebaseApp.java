// Stand-in for Firebase's FirebaseApp (firebase-common, not served): the one default app, whose
// context is the application's.
package com.google.firebase;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return Utils.getApp();
    }
}
