package intercept

/** The outcome of an intercept chain: go ahead, or stop. */
interface InterceptListener {
    fun onSuccess()

    fun onFail()
}
