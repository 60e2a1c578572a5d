/*
 * Selects where log output goes; all() lists both targets in order.
 */
package com.tn.lib.logger;

public enum LogType {

    TYPE_XLOG,//Xlog日志库

    TYPE_LOGCAT,//输出到Android控制台日志

    ;

    public static LogType[] all() {
        return new LogType[] { TYPE_XLOG, TYPE_LOGCAT };
    }
}
