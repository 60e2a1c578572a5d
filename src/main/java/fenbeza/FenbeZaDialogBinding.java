/*
 * Binds an already inflated dialog view whose root is a ConstraintLayout. bind looks up six
 * required children and stores them as fields: two text buttons, a delete icon, tips text, title
 * text and a plain View named vLing1. The class has no inflate method, so the caller inflates the
 * layout and hands its root to bind.
 */
package fenbeza;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.novel.download.R;

public final class FenbeZaDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView btnNo;

    @NonNull
    public final AppCompatTextView btnYes;

    @NonNull
    public final AppCompatImageView deleteIcon;

    @NonNull
    public final AppCompatTextView tipsText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Typed as a plain View, so bind accepts any widget with this ID.
     */
    @NonNull
    public final View vLing1;

    public FenbeZaDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView btnNo, @NonNull AppCompatTextView btnYes,
            @NonNull AppCompatImageView deleteIcon, @NonNull AppCompatTextView tipsText,
            @NonNull AppCompatTextView titleText, @NonNull View vLing1) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.deleteIcon = deleteIcon;
        this.tipsText = tipsText;
        this.titleText = titleText;
        this.vLing1 = vLing1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FenbeZaDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and each one writes id before searching. When several
        // children are missing, the exception names the first one: for example, if btn_no and
        // btn_yes are both missing, the message reports btn_no.
        missingId: {
            id = R.id.btn_no;
            AppCompatTextView btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            id = R.id.btn_yes;
            AppCompatTextView btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }

            id = R.id.delete_icon;
            AppCompatImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
            if (tipsText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.v_ling_1;
            View vLing1 = ViewBindings.findChildViewById(rootView, id);
            if (vLing1 == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeed, so a missing child is reported
            // before a wrong root type.
            return new FenbeZaDialogBinding((ConstraintLayout) rootView, btnNo, btnYes, deleteIcon, tipsText, titleText, vLing1);
        }
        // getResourceName yields the full package:id/entry name for the message. This
        // NullPointerException is how bind reports any missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
