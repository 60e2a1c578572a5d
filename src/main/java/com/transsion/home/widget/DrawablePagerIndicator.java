/*
 * Draws one drawable under the selected tab, using the tab positions that the navigator supplies.
 * The navigator calls onPositionDataProvide with each tab's bounds and onPageSelected as the page
 * changes; both store state and invalidate, and onDraw places the drawable from them. Scroll
 * callbacks are ignored, so the drawable jumps to the new tab rather than sliding.
 */
package com.transsion.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Draws indicatorDrawable (drawableWidth x drawableHeight) centred under the selected tab, at the
 * bottom of the navigator. mode is kept for callers; the drawable is always centred.
 */
public class DrawablePagerIndicator extends View implements IPagerIndicator {
    private Drawable indicatorDrawable;
    private int drawableHeight;
    private int drawableWidth;
    private int mode;
    private List<PositionData> positions;
    private int selected;

    public DrawablePagerIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before a drawable and positions are set, or when selected is past the
        // last tab.
        if (indicatorDrawable == null || positions == null || selected >= positions.size()) return;
        PositionData data = positions.get(selected);
        // Horizontal centre of the selected tab; for example, left 100 and right 180 give 140, so
        // a 40 px wide drawable spans 120 to 160.
        int centre = (data.mLeft + data.mRight) / 2;
        // The bottom edge is the view's height, so the drawable sits on the bottom; odd widths
        // lose a pixel to integer halving.
        indicatorDrawable.setBounds(centre - drawableWidth / 2, getHeight() - drawableHeight,
                centre + drawableWidth / 2, getHeight());
        indicatorDrawable.draw(canvas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        invalidate();
    }

    public Drawable getIndicatorDrawable() {
        return indicatorDrawable;
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        this.indicatorDrawable = indicatorDrawable;
    }

    public int getDrawableHeight() {
        return drawableHeight;
    }

    public void setDrawableHeight(int drawableHeight) {
        this.drawableHeight = drawableHeight;
    }

    public int getDrawableWidth() {
        return drawableWidth;
    }

    public void setDrawableWidth(int drawableWidth) {
        this.drawableWidth = drawableWidth;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
