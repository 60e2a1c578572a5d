/*
 * Wraps the inflated root of the activity_local_video_detail layout, whose only bound view is the
 * FrameLayout root itself. The inflater-only inflate delegates to the three-argument form. That
 * form inflates without attaching, adds the view to parent when asked, and then lets bind wrap it.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.transsion.postdetail.R;

public final class LocalVideoDetailBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout content;

    public LocalVideoDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here still lets a non-null parent supply layout params; with
        // attachToParent true the parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_local_video_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalVideoDetailBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // content and rootView end up as the same object, so both fields refer to one FrameLayout.
        FrameLayout content = (FrameLayout) rootView;

        return new LocalVideoDetailBinding((FrameLayout) rootView, content);
    }
}
