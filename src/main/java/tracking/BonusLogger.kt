package tracking

import logging.Logger2

/** The download tasks' log, under the task center's tag. */
object BonusLogger {
    fun debug(msg: String) = Logger2.debug("co_psl_", msg)
}
