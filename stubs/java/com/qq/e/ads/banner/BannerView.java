// Stand-in for the GDT ad SDK's BannerView: a FrameLayout whose ad core comes from POFactory and is set
// up by the SDK's CoreInitRunnable, posted to the main thread. The stand-in core has no ads: every load
// answers "no ad" through the listener given to setADListener.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.BannerDelegate;
import com.qq.e.comm.pi.POFactory;

/**
 * This class must hold no anonymous classes: javac would name the first one BannerView$1, which is
 * the top-level holder class CoreInitRunnable reads.
 */
public class BannerView extends FrameLayout {

    // Read and written by CoreInitRunnable. A null setting was never requested.
    BannerDelegate delegate;
    Integer downConfirmPolicy;
    Integer refresh;
    Boolean rollAnimation;
    Boolean showClose;
    // Loads requested before the core was ready, replayed by CoreInitRunnable.
    int remainingLoads;

    private boolean coreReady;
    private AbstractBannerADListener listener;

    /**
     * The core is set up once the main thread runs the posted task, so settings and loads made
     * right after construction are stored and replayed then.
     */
    public BannerView(Activity activity, ADSize adSize, String appId, String posId) {
        super(activity);
        new Handler(Looper.getMainLooper()).post(new CoreInitRunnable(
                new BannerView$1(this, activity, adSize, appId, posId), new POFactory()));
    }

    void setCoreReady(boolean ready) {
        coreReady = ready;
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void setDownConfirmPilicy(int policy) {
        downConfirmPolicy = policy;
        if (delegate != null) {
            delegate.setDownConfirmPolicy(policy);
        }
    }

    public void setRefresh(int seconds) {
        refresh = seconds;
        if (delegate != null) {
            delegate.setRefresh(seconds);
        }
    }

    public void setRollAnimation(boolean roll) {
        rollAnimation = roll;
        if (delegate != null) {
            delegate.setRollAnimation(roll);
        }
    }

    public void setShowClose(boolean show) {
        showClose = show;
        if (delegate != null) {
            delegate.setShowClose(show);
        }
    }

    /**
     * Before the core is ready this only counts the load. When set-up failed there is no core and
     * the load is dropped.
     */
    public void loadAD() {
        if (!coreReady) {
            remainingLoads++;
        } else if (delegate != null) {
            delegate.loadAD();
        }
    }

    /** Forwards the core's answers to the listener set with setADListener. */
    class ADListenerAdapter implements BannerDelegate.Listener {

        // The byte only matches the SDK's constructor that CoreInitRunnable calls.
        ADListenerAdapter(byte unused) {
        }

        @Override
        public void onNoAD(int errorCode) {
            if (listener != null) {
                listener.onNoAD(errorCode);
            }
        }
    }
}
