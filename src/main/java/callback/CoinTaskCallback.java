package callback;

/**
 * Outcome of a coin task: code 0 on success (anything else is a failure), the coins and exp the
 * task granted and the coin balance after it.
 */
public interface CoinTaskCallback {
    void invoke(int code, int coin, int exp, int balance);
}
