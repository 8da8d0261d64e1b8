/*
 * Stand-in for the Kuaishou ad SDK's ad request (com.kwad.sdk.api): see KsAdSDK.
 */
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    private final long mPosId;

    private KsScene(long posId) {
        mPosId = posId;
    }

    public long getPosId() {
        return mPosId;
    }

    public static class Builder {
        private final long mPosId;

        public Builder(long posId) {
            mPosId = posId;
        }

        /**
         * Ignores the value, which the real builder keeps for the request.
         */
        public Builder screenOrientation(int orientation) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public KsScene build() {
            return new KsScene(mPosId);
        }
    }
}
