package ui

/** An episode reported unlocked (by the multi-episode unlock dialog). */
data class UnlockedEp(val ep: Int)
