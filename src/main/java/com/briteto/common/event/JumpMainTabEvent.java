/*
 * Immutable event with a main-page tab index and a child index within that tab; the test expects
 * watchHomeLive to post it with 0 and 1.
 */
package com.briteto.common.event;

/**
 * 跳转主页面的 tab
 */
public class JumpMainTabEvent {
    private final int mTabIndex;
    private final int mChildIndex;

    public JumpMainTabEvent(int tabIndex, int childIndex) {
        mTabIndex = tabIndex;
        mChildIndex = childIndex;
    }

    public int getTabIndex() {
        return mTabIndex;
    }

    public int getChildIndex() {
        return mChildIndex;
    }
}
