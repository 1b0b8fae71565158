// Stand-in for the NetworkBench (Tingyun) APM agent's NBSInstrumented: marks classes its build plugin
// instrumented.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
