package app.engine

import engine.Engine

/**
 * The receiver is unused, so the result is the same whichever LoginEmailApi calls it.
 */
fun LoginEmailApi.defaultEngine(): Engine = Engine.getInstance()
