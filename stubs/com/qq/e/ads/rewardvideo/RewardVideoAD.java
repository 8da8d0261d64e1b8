/*
 * Stand-in for Tencent GDT's reward video ad (com.qq.e): the ad network is not here. A load fills every slot on
 * the main thread, except the slots a test puts in NO_FILL, whose loads fail through onError; showing the ad plays
 * it to the end: shown, exposed, rewarded, completed, closed.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class RewardVideoAD {

    /**
     * Slots with no ad; only tests add to it.
     */
    public static final Set<String> NO_FILL = new HashSet<>();

    private final String mPosId;
    private final RewardVideoADListener mListener;
    private boolean mShown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        mPosId = posId;
        mListener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (NO_FILL.contains(mPosId)) {
                    mListener.onError(new AdError(5004, "no ad for slot " + mPosId));
                    return;
                }
                mListener.onADLoad();
                mListener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return mShown;
    }

    public void showAD() {
        mShown = true;
        mListener.onADShow();
        mListener.onADExpose();
        mListener.onReward(Collections.<String, Object>singletonMap("transId", UUID.randomUUID().toString()));
        mListener.onVideoComplete();
        mListener.onADClose();
    }
}
