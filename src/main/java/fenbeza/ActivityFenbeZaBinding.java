/*
 * Inflates activity_novel_download and binds its root FrameLayout. No children are looked up, so
 * bind never searches by ID and cannot fail on a missing view.
 */
package fenbeza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.transsion.novel.download.R;

public final class ActivityFenbeZaBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout rootLayout;

    public ActivityFenbeZaBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFenbeZaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFenbeZaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so that it shapes the root's layout params
        // without attaching it. addView then attaches only when asked, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_novel_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFenbeZaBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself serves as rootLayout, so both fields point to one FrameLayout. Any other
        // root type throws ClassCastException here.
        FrameLayout rootLayout = (FrameLayout) rootView;
        return new ActivityFenbeZaBinding(rootLayout, rootLayout);
    }
}
