/*
 * Process categories: main, core, system media, resident and UNKNOWN. all() returns a new array
 * holding all five in declaration order.
 */
package com.tn.lib.util.bean;

/**
 * Desc 进程类型
 *
 */
public enum ProcessType {


    MAIN_PROCESS, //主进程

    CORE_PROCESS,

    ANDROID_MEDIA_PROCESS,//系统多媒体进程

    RESIDENT_PROCESS,//常驻进程

    UNKNOWN;

    public static ProcessType[] all() {
        return new ProcessType[]{MAIN_PROCESS, CORE_PROCESS, ANDROID_MEDIA_PROCESS,RESIDENT_PROCESS, UNKNOWN};
    }

}
