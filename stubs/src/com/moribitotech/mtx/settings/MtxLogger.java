// Stand-in for the MTX framework's MtxLogger: the switch for the framework's logs; the stand-in writes none.
package com.moribitotech.mtx.settings;

public class MtxLogger {

    public static void setLogs(boolean logs) {
    }
}
