/*
 * Stand-in for Baidu's reward video ad (com.baidu.mobads.sdk.api): the ad network is not here. A load fills every
 * slot on the main thread, except the slots a test puts in NO_FILL, whose loads fail through onAdFailed; showing
 * the ad plays it to the end: shown, reward verified, play completed, closed.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class RewardVideoAd {

    /**
     * Slots with no ad; only tests add to it.
     */
    public static final Set<String> NO_FILL = new HashSet<>();

    private final String mAdPlaceId;
    private final RewardVideoAdListener mListener;
    private boolean mReady;

    public interface RewardVideoAdListener {
        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onRewardVerify(boolean success);

        void onAdSkip(float playScale);

        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        mAdPlaceId = adPlaceId;
        mListener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setShowDialogOnSkip(boolean show) {
    }

    public void setUseRewardCountdown(boolean use) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (NO_FILL.contains(mAdPlaceId)) {
                    mListener.onAdFailed("no ad for slot " + mAdPlaceId);
                    return;
                }
                mReady = true;
                mListener.onAdLoaded();
                mListener.onVideoDownloadSuccess();
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        mReady = false;
        mListener.onAdShow();
        mListener.onRewardVerify(true);
        mListener.playCompletion();
        mListener.onAdClose(1f);
    }
}
