/*
 * Lists three local-player layout modes. allTypes returns a new array in declaration order on each
 * call.
 */
package com.transsion.postdetail.layer.local;

public enum LocalUiType {
    LAND,
    PORTRAIT,
    MIDDLE;

    public final static LocalUiType[] allTypes(){
        return new LocalUiType[]{
                LAND,
                PORTRAIT,
                MIDDLE
        };
    }
}
