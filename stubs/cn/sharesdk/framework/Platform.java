/*
 * Stand-in for a ShareSDK sign-in platform (cn.sharesdk.framework): showUser signs in the stand-in's one test
 * account and completes; a test may set sOutcome to make it fail or cancel instead.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int COMPLETE = 0;
    public static final int ERROR = 1;
    public static final int CANCEL = 2;

    /**
     * How the next sign-in ends; only tests change it.
     */
    public static int sOutcome = COMPLETE;

    private PlatformActionListener mListener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void showUser(String account) {
        if (sOutcome == ERROR) {
            mListener.onError(this, ACTION_USER_INFOR, new Exception("sign-in failed"));
        } else if (sOutcome == CANCEL) {
            mListener.onCancel(this, ACTION_USER_INFOR);
        } else {
            mListener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
        }
    }

    public PlatformDb getDb() {
        return new PlatformDb();
    }
}
