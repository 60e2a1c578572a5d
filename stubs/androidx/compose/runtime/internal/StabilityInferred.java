// Stand-in for androidx.compose.runtime.internal.StabilityInferred (Compose runtime, not in the
// offline repository): the marker the Compose compiler puts on classes; it does nothing here.
package androidx.compose.runtime.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface StabilityInferred {
    int parameters();
}
