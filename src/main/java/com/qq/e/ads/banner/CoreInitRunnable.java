/*
 * Creates the banner core through the factory, connects its listener and view to the owning
 * banner, marks the core ready, then passes any stored options and pending loads on to it.
 */
package com.qq.e.ads.banner;

import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

class CoreInitRunnable implements Runnable {
    private BannerView$1 owner;
    private POFactory   factory;

    CoreInitRunnable(final BannerView$1 o, final POFactory factory) {
        this.owner = o;
        this.factory = factory;
    }

    @Override
    public void run() {
        try {
            // With a null factory nothing is created, but the finally block still marks the core
            // ready.
            if (this.factory != null) {
                this.owner.this$0.delegate = this.factory.getBannerView(this.owner.activity, this.owner.adSize, this.owner.appId, this.owner.posId);
                this.owner.this$0.delegate.setAdListener(this.owner.this$0.new ADListenerAdapter((byte) 0));
                this.owner.this$0.addView(this.owner.this$0.delegate.getView());
                this.owner.this$0.setCoreReady(true);
                // Each stored option goes back through its setter once the delegate exists, and a
                // null option is skipped.
                if (this.owner.this$0.downConfirmPolicy != null) {
                    this.owner.this$0.setDownConfirmPilicy(this.owner.this$0.downConfirmPolicy);
                }
                if (this.owner.this$0.refresh != null) {
                    this.owner.this$0.setRefresh(this.owner.this$0.refresh);
                }
                if (this.owner.this$0.rollAnimation != null) {
                    this.owner.this$0.setRollAnimation(this.owner.this$0.rollAnimation);
                }
                if (this.owner.this$0.showClose != null) {
                    this.owner.this$0.setShowClose(this.owner.this$0.showClose);
                }
                // replay the loads requested before the core was ready
                while (this.owner.this$0.remainingLoads--> 0) {
                    // Post-decrement means a count of 2 calls loadAD twice and leaves
                    // remainingLoads at -1.
                    this.owner.this$0.loadAD();
                }
                return;
            }
        }
        catch (Throwable t) {
            GDTLogger.e("Exception while init Banner Core", t);
            return;
        }
        finally {
            // Runs after success, an exception or a null factory, so the core is marked ready on
            // every path.
            this.owner.this$0.setCoreReady(true);
        }
    }
}
