// Stand-in for the NetworkBench (Tingyun) APM agent's NBSTraceEngine: the stand-in traces nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracingInFragment(String fragmentName) {
    }
}
