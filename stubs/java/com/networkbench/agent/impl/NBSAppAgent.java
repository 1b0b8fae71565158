// Stand-in for the NetworkBench (Tingyun) APM agent's NBSAppAgent: each trace, event and user id logs
// what would be reported; nothing is sent anywhere.
package com.networkbench.agent.impl;

import android.content.Context;
import android.util.Log;

public class NBSAppAgent {

    private final String licenseKey;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    /** Starts configuring the agent; startInApplication ends the chain. */
    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    // Location and the agent's own logging only shape what would be reported.
    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public NBSAppAgent enableLogging(boolean enabled) {
        return this;
    }

    public void startInApplication(Context context) {
        Log.d("NBSAppAgent", "start licenseKey=" + licenseKey + " app=" + context.getPackageName());
    }

    public static void beginTracer(String name) {
        Log.d("NBSAppAgent", "begin tracer " + name);
    }

    public static void endTracer(String name) {
        Log.d("NBSAppAgent", "end tracer " + name);
    }

    public static void onEvent(String eventId) {
        Log.d("NBSAppAgent", "event " + eventId);
    }

    public static void setUserIdentifier(String userId) {
        Log.d("NBSAppAgent", "user " + userId);
    }
}
