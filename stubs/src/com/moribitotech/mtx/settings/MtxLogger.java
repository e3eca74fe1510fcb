// Stand-in for the MTX framework's MtxLogger: the switch for the framework's logs.
package com.moribitotech.mtx.settings;

public class MtxLogger {

    public static boolean isLogsOn;

    public static void setLogs(boolean logs) {
        isLogsOn = logs;
    }
}
