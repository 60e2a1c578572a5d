package com.transsion.usercenterapi

/**
 * A coin task from the server's task list: done [completedProgress] of [totalProgress] times today,
 * [coin] coins each time. A task with a [jumpUrl] is done on that page (invites); one without is a
 * watch-ad task.
 */
data class CoinTask(
    val taskId: String = "",
    val coin: Int = 0,
    var completedProgress: Int = 0,
    var totalProgress: Int = 0,
    val jumpUrl: String? = null
)

data class CoinTaskList(val tasks: List<CoinTask>? = null)
