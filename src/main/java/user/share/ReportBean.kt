/*
 * Mutable report option pairing a display name with its checked state.
 */
package user.share

data class ReportBean(
    var reportName: String,
    var isChecked: Boolean
)
