/*
 * Builds unshown ProgressDialog instances with a message; callers show and dismiss them.
 */
package com.briteto.common.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.briteto.common.R;

public class DialogUitl {

    /**
     * 加载框：进度条和一行文字
     */
    public static Dialog loadingDialog(Context context, String text) {
        ProgressDialog dialog = new ProgressDialog(context);
        // A null text falls back to the generic loading string; loginAuthDialog passes its own
        // text.
        dialog.setMessage(text != null ? text : WordUtil.getString(R.string.loading));
        return dialog;
    }

    public static Dialog loadingDialog(Context context) {
        return loadingDialog(context, null);
    }

    /**
     * 授权弹窗
     */
    public static Dialog loginAuthDialog(Context context) {
        return loadingDialog(context, WordUtil.getString(R.string.login_auth));
    }
}
