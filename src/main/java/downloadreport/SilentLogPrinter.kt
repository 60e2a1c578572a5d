/*
 * Default LogPrinter that prints nothing: logs are ignored and event maps are discarded.
 */
package downloadreport

import java.util.HashMap

class SilentLogPrinter : LogPrinter {
    override fun log(tag: String, message: String, printStack: Boolean) {

    }

    override fun logEvent(event: String, params: HashMap<String, String>) {
        params.toString()
    }
}
