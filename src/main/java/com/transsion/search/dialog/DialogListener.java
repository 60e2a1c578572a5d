/*
 * Callback interface with one hook for confirming and one for dismissing.
 */
package com.transsion.search.dialog;

public interface DialogListener {
    void onConfirm();
    void onDismiss();
}
