package com.briteto.main.interfaces;

public interface MainAppBarLayoutListener {
    /**
     * @param hide 是否隐藏 navigationbar
     */
    void onOffsetChanged(boolean hide);
}
