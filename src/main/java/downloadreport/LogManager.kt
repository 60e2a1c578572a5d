/*
 * Static facade forwarding log and event calls to one replaceable LogPrinter; until setPrinter
 * runs, a SilentLogPrinter receives them.
 */
package downloadreport

import java.util.HashMap

abstract class LogManager {
    companion object LogFacade {
        private var printer: LogPrinter = SilentLogPrinter()

        fun log(tag: String, message: String, printStack:Boolean = false) {
            printer.log(tag, message, printStack)
        }

        /**
         * Handled exactly like log; both go to printer.log.
         */
        fun logError(tag: String, message: String, printStack:Boolean) {
            printer.log(tag, message, printStack)
        }

        fun logEvent(event: String, params: HashMap<String, String>) {
            printer.logEvent(event, params)
        }

        fun setPrinter(printer: LogPrinter) {
            LogManager.printer = printer
        }
    }
}
