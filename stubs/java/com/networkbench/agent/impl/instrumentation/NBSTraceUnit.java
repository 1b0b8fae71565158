// Stand-in for the NetworkBench (Tingyun) APM agent's NBSTraceUnit: a unit of a traced method; the
// stand-in traces nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
