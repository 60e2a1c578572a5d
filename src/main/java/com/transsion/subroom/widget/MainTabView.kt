/*
 * Builds a tab item: a single-line title centered in a ConstraintLayout, plus up to four badges
 * (error icon, number bubble, red dot, irregular red tip) placed up and to the right of the
 * title's middle. The init block adds the title and a 1x1 guide view whose four edges are tied to
 * the title, so the guide sits at the title's center. Every badge is constrained start-to-end and
 * bottom-to-bottom against that guide. Each badge is created lazily the first time its show method
 * runs and kept in a nullable field, and later show and hide calls only toggle that same view.
 * Calling a hide method before the matching show does nothing, because the field is still null.
 */
package com.transsion.subroom.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.noober.background.view.BLView
import com.tn.lib.widget.R as WidgetR
import com.tn.lib.widget.TnTextView
import com.transsion.subroom.R as SubroomR
import com.galviza.downloader.R as DownloaderR

import extensions.hide
import extensions.show

class MainTabView : ConstraintLayout {

    /**
     * Public so callers can set the text. Its id, tab_tv_title, is what the guide view's
     * constraints refer to.
     */
    val tvTitle: TnTextView
    /**
     * A 1x1 anchor with id tab_v_guide. Badges hang off it rather than the title, so their offsets
     * are measured from the title's center, not its edges.
     */
    private val guideView: View
    /**
     * This badge field and the ones below stay null until their show method first builds the view
     * and adds it.
     */
    private var redDot: BLView? = null
    private var mainNubTips: BLTextView? = null
    private var imageError: AppCompatImageView? = null
    private var irregularTips: BLTextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Kotlin runs this block for every constructor, so tvTitle and guideView are set before any
     * method can be called.
     */
    init {
        tvTitle = TnTextView(getContext())
        guideView = View(getContext())
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.topToTop = LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID
        layoutParams.endToEnd = LayoutParams.PARENT_ID
        layoutParams.startToStart = LayoutParams.PARENT_ID
        addView(tvTitle, layoutParams)
        // The id is assigned after addView but before layout, which is in time for the guide
        // constraints below that point at it.
        tvTitle.id = SubroomR.id.tab_tv_title
        tvTitle.textSize = 10f
        tvTitle.maxLines = 1
        tvTitle.ellipsize = TextUtils.TruncateAt.END
        tvTitle.gravity = Gravity.CENTER
        // Pinning all four edges of a 1x1 view to the title centers it inside the title both
        // horizontally and vertically.
        val guideParams = LayoutParams(1, 1)
        guideParams.topToTop = SubroomR.id.tab_tv_title
        guideParams.bottomToBottom = SubroomR.id.tab_tv_title
        guideParams.endToEnd = SubroomR.id.tab_tv_title
        guideParams.startToStart = SubroomR.id.tab_tv_title
        addView(guideView, guideParams)
        guideView.id = SubroomR.id.tab_v_guide
    }

    fun hideImageError() {
        imageError?.let {
            it.hide()
        }
    }

    fun hideMainNubTips() {
        mainNubTips?.let {
            it.hide()
        }
    }

    fun hideRedDot() {
        redDot?.let {
            it.hide()
        }
    }

    fun hideRedIrregularTips() {
        irregularTips?.let {
            it.hide()
        }
    }

    /**
     * Sets both the view's selected state and the title style. isShootScene only matters when the
     * tab is unselected, where it chooses white over text_dark_01.
     */
    fun setSelect(isSelect: Boolean, isShootScene: Boolean) {
        isSelected = isSelect
        if (isSelect) {
            tvTitle.setTextColor(ContextCompat.getColorStateList(getContext(), WidgetR.color.novel_brand))
            // Typeface.create derives the new style from the current face, so switching between
            // bold and normal keeps the same font family.
            tvTitle.setTypeface(Typeface.create(tvTitle.getTypeface(), Typeface.BOLD))
        } else {
            if (isShootScene) {
                tvTitle.setTextColor(ContextCompat.getColorStateList(getContext(), WidgetR.color.white))
            } else {
                tvTitle.setTextColor(ContextCompat.getColorStateList(getContext(), WidgetR.color.text_dark_01))
            }
            tvTitle.setTypeface(Typeface.create(tvTitle.getTypeface(), Typeface.NORMAL))
        }
    }

    /**
     * The first call builds a 14dp square icon and adds it, already visible, then returns. Later
     * calls only show the stored view.
     */
    fun showImageError() {
        if (imageError == null) {
            val imageView: AppCompatImageView = AppCompatImageView(getContext())
            imageView.setImageResource(DownloaderR.mipmap.ic_download_status_fail_dark)
            imageError = imageView
            // dp2px scales by screen density. For example, 14dp at density 3 gives 14*3+0.5 =
            // 42.5, which truncates to 42 px.
            val size: Int = SizeUtils.dp2px(14f)
            val layoutParams = LayoutParams(size, size)
            // The start edge sits just right of the title center plus a 4dp margin, and the bottom
            // sits 10dp above the center line.
            layoutParams.bottomToBottom = SubroomR.id.tab_v_guide
            layoutParams.startToEnd = SubroomR.id.tab_v_guide
            layoutParams.setMarginStart(SizeUtils.dp2px(4f))
            layoutParams.bottomMargin = SizeUtils.dp2px(10f)
            addView(imageError, layoutParams)
            return
        }
        imageError?.let {
            it.show()
        }
    }

