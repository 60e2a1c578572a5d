/*
 * Binds the subtitle settings panel. inflate adds the options layout straight into a given parent
 * and then binds that parent, while bind can also be called on any root that already holds the
 * views. bind resolves every control by id in a fixed sequence: a group, plus/minus and close
 * icons, progress and seek bars, color radio buttons and their groups, switches, section titles
 * and a reset text. It stops at the first missing id with a NullPointerException naming it. Unlike
 * the other bindings shown, the root is stored as a plain View with no cast, so any container type
 * works as long as the ids are present.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.tn.lib.view.SecondariesSeekBar;
import com.tn.lib.view.SwitchButton;
import com.transsion.postdetail.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class SubtitleOptionsBinding implements ViewBinding {

    /**
     * Not cast to a layout type. When built through inflate, this is the parent passed in, not a
     * view from the options layout.
     */
    public final View rootView;

    /**
     * A ConstraintLayout Group, which changes the visibility of the views it references together
     * when its own visibility is set.
     */
    public final Group backgroundGroup;

    /**
     * Plus/minus icons come in pairs for background, font size and position (up/down), and each
     * pair has a matching seek bar field among those below.
     */
    public final AppCompatImageView backgroundAdd;

    public final AppCompatImageView backgroundMinus;

    public final AppCompatImageView close;

    public final AppCompatImageView fontSizeAdd;

    public final AppCompatImageView fontSizeMinus;

    public final AppCompatImageView positionDown;

    public final AppCompatImageView positionUp;

    /**
     * These two SecondariesSeekBar fields are separate from the seek-bar fields further down.
     * Background and font size each have both kinds, looked up under distinct ids.
     */
    public final SecondariesSeekBar backgroundProgressBar;

    public final SecondariesSeekBar fontSizeProgressBar;

    /**
     * Four background color options. The RadioGroup that holds them is stored separately in
     * backgroundRadioGroup, and bind looks up the buttons before the groups.
     */
    public final RadioButton backgroundBlack;

    public final RadioButton backgroundGreen;

    public final RadioButton backgroundWhite;

    public final RadioButton backgroundYellow;

    /**
     * Four font color options, paired with fontColorRadioGroup in the same way.
     */
    public final RadioButton fontColorBlack;

    public final RadioButton fontColorGreen;

    public final RadioButton fontColorWhite;

    public final RadioButton fontColorYellow;

    /**
     * Found by its own id after the buttons. bind does not check that the buttons actually sit
     * inside this group.
     */
    public final RadioGroup backgroundRadioGroup;

    public final RadioGroup fontColorRadioGroup;

    /**
     * Font size and background use IndicatorSeekBar, while position uses SecondariesSeekBar, so
     * the three seek bars are not one type and cannot be handled through a single field type.
     */
    public final IndicatorSeekBar fontSizeSeekBar;

    public final SecondariesSeekBar positionSeekBar;

    public final IndicatorSeekBar backgroundSeekBar;

    /**
     * Background and shadow each get their own SwitchButton, found under separate ids.
     */
    public final SwitchButton backgroundSwitch;

    public final SwitchButton shadowSwitch;

    /**
     * bind requires every title label as strictly as the controls, so removing one from the layout
     * makes bind throw.
     */
    public final AppCompatTextView backgroundOpacityTitle;

    public final AppCompatTextView backgroundTitle;

    public final AppCompatTextView fontColorTitle;

    public final AppCompatTextView fontSizeTitle;

    public final AppCompatTextView positionTitle;

    /**
     * Typed as BLTextView rather than AppCompatTextView. It is looked up under tv_reset, between
     * the position and shadow titles.
     */
    public final BLTextView resetText;

    public final AppCompatTextView shadowTitle;

    /**
     * Takes views already resolved and does no lookup or null check itself, so direct callers must
     * pass non-null views to keep the fields usable.
     */
    public SubtitleOptionsBinding(View rootView, Group backgroundGroup,
            AppCompatImageView backgroundAdd, AppCompatImageView backgroundMinus,
            AppCompatImageView close, AppCompatImageView fontSizeAdd,
            AppCompatImageView fontSizeMinus, AppCompatImageView positionDown,
            AppCompatImageView positionUp, SecondariesSeekBar backgroundProgressBar,
            SecondariesSeekBar fontSizeProgressBar, RadioButton backgroundBlack,
            RadioButton backgroundGreen, RadioButton backgroundWhite,
            RadioButton backgroundYellow, RadioButton fontColorBlack,
            RadioButton fontColorGreen, RadioButton fontColorWhite,
            RadioButton fontColorYellow, RadioGroup backgroundRadioGroup,
            RadioGroup fontColorRadioGroup, IndicatorSeekBar fontSizeSeekBar,
            SecondariesSeekBar positionSeekBar, IndicatorSeekBar backgroundSeekBar,
            SwitchButton backgroundSwitch, SwitchButton shadowSwitch,
            AppCompatTextView backgroundOpacityTitle, AppCompatTextView backgroundTitle,
            AppCompatTextView fontColorTitle, AppCompatTextView fontSizeTitle,
            AppCompatTextView positionTitle, BLTextView resetText,
            AppCompatTextView shadowTitle) {
        this.rootView = rootView;
        this.backgroundGroup = backgroundGroup;
        this.backgroundAdd = backgroundAdd;
        this.backgroundMinus = backgroundMinus;
        this.close = close;
        this.fontSizeAdd = fontSizeAdd;
        this.fontSizeMinus = fontSizeMinus;
        this.positionDown = positionDown;
        this.positionUp = positionUp;
        this.backgroundProgressBar = backgroundProgressBar;
        this.fontSizeProgressBar = fontSizeProgressBar;
        this.backgroundBlack = backgroundBlack;
        this.backgroundGreen = backgroundGreen;
        this.backgroundWhite = backgroundWhite;
        this.backgroundYellow = backgroundYellow;
        this.fontColorBlack = fontColorBlack;
        this.fontColorGreen = fontColorGreen;
        this.fontColorWhite = fontColorWhite;
        this.fontColorYellow = fontColorYellow;
        this.backgroundRadioGroup = backgroundRadioGroup;
        this.fontColorRadioGroup = fontColorRadioGroup;
        this.fontSizeSeekBar = fontSizeSeekBar;
        this.positionSeekBar = positionSeekBar;
        this.backgroundSeekBar = backgroundSeekBar;
        this.backgroundSwitch = backgroundSwitch;
        this.shadowSwitch = shadowSwitch;
        this.backgroundOpacityTitle = backgroundOpacityTitle;
        this.backgroundTitle = backgroundTitle;
        this.fontColorTitle = fontColorTitle;
        this.fontSizeTitle = fontSizeTitle;
        this.positionTitle = positionTitle;
        this.resetText = resetText;
        this.shadowTitle = shadowTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Each view is searched under rootView by id, and an absent id resolves to null. The check
     * right after each lookup jumps out of the labeled block to the error path below.
     */
    public static SubtitleOptionsBinding bind(View rootView) {
        // id always holds the last looked-up id, so a missing view can be reported by name.
        int id;
        missingId: {
            // Lookup order decides which id the exception names when several are absent: only the
            // first one in this sequence is reported.
            id = R.id.group_background;
            Group backgroundGroup = ViewBindings.findChildViewById(rootView, id);
            if (backgroundGroup == null) {
                break missingId;
            }

            id = R.id.iv_background_add;
            AppCompatImageView backgroundAdd = ViewBindings.findChildViewById(rootView, id);
            if (backgroundAdd == null) {
                break missingId;
            }

            id = R.id.iv_background_minus;
            AppCompatImageView backgroundMinus = ViewBindings.findChildViewById(rootView, id);
            if (backgroundMinus == null) {
                break missingId;
            }

            // iv_close is also looked up by the episode panel and sync adjust bindings. Lookups
            // are confined to the given root, so the shared id does not mix up views from
            // different layouts.
            id = R.id.iv_close;
            AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.iv_font_size_add;
            AppCompatImageView fontSizeAdd = ViewBindings.findChildViewById(rootView, id);
            if (fontSizeAdd == null) {
                break missingId;
            }

            id = R.id.iv_font_size_minus;
            AppCompatImageView fontSizeMinus = ViewBindings.findChildViewById(rootView, id);
            if (fontSizeMinus == null) {
                break missingId;
            }

            id = R.id.iv_position_down;
            AppCompatImageView positionDown = ViewBindings.findChildViewById(rootView, id);
            if (positionDown == null) {
                break missingId;
            }

            id = R.id.iv_position_up;
            AppCompatImageView positionUp = ViewBindings.findChildViewById(rootView, id);
            if (positionUp == null) {
                break missingId;
            }

            // Progress bars come before seek bars in the sequence, so for background the
            // progress-bar id is checked before the seek-bar id.
            id = R.id.progress_bar_background;
            SecondariesSeekBar backgroundProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (backgroundProgressBar == null) {
                break missingId;
            }

            id = R.id.progress_bar_font_size;
            SecondariesSeekBar fontSizeProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (fontSizeProgressBar == null) {
                break missingId;
            }

            // All eight color buttons are required, so a layout with fewer color options cannot be
            // bound here.
            id = R.id.rb_background_black;
            RadioButton backgroundBlack = ViewBindings.findChildViewById(rootView, id);
            if (backgroundBlack == null) {
                break missingId;
            }

            id = R.id.rb_background_green;
            RadioButton backgroundGreen = ViewBindings.findChildViewById(rootView, id);
            if (backgroundGreen == null) {
                break missingId;
            }

            id = R.id.rb_background_white;
            RadioButton backgroundWhite = ViewBindings.findChildViewById(rootView, id);
            if (backgroundWhite == null) {
                break missingId;
            }

            id = R.id.rb_background_yellor;
            RadioButton backgroundYellow = ViewBindings.findChildViewById(rootView, id);
            if (backgroundYellow == null) {
                break missingId;
            }

            id = R.id.rb_font_color_black;
            RadioButton fontColorBlack = ViewBindings.findChildViewById(rootView, id);
            if (fontColorBlack == null) {
                break missingId;
            }

            id = R.id.rb_font_color_green;
            RadioButton fontColorGreen = ViewBindings.findChildViewById(rootView, id);
            if (fontColorGreen == null) {
                break missingId;
            }

            id = R.id.rb_font_color_white;
            RadioButton fontColorWhite = ViewBindings.findChildViewById(rootView, id);
            if (fontColorWhite == null) {
                break missingId;
            }

            id = R.id.rb_font_color_yellor;
            RadioButton fontColorYellow = ViewBindings.findChildViewById(rootView, id);
            if (fontColorYellow == null) {
                break missingId;
            }

            id = R.id.rg_background;
            RadioGroup backgroundRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (backgroundRadioGroup == null) {
                break missingId;
            }

            id = R.id.rg_font_color;
            RadioGroup fontColorRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (fontColorRadioGroup == null) {
                break missingId;
            }

            id = R.id.seek_bar_font_size;
            IndicatorSeekBar fontSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (fontSizeSeekBar == null) {
                break missingId;
            }

            id = R.id.seek_bar_position;
            SecondariesSeekBar positionSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (positionSeekBar == null) {
                break missingId;
            }

            id = R.id.seek_bart_background;
            IndicatorSeekBar backgroundSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (backgroundSeekBar == null) {
                break missingId;
            }

            id = R.id.switch_background;
            SwitchButton backgroundSwitch = ViewBindings.findChildViewById(rootView, id);
            if (backgroundSwitch == null) {
                break missingId;
            }

            id = R.id.switch_shadow;
            SwitchButton shadowSwitch = ViewBindings.findChildViewById(rootView, id);
            if (shadowSwitch == null) {
                break missingId;
            }

            id = R.id.tv_background_opacity_title;
            AppCompatTextView backgroundOpacityTitle = ViewBindings.findChildViewById(rootView, id);
            if (backgroundOpacityTitle == null) {
                break missingId;
            }

            id = R.id.tv_background_title;
            AppCompatTextView backgroundTitle = ViewBindings.findChildViewById(rootView, id);
            if (backgroundTitle == null) {
                break missingId;
            }

            id = R.id.tv_font_color_title;
            AppCompatTextView fontColorTitle = ViewBindings.findChildViewById(rootView, id);
            if (fontColorTitle == null) {
                break missingId;
            }

            id = R.id.tv_font_size_title;
            AppCompatTextView fontSizeTitle = ViewBindings.findChildViewById(rootView, id);
            if (fontSizeTitle == null) {
                break missingId;
            }

            id = R.id.tv_position_title;
            AppCompatTextView positionTitle = ViewBindings.findChildViewById(rootView, id);
            if (positionTitle == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            BLTextView resetText = ViewBindings.findChildViewById(rootView, id);
            if (resetText == null) {
                break missingId;
            }

            id = R.id.tv_shadow_title;
            AppCompatTextView shadowTitle = ViewBindings.findChildViewById(rootView, id);
            if (shadowTitle == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null, so every field of the new holder
            // is set.
            return new SubtitleOptionsBinding(rootView, backgroundGroup, backgroundAdd,
                    backgroundMinus, close, fontSizeAdd, fontSizeMinus, positionDown, positionUp,
                    backgroundProgressBar, fontSizeProgressBar, backgroundBlack, backgroundGreen,
                    backgroundWhite, backgroundYellow, fontColorBlack, fontColorGreen,
                    fontColorWhite, fontColorYellow, backgroundRadioGroup, fontColorRadioGroup,
                    fontSizeSeekBar, positionSeekBar, backgroundSeekBar, backgroundSwitch,
                    shadowSwitch, backgroundOpacityTitle, backgroundTitle, fontColorTitle,
                    fontSizeTitle, positionTitle, resetText, shadowTitle);
        }
        // If id has no resource entry, getResourceName throws Resources.NotFoundException instead
        // of producing the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Has no attachToParent flag: the two-argument inflate always attaches the inflated views to
     * parent. bind then searches parent itself, so parent becomes the binding root and views
     * already in parent are searched too.
     */
    public static SubtitleOptionsBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // Checked first because a two-argument inflate with a null parent leaves the views
        // detached, and there would be no root to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The return value is ignored. With a non-null parent this inflate returns parent, so
        // binding parent directly gives the same root.
        inflater.inflate(R.layout.layout_subtitle_options, parent);
        return bind(parent);
    }
}
