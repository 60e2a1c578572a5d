/*
 * Two API kinds, COMMON and WITH_DOT, with no behaviour attached.
 */
package com.tn.lib.net.annotation;

public enum ApiType {

    COMMON, WITH_DOT

}
