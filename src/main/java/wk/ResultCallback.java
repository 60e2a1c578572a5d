package wk;

/**
 * Callback with one number, e.g. the visible share (0-1) of a view from ViewVisibilityChecker.
 */
public interface ResultCallback {
    void invoke(double value);
}