    /**
     * The first call creates the bubble with content. Later calls show it again and replace its
     * text.
     */
    fun showMainNubTips(content: String) {
        if (mainNubTips == null) {
            val blTextView: BLTextView = BLTextView(getContext())
            // The 7dp corner radius is half the 14dp minimum width, so a short count draws as a
            // rounded bubble.
            blTextView.setBackground(
                DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(7f).toFloat())
                    .setSolidColor(blTextView.getContext().getResources().getColor(WidgetR.color.main))
                    .setStrokeWidth(SizeUtils.dp2px(1f).toFloat())
                    .setStrokeColor(blTextView.getContext().getResources().getColor(WidgetR.color.module_01))
                    .build()
            )
            blTextView.minWidth = SizeUtils.dp2px(14f)
            blTextView.setPadding(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(3f), 0)
            blTextView.setTextColor(-0x1)
            blTextView.textSize = 10f
            blTextView.gravity = Gravity.CENTER
            blTextView.setText(content)
            mainNubTips = blTextView
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            layoutParams.bottomToBottom = SubroomR.id.tab_v_guide
            layoutParams.startToEnd = SubroomR.id.tab_v_guide
            layoutParams.setMarginStart(SizeUtils.dp2px(4f))
            layoutParams.bottomMargin = SizeUtils.dp2px(10f)
            addView(mainNubTips, layoutParams)
            return
        }
        // Reuse path: the view may have been hidden by hideMainNubTips, so it is shown again
        // before its text is replaced.
        mainNubTips?.let {
            it.show()
            mainNubTips!!.setText(content)
        }
    }

    /**
     * 展示红点
     */
    fun showRedDot() {
        // Lazy creation, as in showImageError. The dot is 6dp square with 3dp corners, half its
        // side, so it draws as a circle.
        if (redDot == null) {
            val view: BLView = BLView(getContext())
            view.setBackground(
                DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(3f).toFloat())
                    .setSolidColor(view.getContext().getResources().getColor(WidgetR.color.error_50))
                    .build()
            )
            redDot = view
            val size: Int = SizeUtils.dp2px(6f)
            val layoutParams = LayoutParams(size, size)
            layoutParams.bottomToBottom = SubroomR.id.tab_v_guide
            layoutParams.startToEnd = SubroomR.id.tab_v_guide
            // Larger margins than the other badges (8dp start, 14dp bottom) move the small dot
            // further up and right from the title center.
            layoutParams.setMarginStart(SizeUtils.dp2px(8f))
            layoutParams.bottomMargin = SizeUtils.dp2px(14f)
            addView(redDot, layoutParams)
            return
        }
        redDot?.let {
            it.show()
        }
    }

    /**
     * 显示异型红点
     */
    fun showRedIrregularTips() {
        // On the first call this builds a tip with 8sp text and the uneven-corner background, adds
        // it, then returns. Later calls only show the stored view.
        if (irregularTips == null) {
            val blTextView: BLTextView = BLTextView(getContext())
            val padding: Int = SizeUtils.dp2px(1f)
            // With p = SizeUtils.dp2px(1f), the four corner radii are p, 3p, 3p, 3p; the one smaller corner
            // gives the irregular shape. Horizontal padding is 2p on each side.
            blTextView.setBackground(
                DrawableCreator.Builder().setCornersRadius(
                    padding.toFloat(),
                    (3 * padding).toFloat(),
                    (3 * padding).toFloat(), (3 * padding).toFloat()
                )
                    .setSolidColor(blTextView.getContext().getResources().getColor(WidgetR.color.error_50))
                    .setStrokeWidth(SizeUtils.dp2px(1f).toFloat())
                    .setStrokeColor(blTextView.getContext().getResources().getColor(WidgetR.color.module_01))
                    .build()
            )
            blTextView.setPadding(2 * padding, 0, 2 * padding, 0)
            blTextView.setTextColor(-0x1)
            blTextView.textSize = 8f
            blTextView.gravity = Gravity.CENTER
            irregularTips = blTextView
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            layoutParams.bottomToBottom = SubroomR.id.tab_v_guide
            layoutParams.startToEnd = SubroomR.id.tab_v_guide
            // Placed 5dp right of and 10dp above the title center.
            layoutParams.setMarginStart(SizeUtils.dp2px(5f))
            layoutParams.bottomMargin = SizeUtils.dp2px(10f)
            addView(irregularTips, layoutParams)
            return
        }
        irregularTips?.let {
            it.show()
        }
    }
}
