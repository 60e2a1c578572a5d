/*
 * Gives typed access to the activity_play_list layout, whose FrameLayout root also serves as its
 * content view, so no child lookup can fail. The inflater-only inflate inflates without a parent.
 * The three-argument form inflates detached, optionally adds the root to parent, and passes it to
 * bind, which casts it into both fields.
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

public final class PlayListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout content;

    public PlayListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Callers that pass attachToParent true must also pass a parent, because addView is called
        // on it directly.
        View root = inflater.inflate(R.layout.activity_play_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayListBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout content = (FrameLayout) rootView;

        return new PlayListBinding((FrameLayout) rootView, content);
    }
}
