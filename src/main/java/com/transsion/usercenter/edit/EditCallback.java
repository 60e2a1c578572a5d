package com.transsion.usercenter.edit;

/**
 * Receives edits as field name and value pairs, plus item check changes.
 */
public interface EditCallback {
    void updateField(String field, String value);

    void setItemChecked(Object value, boolean checked);
}
