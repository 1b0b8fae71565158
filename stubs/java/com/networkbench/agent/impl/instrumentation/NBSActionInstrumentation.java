// Stand-in for the NetworkBench (Tingyun) APM agent's NBSActionInstrumentation: the hooks around click
// handlers; the stand-in measures nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSActionInstrumentation {

    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }
}
