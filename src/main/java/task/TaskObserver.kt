package task

/** Told when the download manager goes from idle to running a task, or back. */
fun interface TaskObserver {
    fun onRunningChanged(running: Boolean)
}
