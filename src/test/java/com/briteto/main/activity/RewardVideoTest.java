/*
 * Checks the reward video flow against the three ad stubs, whose slots fill unless a test lists
 * them in their static NO_FILL sets or, for Kuaishou, in EMPTY. Each test writes
 * kuaishouFirstSwitch and ksadSwitch into the shared ApiServer's settings, which Home.getConfig
 * returns. It then launches and waits for the app to log the ksadSwitch value it was served before
 * playing. Outcomes are read from the last URL and from counts of the stubs' "no ad for slot" log
 * lines.
 */
package com.briteto.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.briteto.main.views.MyPinkFamilyViewHolder;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The ad order from the server's config, the reward videos and their fallback chains.
 */
public class RewardVideoTest extends PageTestBase {

    @After
    public void fillAllSlots() {
        KsAdSDK.NO_FILL.clear();
        KsAdSDK.EMPTY.clear();
        RewardVideoAD.NO_FILL.clear();
        RewardVideoAd.NO_FILL.clear();
    }

    private MyPinkFamilyViewHolder launchWithConfig(String kuaishouFirstSwitch, String ksadSwitch) throws Exception {
        // Clearing first makes logged and failures see only this launch's lines.
        ShadowLog.clear();
        sServer.settings.setProperty("kuaishouFirstSwitch", kuaishouFirstSwitch);
        sServer.settings.setProperty("ksadSwitch", ksadSwitch);
        MyPinkFamilyViewHolder holder = launch("1001");
        waitFor(() -> logged("callback: ksadSwitch=" + ksadSwitch));
        return holder;
    }

    private static long failures(String slot) {
        // Every stub's load failure message ends in "no ad for slot " plus the slot, so this
        // counts the failed loads of one slot across all three stubs.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.endsWith("no ad for slot " + slot)).count();
    }

    @Test
    public void kuaishouOrderMovesFromAnUnfilledSlotToTheNextAndRefreshesThePage() throws Exception {
        MyPinkFamilyViewHolder holder = launchWithConfig("0", "0");
        KsAdSDK.EMPTY.add(7231000001L);
        holder.playRewardVideo("1001", "sign", 1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        KsAdSDK.EMPTY.clear();
        KsAdSDK.NO_FILL.add(7231000001L);
        holder.playRewardVideo("1001", "sign", 1);
        waitFor(() -> "javascript:refreshPage('')".equals(lastUrl()));
        // Exactly one failed load, so the unfilled slot is not tried again before the page
        // refreshes.
        assertEquals(1, failures("7231000001"));
    }

    @Test
    public void tencentOrdersLoadTheirSlotAndFailToThePage() throws Exception {
        // Each pair holds a kuaishouFirstSwitch value and the Tencent slot that this order is
        // expected to load.
        for (String[] orderSlot : new String[][]{{"1", "5032510469689193"}, {"2", "1021772352411461"}}) {
            MyPinkFamilyViewHolder holder = launchWithConfig(orderSlot[0], "0");
            RewardVideoAD.NO_FILL.add(orderSlot[1]);
            holder.playRewardVideoNew("1001", "sign", 1);
            waitFor(() -> lastUrl().startsWith("javascript:failCallback("));
            // The page gets the stub's AdError code and message, plus the type passed in.
            assertTrue(lastUrl(), lastUrl().contains("\"code\":5004") && lastUrl().contains("\"msg\":\"no ad for slot " + orderSlot[1])
                    && lastUrl().contains("\"type\":\"sign\""));
            RewardVideoAD.NO_FILL.clear();
            holder.playRewardVideoKuaishou("1001", "sign", 1);
            waitFor(() -> "javascript:refreshPage('')".equals(lastUrl()));
        }
    }

    @Test
    public void kuaishouRoundsByTheConfigThenTheBaiduChain() throws Exception {
        MyPinkFamilyViewHolder holder = launchWithConfig("0", "1");
        KsAdSDK.NO_FILL.addAll(Arrays.asList(7231000001L, 7231000008L, 7231000010L, 7231000014L, 7231000016L));
        RewardVideoAd.NO_FILL.add("8168005");
        holder.playRewardVideo("1001", "sign", 1);
        waitFor(() -> "javascript:refreshPage('')".equals(lastUrl()));
        // With ksadSwitch "1", slot 7231000001 fails twice and Baidu's 8168005 fails once before
        // the page refreshes.
        assertEquals(2, failures("7231000001"));
        assertEquals(1, failures("8168005"));
        // 8168005 is already in the set, so adding it again changes nothing.
        RewardVideoAd.NO_FILL.addAll(Arrays.asList("8168005", "7780429", "8102566", "8102567", "8168003", "8168004"));
        KsAdSDK.NO_FILL.add(10225000018L);
        holder.playRewardVideo("1001", "sign", 1);
        waitFor(() -> lastUrl().contains("no ad for slot 10225000018"));
    }
}
