/*
 * Implementers supply a LogViewConfig, and the static helpers pass it to the LogViewWriter
 * singleton: getConfig builds a default named after the implementer's simple class name,
 * flushLogView reports performance, updateLogView reports a page view, and each does nothing when
 * the config is null or its flag is off.
 */
package com.transsion.baselib.report;

import android.os.SystemClock;

public interface LogViewConfigProvider {

    LogViewConfig getLogViewConfig();

    abstract class LogViewConfigHelper {

        /**
         * The default config of a page: tracked under its class name.
         */
        public static LogViewConfig getConfig(LogViewConfigProvider provider) {
            return new LogViewConfig(provider.getClass().getSimpleName());
        }

        public static void flushLogView(LogViewConfigProvider provider) {
            LogViewConfig logViewConfig = provider.getLogViewConfig();
            if (logViewConfig == null) return;
            if (logViewConfig.shouldReportPerformance())
                LogViewWriter.INSTANCE.reportPerformance(logViewConfig);
        }

        public static void updateLogView(LogViewConfigProvider provider) {
            LogViewConfig logViewConfig = provider.getLogViewConfig();
            if (logViewConfig == null) return;
            // The end time is stamped before the flag check, so it changes even when no page view
            // is sent.
            logViewConfig.setEndTime(SystemClock.elapsedRealtime());
            if (logViewConfig.shouldReportPageView())
                LogViewWriter.INSTANCE.reportPageView(logViewConfig);
        }


    }

}
