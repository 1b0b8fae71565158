// Stand-in for the NetworkBench (Tingyun) APM agent's NBSWebChromeClient: the stand-in injects no page
// monitor into web views.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebChromeClient {

    public static void initJSMonitor(WebView webView, int moduleId) {
    }
}
