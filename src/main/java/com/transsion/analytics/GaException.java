/*
 * Checked exception that carries an error tag plus either a Bundle of extras or a cause, never
 * both. The static report helper wraps a tag and throwable and passes the exception to the
 * ErrorReporter singleton.
 */
package com.transsion.analytics;

import android.os.Bundle;

public class GaException  extends Exception {
    
    public static final int DEFAULT_ERROR_CODE = 0;
    
    
    private final String message;
    
    private final Bundle extras;
    
    
    public GaException(String errorTag, Bundle extras) {
        // The cause is null on this path, so getCause() yields null and the extras carry the
        // detail.
        super(errorTag, null);
        this.message = errorTag;
        this.extras = extras;
    }
    
    public GaException(String errorTag, Throwable throwable)
    {
        super(errorTag, throwable);
        this.message = errorTag;
        // With a cause, getExtras() returns null, so callers must null-check it.
        this.extras = null;
    }
    
    
    public String getErrorTag() {
        return message;
    }
    
    public Bundle getExtras() {
        return extras;
    } 
    
    
    public static void report(String errorTag, Throwable throwable)
    {
        ErrorReporter.getInstance().report(new GaException(errorTag, throwable));
    }
}
