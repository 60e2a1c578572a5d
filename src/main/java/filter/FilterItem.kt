/*
 * Mutable filter option that holds its value, type and selection state.
 */
package filter

data class FilterItem(
    var filterValue: String,
    var filterType: String,
    var isSelected: Boolean
)
