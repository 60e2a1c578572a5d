package callback;

/**
 * Callback with one result value.
 */
public interface ResultCallback<T> {
    void invoke(T value);
}
