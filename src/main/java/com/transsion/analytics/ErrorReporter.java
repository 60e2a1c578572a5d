package com.transsion.analytics;

import android.util.Log;

/** The shared reporter of analytics errors: each one goes to Logcat under its error tag. */
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(GaException exception) {
        Log.e("GaException", exception.getErrorTag(), exception.getCause());
    }
}
