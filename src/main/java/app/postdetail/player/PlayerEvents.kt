package app.postdetail.player

/** A player state change handed to the layers: its kind and, for some, a value. */
data class PlayerEvent(val type: Int, val value: Long = 0)

/** A message the player sends the layers under a key. */
data class PlayerMessage(val key: String, val payload: Any? = null)
