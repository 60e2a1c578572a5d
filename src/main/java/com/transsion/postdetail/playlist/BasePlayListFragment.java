/*
 * Base fragment for play-list screens that records whether the list is showing and computes where
 * the content starts below the status bar.
 */
package com.transsion.postdetail.playlist;

import androidx.viewbinding.ViewBinding;

import com.transsion.baseui.fragment.BaseFragment;

public abstract class BasePlayListFragment<T extends ViewBinding> extends BaseFragment<T> {
    public boolean showing;


    public final void setShowing(boolean showing) {
        this.showing = showing;
    }

    public final int getContentTopOffset(){
        // The offset is 80 dp in pixels plus the status bar height; at density 2.0 with a 48 px
        // bar that is 160 + 48 = 208 px.
        return  com.blankj.utilcode.util.SizeUtils.dp2px(80f) + com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
    }

    public final void refreshShowing(){
        setShowing(showing);
    }
}
