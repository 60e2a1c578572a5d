package downloadreport

/** Where LogManager sends the engine's log lines and report events. */
interface LogPrinter {
    fun log(tag: String, message: String, printStack: Boolean)
    fun logEvent(event: String, params: HashMap<String, String>)
}
