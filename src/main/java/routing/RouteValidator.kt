package routing

import app.routes.RouteWhitelist

/**
 * Deep links may open only the Flutter routes on the whitelist.
 */
object RouteValidator {
    fun isValid(route: String): Boolean = RouteWhitelist.routes.contains(route)
}
