// Stand-in for the NetworkBench (Tingyun) APM agent's NBSOkHttp3Instrumentation: a plain OkHttp client
// builder, with no monitoring interceptor.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public class NBSOkHttp3Instrumentation {

    public static OkHttpClient.Builder builderInit() {
        return new OkHttpClient.Builder();
    }
}
