/*
 * Base for page holders: the constructor inflates the subclass layout without attaching it and
 * calls init at once; addToParent attaches it later, and loadData is an optional hook.
 */
package com.briteto.main.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主页面的 ViewHolder：加载布局，找到控件后调用 init()
 */
public abstract class AbsMainViewHolder {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        this(context, parentView, new Object[0]);
    }

    public AbsMainViewHolder(Context context, ViewGroup parentView, Object... args) {
        mContext = context;
        mParentView = parentView;
        // attachToRoot false uses the parent for layout params but leaves the view detached until
        // addToParent.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        // init runs inside the base constructor, before subclass constructor bodies and field
        // initializers, so subclass fields still hold defaults there.
        init();
    }

    protected abstract int getLayoutId();

    public abstract void init();

    public void loadData() {
    }

    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    /**
     * 把布局添加到父布局中显示
     */
    public void addToParent() {
        // Call once; adding a view that already has a parent throws IllegalStateException.
        mParentView.addView(mContentView);
    }
}
