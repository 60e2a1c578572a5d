// Stand-in for MagicIndicator's ...commonnavigator.indicators.LinePagerIndicator (JitPack, not served):
// a line at the bottom under the selected title, as wide as the title (MODE_MATCH_EDGE) or
// lineWidth (MODE_EXACTLY), moving with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private List<Integer> colors;
    private List<PositionData> positions = new ArrayList<>();
    private int position;
    private float offset;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions.isEmpty()) return;
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float left, right;
        // The start edge follows startInterpolator and the end edge endInterpolator, so the line
        // stretches and shrinks while moving.
        float startOffset = startInterpolator.getInterpolation(offset);
        float endOffset = endInterpolator.getInterpolation(offset);
        if (mode == MODE_EXACTLY) {
            left = center(current) - lineWidth / 2 + (center(next) - center(current)) * startOffset;
            right = center(current) + lineWidth / 2 + (center(next) - center(current)) * endOffset;
        } else {
            // MODE_WRAP_CONTENT falls here too and spans the whole title, whereas the library uses
            // the title's content bounds for it, which PositionData here lacks.
            left = current.mLeft + (next.mLeft - current.mLeft) * startOffset;
            right = current.mRight + (next.mRight - current.mRight) * endOffset;
        }
        // One color per page, with no blend while scrolling, whereas the library fades between the
        // current and next page's colors.
        if (colors != null && !colors.isEmpty()) paint.setColor(colors.get(position % colors.size()));
        rect.set(left, getHeight() - lineHeight - yOffset, right, getHeight() - yOffset);
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }

    private static float center(PositionData p) {
        return p.mLeft + p.width() / 2f;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Jumps the line to the page, whereas the library's onPageSelected does nothing and leaves
        // the line to onPageScrolled.
        this.position = position;
        this.offset = 0f;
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

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        // Takes any value, unlike the library, which throws IllegalArgumentException for a mode
        // other than the three constants.
        this.mode = mode;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(Integer... colors) {
        this.colors = java.util.Arrays.asList(colors);
    }

    public int getSelectedPosition() {
        return position;
    }
}
