// Stand-in for the GDT ad SDK's MultiProcessFlag: whether the app runs the SDK in several processes.
// The stand-in has no process-bound state, so the flag is only kept.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {

    private static boolean multiProcess;

    public static void setMultiProcess(boolean multiProcess) {
        MultiProcessFlag.multiProcess = multiProcess;
    }
}
