/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the ad network is not here. Its load manager fills every
 * reward-video slot on the main thread, except the slots a test puts in NO_FILL, whose loads fail through onError,
 * and in EMPTY, whose loads return no ad.
 */
package com.kwad.sdk.api;

import java.util.HashSet;
import java.util.Set;

public class KsAdSDK {

    /**
     * Slots with no ad; only tests add to it.
     */
    public static final Set<Long> NO_FILL = new HashSet<>();
    public static final Set<Long> EMPTY = new HashSet<>();

    private static final KsLoadManager sLoadManager = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
