package callback;

/**
 * Outcome of a coin task: code 0 on success (anything else is a failure), the coins the task
 * granted and the task's progress after it (completed of total).
 */
public interface CoinTaskCallback {
    void invoke(int code, int coin, int completedProgress, int totalProgress);
}
