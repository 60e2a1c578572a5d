package searchevent

/** Closes the search pages that hear it. */
class CloseEvent
