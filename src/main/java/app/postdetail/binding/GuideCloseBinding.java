/*
 * Binds a layout whose root is a BubbleGradientConstrainLayout holding an ImageView, an
 * AppCompatImageView and a CircleProgressBar. bind looks up the three children by id in order and
 * breaks out of the labeled block at the first one missing, reporting it by resource name.
 * Otherwise it casts the root and builds the immutable holder that getRoot exposes.
 */
package app.postdetail.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tn.lib.view.CircleProgressBar;
import com.tn.lib.view.bubbleview.BubbleGradientConstrainLayout;
import com.transsion.postdetail.R;

public final class GuideCloseBinding implements ViewBinding {
    @NonNull
    public final BubbleGradientConstrainLayout rootView;

    @NonNull
    public final ImageView ivGuideClose;

    @NonNull
    public final AppCompatImageView ivTips;

    @NonNull
    public final CircleProgressBar progressBarGuideClose;

    public GuideCloseBinding(@NonNull BubbleGradientConstrainLayout rootView, @NonNull ImageView ivGuideClose, @NonNull AppCompatImageView ivTips, @NonNull CircleProgressBar progressBarGuideClose) {
        this.rootView = rootView;
        this.ivGuideClose = ivGuideClose;
        this.ivTips = ivTips;
        this.progressBarGuideClose = progressBarGuideClose;
    }

    @Override
    @NonNull
    public BubbleGradientConstrainLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideCloseBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order decides which id is reported when several views are missing: iv_guide_close
        // is checked first, so if both it and iv_tips are absent, only iv_guide_close appears in
        // the message.
        missingId: {
            id = R.id.iv_guide_close;
            ImageView ivGuideClose = ViewBindings.findChildViewById(rootView, id);
            if (ivGuideClose == null) {
                break missingId;
            }

            id = R.id.iv_tips;
            AppCompatImageView ivTips = ViewBindings.findChildViewById(rootView, id);
            if (ivTips == null) {
                break missingId;
            }

            id = R.id.progress_bar_guide_close;
            CircleProgressBar progressBarGuideClose = ViewBindings.findChildViewById(rootView, id);
            if (progressBarGuideClose == null) {
                break missingId;
            }

            // The root itself is not looked up, and the cast throws ClassCastException if bind is
            // handed a view of another type.
            return new GuideCloseBinding((BubbleGradientConstrainLayout) rootView, ivGuideClose, ivTips, progressBarGuideClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
