/*
 * A function type that takes no arguments and returns Unit.
 */
package callback

typealias VoidCallback = () -> Unit
