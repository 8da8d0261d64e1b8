/*
 * Two-outcome payment listener; both pay builders deliver it on the main thread.
 */
package com.briteto.common.pay;

public interface PayCallback {
    void onSuccess();

    void onFailed();
}
