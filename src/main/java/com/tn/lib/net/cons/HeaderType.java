package com.tn.lib.net.cons;

/**
 * Desc 请求头类型
 *
 */
public enum HeaderType {


    /**
     * Single constant, so values() always has length one.
     */
    ONE_ROOM

    ;


}
