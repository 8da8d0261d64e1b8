/*
 * Stand-in for the Kuaishou ad SDK's load manager (com.kwad.sdk.api): see KsAdSDK.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        // Answers on the main looper with no network request, unlike the real SDK, which asks
        // Kuaishou's ad server.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (KsAdSDK.NO_FILL.contains(scene.getPosId())) {
                    listener.onError(40003, "no ad for slot " + scene.getPosId());
                    return;
                }
                List<KsRewardVideoAd> ads = KsAdSDK.EMPTY.contains(scene.getPosId()) ? Collections.emptyList()
                        : Collections.singletonList(new KsRewardVideoAd());
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }
}
