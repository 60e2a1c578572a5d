/*
 * Holds typed references to the six views of a double-click layout whose root is a
 * ConstraintLayout. The static bind method finds each required child by id in a fixed order and
 * stops at the first one that is absent, throwing with that id's resource name. Only when all five
 * children are found does it cast the root and call the constructor. getRoot returns that same
 * root, and every field is final, so an instance stays tied to the views it was built from.
 */
package app.postdetail.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.transsion.postdetail.R;
import com.transsion.postdetail.ui.view.VideoDoubleClickBackgroundView;

public final class DoubleClickBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView lottieDoubleClickLeft;

    @NonNull
    public final LottieAnimationView lottieDoubleClickRight;

    @NonNull
    public final AppCompatTextView tvDoubleClickLeft;

    @NonNull
    public final AppCompatTextView tvDoubleClickRight;

    @NonNull
    public final VideoDoubleClickBackgroundView vDoubleClick;

    /**
     * Stores the given views without checking them; bind is the path that passes in views all
     * found under one root.
     */
    public DoubleClickBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView lottieDoubleClickLeft,
            @NonNull LottieAnimationView lottieDoubleClickRight,
            @NonNull AppCompatTextView tvDoubleClickLeft,
            @NonNull AppCompatTextView tvDoubleClickRight,
            @NonNull VideoDoubleClickBackgroundView vDoubleClick) {
        this.rootView = rootView;
        this.lottieDoubleClickLeft = lottieDoubleClickLeft;
        this.lottieDoubleClickRight = lottieDoubleClickRight;
        this.tvDoubleClickLeft = tvDoubleClickLeft;
        this.tvDoubleClickRight = tvDoubleClickRight;
        this.vDoubleClick = vDoubleClick;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DoubleClickBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that after any break it still holds the id
        // whose lookup just returned null, which the message below reports.
        int id;
        missingId: {
            id = R.id.lottie_double_click_left;
            LottieAnimationView lottieDoubleClickLeft = ViewBindings.findChildViewById(rootView, id);
            if (lottieDoubleClickLeft == null) {
                break missingId;
            }

            id = R.id.lottie_double_click_right;
            LottieAnimationView lottieDoubleClickRight = ViewBindings.findChildViewById(rootView, id);
            if (lottieDoubleClickRight == null) {
                break missingId;
            }

            id = R.id.tv_double_click_left;
            AppCompatTextView tvDoubleClickLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvDoubleClickLeft == null) {
                break missingId;
            }

            id = R.id.tv_double_click_right;
            AppCompatTextView tvDoubleClickRight = ViewBindings.findChildViewById(rootView, id);
            if (tvDoubleClickRight == null) {
                break missingId;
            }

            id = R.id.v_double_click;
            VideoDoubleClickBackgroundView vDoubleClick = ViewBindings.findChildViewById(rootView, id);
            if (vDoubleClick == null) {
                break missingId;
            }

            // The root cast happens last, after all lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException here instead of the missing-view error.
            return new DoubleClickBinding((ConstraintLayout) rootView, lottieDoubleClickLeft,
                    lottieDoubleClickRight, tvDoubleClickLeft, tvDoubleClickRight, vDoubleClick);
        }
        // Example: if lottie_double_click_right is absent, the break leaves id at
        // R.id.lottie_double_click_right and the message ends with its resource name in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
