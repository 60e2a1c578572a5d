/*
 * Declares logging at debug, info, warn, error and verbose levels; the tagged variants take a tag
 * plus any number of message parts.
 */
package ec

interface Logger {
    fun debug(msg: String)
    fun error(msg: String)
    fun info(msg: String)
    fun debugTagged(tag: String, vararg msg: String)
    fun infoTagged(tag: String, vararg msg: String)
    fun warnTagged(tag: String, vararg msg: String)
    fun errorTagged(tag: String, vararg msg: String)
    fun verboseTagged(tag: String, vararg msg: String)
}
