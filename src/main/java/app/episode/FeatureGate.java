/*
 * Exposes one shared instance whose isEnabled check always returns true.
 */
package app.episode;

public final class FeatureGate {
    public static final FeatureGate INSTANCE = new FeatureGate();

    public final boolean isEnabled() {
        return true;
    }
}
