/*
 * Sign-in outcome listener; MobLoginUtil calls one of onSuccess, onError or onCancel, then
 * onFinish.
 */
package com.briteto.common.mob;

public interface MobCallback {
    void onSuccess(Object data);

    void onError();

    void onCancel();

    void onFinish();
}
