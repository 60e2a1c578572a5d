/*
 * Callback for reporting edited field values and checked states of T items.
 */
package com.transsion.usercenter.edit;

public interface EditCallback<T> {
    void updateField(String field, String value);

    void setItemChecked(T value, boolean checked);
}
