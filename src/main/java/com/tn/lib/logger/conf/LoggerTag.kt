/*
 * Enumerates logger tags, each carrying a mutable string name.
 */
package com.tn.lib.logger.conf

enum class LoggerTag(var tagName: String) {

    TAG_TESE1("TEST1")


}
