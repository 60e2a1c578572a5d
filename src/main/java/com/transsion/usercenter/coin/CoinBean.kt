package com.transsion.usercenter.coin

/** The user's coin account (money/user-money-account/get). */
data class CoinBean(val balance: Int = 0)

/** task/start: the token task/complete must bring back. */
data class TaskTokenDto(val taskToken: String? = null)

/** task/complete: what the task granted, the balance and the task's progress after it. */
data class TaskCompleteBean(
    val taskToken: String? = null,
    val coin: Int = 0,
    val exp: Int = 0,
    val balance: Int = 0,
    val completedProgress: Int = 0,
    val totalProgress: Int = 0
)
