/*
 * Clips this frame layout's background and children to the shape of an optional mask drawable
 * taken from the XML attribute. When a mask is set, draw paints it into an offscreen layer, then
 * opens a second layer that is composited with SRC_IN and draws the normal content into it.
 * Restoring both layers leaves content only where the mask has alpha. Without a mask it draws as a
 * plain FrameLayout.
 */
package com.transsion.advertising;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 支持蒙版
public class MaskLayout extends FrameLayout {

    /**
     * Null when the attribute is absent, which makes draw skip masking entirely.
     */
    public Drawable maskDrawable;
    public Paint maskPaint;

    public MaskLayout(@NonNull Context context) {
        this(context, null);
    }

    public MaskLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaskLayout);

        maskDrawable = a.getDrawable(R.styleable.MaskLayout_xhg_mask_drawable);

        a.recycle();

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(true);
        // SRC_IN keeps the content layer's pixels only where the mask beneath is opaque, scaled by
        // the mask's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Without this, a ViewGroup with no background can be rendered through dispatchDraw alone,
        // bypassing the draw override below.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        if (maskDrawable != null) {
            final int w = getMeasuredWidth();
            final int h = getMeasuredHeight();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.saveLayer(0, 0, w, h, null);
            } else {
                canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
            }
            // The mask is inset by padding, so content in the padding area falls outside it and is
            // cut away.
            maskDrawable.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
            maskDrawable.draw(canvas);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.saveLayer(0, 0, w, h, maskPaint);
            } else {
                canvas.saveLayer(0, 0, w, h, maskPaint, Canvas.ALL_SAVE_FLAG);
            }

            super.draw(canvas);
            // The first restore blends the content layer onto the mask through maskPaint, and the
            // second composites that result onto the canvas.
            canvas.restore();
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

}
