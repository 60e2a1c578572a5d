/*
 * Title bar view whose constructor reads the TitleLayout attributes, inflates its layout into
 * itself, and styles the found child views. It applies background and text colors, the text size,
 * the title text, the alignment, and the visibility of the back icon and line. Tapping the back
 * icon calls onBackPressed on the hosting context unless setLeftOnclick replaces that listener.
 * The remaining methods return this so calls can be chained. Most of them switch the right side
 * between a text view and an icon view, hiding one as they show or change the other.
 */
package com.tn.lib.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.tn.lib.widget.R
import com.tn.lib.widget.TnTextView

/**
 * 公共标题view
 */
class ContentTitleLayout(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * These are declared before the init block, so their null initializers run first and init's
     * findViewById results are not overwritten. Each one stays null if the layout lacks the id.
     */
    private var titleBar: ConstraintLayout? = null
    private var backIcon: ImageView? = null
    private var titleText: TnTextView? = null
    private var rightText: TextView? = null
    private var rightIcon: ImageView? = null
    private var redDot: View? = null
    private var line: View? = null

    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest, for example 10dp at density 1.75 gives
        // 17.5 + 0.5 = 18px.
        return (dp * density + 0.5f).toInt()
    }

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TitleLayout)

        val titleBackgroundColor = typedArray.getColor(
            R.styleable.TitleLayout_titleBackgroundColor, ContextCompat.getColor(
                context, R.color.white
            )
        )

        val defaultBackIcon = R.drawable.icon_back_black
        val isShowBack = typedArray.getBoolean(R.styleable.TitleLayout_isShowBack, true)
        val titleTextColor = typedArray.getColor(
            R.styleable.TitleLayout_titleTextColor, ContextCompat.getColor(
                context, R.color.black
            )
        )

        // Read in pixels, with a default of 16sp converted to pixels, and later applied with
        // COMPLEX_UNIT_PX so no second scaling happens.
        val titleTextSize = typedArray.getDimensionPixelSize(
            R.styleable.TitleLayout_titleTextSize, SizeUtils.sp2px(16f)
        )
        val titleText = typedArray.getString(R.styleable.TitleLayout_titleText)
        val titleTextId = typedArray.getIndex(R.styleable.TitleLayout_titleText)
        var resid = 0
        // Scans the raw attributes for titleText to get a resource id. This stays 0 when the
        // attribute is a literal string or absent.
        for (index in 0 until attributeSet.attributeCount) {
            if (attributeSet.getAttributeName(index) == "titleText") {
                resid = attributeSet.getAttributeResourceValue(index, 0)
                break
            }
        }

        val isShowLine = typedArray.getBoolean(R.styleable.TitleLayout_showLine, true)
        // Without menuRes, the right icon shows the platform ic_menu_add drawable.
        val menuRes = typedArray.getResourceId(
            R.styleable.TitleLayout_menuRes,
            android.R.drawable.ic_menu_add
        )
        // 0 centers the title and 1 aligns it left; other values keep the layout's own
        // constraints.
        val titleGravity = typedArray.getInteger(R.styleable.TitleLayout_titleGravity, 0)
        typedArray.recycle()

        //把布局添加到容器
        LayoutInflater.from(context).inflate(R.layout.libui_layout_title_white, this,true)

        titleBar = findViewById(R.id.cl_titleBar)
        backIcon = findViewById(R.id.iv_back)
        this.titleText = findViewById(R.id.tv_titleText)
        rightText = findViewById(R.id.tv_menu)
        rightIcon = findViewById(R.id.iv_menu)
        redDot = findViewById(R.id.view_red)
        line = findViewById(R.id.view_line)
        line?.visibility = if (isShowLine) View.VISIBLE else View.GONE
        rightIcon?.setImageResource(menuRes)
        titleBar?.setBackgroundColor(titleBackgroundColor)
        backIcon?.run {
            visibility = if (isShowBack) View.VISIBLE else View.GONE
            setImageResource(defaultBackIcon)
            setOnClickListener {
                (context as Activity).onBackPressed()
            }
        }

        this.titleText?.run {
            setTextColor(titleTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
            // A literal titleText string is used only when no resource reference was found;
            // otherwise the scanned resource id is applied.
            if (resid == 0 && titleText != null) setTextWithString(titleText) else setTextById(resid)
            isSelected = true
            when (titleGravity) {
                0 -> { // 居中对齐
                    // Centered: the end is constrained to the parent's end and the start margin is
                    // cleared.
                    val param = layoutParams as ConstraintLayout.LayoutParams
                    param.apply {
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        marginStart = 0
                    }
                    layoutParams = param
                }

                1 -> { // 左侧对齐
                    // Left-aligned: the endToStart constraint is removed and a 48dp start margin
                    // is applied through dpToPx.
                    val param = layoutParams as ConstraintLayout.LayoutParams
                    param.apply {
                        endToStart = ConstraintLayout.LayoutParams.UNSET
                        marginStart = this@ContentTitleLayout.dpToPx(context, 48f)
                    }
                    layoutParams = param
                }
            }
        }
    }

    fun setRightView(str: String, listener: OnClickListener): ContentTitleLayout {
        // The text variant hides the icon and shows the text; setRightView(res, ...) does the
        // reverse.
        rightIcon?.visibility = View.GONE
        rightText?.apply {
            visibility = View.VISIBLE
            text = str
            setOnClickListener(listener)
        }
        return this
    }

    fun setRightView(
        str: String,
        @ColorInt color: Int,
        listener: OnClickListener
    ): ContentTitleLayout {
        // The text is shown and updated only when rightIcon was found, and the icon is then
        // hidden.
        rightIcon?.apply {
            rightText?.apply {
                visibility = View.VISIBLE
                text = str
                setTextColor(color)
                setOnClickListener(listener)
            }
            visibility = View.GONE
        }
        return this
    }


    fun setRightView(str: String): ContentTitleLayout {
        rightIcon?.apply {
            rightText?.apply {
                visibility = View.VISIBLE
                text = str
            }
            visibility = View.GONE
        }
        return this
    }


    fun setRightView(res: Int, listener: OnClickListener): ContentTitleLayout {
        rightText?.visibility = View.GONE
        rightIcon?.apply {
            visibility = View.VISIBLE
            setImageResource(res)
            setOnClickListener(listener)
        }
        return this
    }

    /**
     * Only replaces the icon's click listener; the icon's visibility and image are left alone.
     */
    fun setRightView(listener: OnClickListener): ContentTitleLayout {
        rightText?.visibility = View.GONE
        rightIcon?.setOnClickListener(listener)
        return this
    }

    fun setRightView(res: Int): ContentTitleLayout {
        rightText?.visibility = View.GONE
        rightIcon?.apply {
            visibility = View.VISIBLE
            setImageResource(res)
        }
        return this
    }

    fun setRightViewColor(@ColorInt color: Int): ContentTitleLayout {
        rightIcon?.apply {
            rightText?.setTextColor(color)
            visibility = View.GONE
        }
        return this
    }

    fun setRightTextSize(size: Float): ContentTitleLayout {
        rightIcon?.visibility = View.GONE
        // The textSize property is in sp, unlike setTitleTextSize, which takes pixels.
        rightText?.textSize = size
        return this
    }


    /**
     * Hides both right-side views; a later setRightView call shows one of them again.
     */
    fun goneRightViewLayout() {
        rightText?.visibility = View.GONE
        rightIcon?.visibility = View.GONE
    }

    fun setRightViewBackground(color: Int): ContentTitleLayout {
        rightIcon?.visibility = View.GONE
        rightText?.apply {
            visibility = View.VISIBLE
            setBackgroundColor(color)
        }
        return this
    }

    /**
     * Gives callers the icon view for changes the setters do not cover; null if the layout lacks
     * it.
     */
    fun getRightImageView(): ImageView? = rightIcon

    fun setBackVisible(isShow: Boolean): ContentTitleLayout {
        backIcon?.visibility = if (isShow) View.VISIBLE else View.GONE
        return this
    }

    fun setTitleTextSize(size: Int): ContentTitleLayout {
        // Size is in raw pixels, matching how the attribute size is applied in init.
        titleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        return this
    }

    fun setTitleBackgroundColor(
        color: Int
    ): ContentTitleLayout {
        titleBar?.setBackgroundColor(color)
        return this
    }

    fun setBackIcon(icon: Int): ContentTitleLayout {
        backIcon?.setImageResource(icon)
        return this
    }

    fun setTitleText(text: String): ContentTitleLayout {
        titleText?.setTextWithString(text)
        return this

    }

    fun setTitleText(@StringRes text: Int): ContentTitleLayout {
        titleText?.setTextById(text)
        return this

    }

    fun setTitleTextColor(@ColorInt color: Int): ContentTitleLayout {
        titleText?.setTextColor(color)
        return this
    }

    fun setLeftOnclick(listener: OnClickListener): ContentTitleLayout {
        // Replaces the default listener set in init, so the back icon no longer calls
        // onBackPressed unless the new listener does.
        backIcon?.setOnClickListener(listener)
        return this
    }

    fun setRedViewVisible(isShow: Boolean): ContentTitleLayout {
        redDot?.visibility = if (isShow) View.VISIBLE else View.GONE
        return this
    }

    fun setViewLineVisible(isShow: Boolean): ContentTitleLayout {
        line?.visibility = if (isShow) View.VISIBLE else View.GONE
        return this
    }
}
