/*
 * Stand-in for the Kuaishou ad SDK's reward video (com.kwad.sdk.api): see KsAdSDK. Showing it plays the video
 * to the end: play started, reward verified, play ended, page closed.
 */
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    private RewardAdInteractionListener mListener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int rewardType);
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
        mListener.onVideoPlayStart();
        mListener.onRewardVerify();
        mListener.onVideoPlayEnd();
        mListener.onPageDismiss();
    }
}
