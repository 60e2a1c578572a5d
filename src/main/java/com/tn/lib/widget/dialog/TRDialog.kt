package com.tn.lib.widget.dialog

import androidx.fragment.app.DialogFragment

/** A two-button dialog; its listener tells which dialog (by tag) was answered. */
open class TRDialog : DialogFragment()
