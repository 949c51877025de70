package com.fy.fywait.net;

/**
 * ProgressSubscriber passes itself to its dialog handler and implements this by disposing its
 * subscription.
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
