package event

import java.io.Serializable

/** The My list library changed elsewhere (an item saved or removed), so its grid reloads. */
class ContentChangeEvent : Serializable
