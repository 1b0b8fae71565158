/*
 * Base Fragment that reports its lifecycle to the NBS trace engine: onCreate starts a fragment
 * trace, onResume opens a fragment session and onPause closes it, passing whether the fragment is
 * visible. Each hook reports before calling super and uses getClass().getName(), so subclasses are
 * recorded under their own concrete class name.
 */
package cn.torvovio.framework.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class TracedFragment extends Fragment {

    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onResume();
    }
}
