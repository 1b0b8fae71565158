/*
 * RelativeLayout that keeps a width:height ratio, 16:9 unless a ratio attribute or setRatio
 * overrides it. Ratios are parsed from strings such as "4:3" and stored by applyRatio, which
 * requests a new layout when they change. During measurement, if exactly one dimension is fixed by
 * the parent, the other is computed from the ratio. A ratio with a zero part turns this off, and
 * the view then measures like a plain RelativeLayout.
 */
package cn.torvovio.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.torvovio.framework.R;

public class FixedRatioLayout extends RelativeLayout {

    private static final float DEFAULT_WIDTH_RATIO = 16;
    private static final float DEFAULT_HEIGHT_RATIO = 9;


    private float ratioWidth;
    private float ratioHeight;

    public FixedRatioLayout(Context context) {
        super(context);
        initRatio(context, null);
    }

    public FixedRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRatio(context, attrs);
    }

    private void initRatio(Context context, AttributeSet attrs) {
        ratioWidth = DEFAULT_WIDTH_RATIO;
        ratioHeight = DEFAULT_HEIGHT_RATIO;
        readAttributes(context, attrs);
    }

    /**
     * The styleable ratio string is applied only when present, so the 16:9 default otherwise
     * survives; a malformed value makes setRatio throw during inflation. The TypedArray is
     * recycled after reading.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(
                    attrs, R.styleable.FixedRatioLayout, 0, 0);
            if (array.hasValue(R.styleable.FixedRatioLayout_ratio)) {
                setRatio(array.getString(R.styleable.FixedRatioLayout_ratio));
            }
            array.recycle();
        }
    }

    /**
     * Parses "w:h" with whitespace allowed around each part, so " 4 : 3 " gives 4 and 3. A null or
     * blank string stores 0:0, which turns the ratio off. A string that does not split into two
     * parts, such as "4" or "4:3:2", or that has a non-numeric part, throws
     * IllegalArgumentException.
     */
    public void setRatio(String ratio)
            throws IllegalArgumentException {

        if(ratio != null)
            ratio = ratio.trim();

        if(ratio == null || ratio.length() == 0) {
            applyRatio(0, 0);
            return;
        }

        final String[] parts = ratio.split(":");
        if(parts.length != 2) {
            throw new IllegalArgumentException(
                    "Illegal ratio string: " + ratio);
        }

        try {
            final float width = Float.parseFloat(parts[0].trim());
            final float height = Float.parseFloat(parts[1].trim());
            applyRatio(width, height);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(
                    "Illegal ratio string: " + ratio, e);
        }
    }

    /**
     * Negative values are clamped to 0. A change is skipped only when both the new and the current
     * ratio are invalid: moving from 16:9 to 0:0 is stored and disables the ratio, while going
     * from 0:0 to -1:5 (clamped to 0:5) returns without a relayout.
     */
    public void applyRatio(float ratioWidth, float ratioHeight) {

        ratioWidth = Math.max(ratioWidth, 0);
        ratioHeight = Math.max(ratioHeight, 0);

        if(this.ratioWidth != ratioWidth || this.ratioHeight != ratioHeight) {
            if(!isValidRatio(ratioWidth, ratioHeight) &&
                    !isValidRatio(this.ratioWidth, this.ratioHeight)) {
                return;
            }
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
            requestLayout();
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float wRatio = ratioWidth;
        float hRatio = ratioHeight;
        if(isValidRatio(wRatio, hRatio)) {
            final int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            final int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);

            // Width is fixed, so height = hRatio * width / wRatio, capped by any AT_MOST limit.
            // For example, width 320 at 16:9 gives 180, or 150 under AT_MOST 150. The cast to int
            // drops any fraction.
            if(wSpecMode == MeasureSpec.EXACTLY && hSpecMode != MeasureSpec.EXACTLY) {
                int h = (int) (hRatio * MeasureSpec.getSize(widthMeasureSpec) / wRatio);
                if(hSpecMode == MeasureSpec.AT_MOST) {
                    h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
                }
                heightMeasureSpec =
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

            } else if(hSpecMode == MeasureSpec.EXACTLY &&
                    wSpecMode != MeasureSpec.EXACTLY) {
                // Height is fixed, so the same rule runs in reverse: height 180 at 16:9 gives
                // width 320. When both specs or neither spec is EXACTLY, the specs pass through
                // unchanged.
                int w = (int) (wRatio * MeasureSpec.getSize(heightMeasureSpec) / hRatio);
                if(wSpecMode == MeasureSpec.AT_MOST) {
                    w = Math.min(w, MeasureSpec.getSize(widthMeasureSpec));
                }
                widthMeasureSpec =
                        MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private static final boolean isValidRatio(float ratioWidth, float ratioHeight) {
        return ratioWidth > 0 && ratioHeight > 0;
    }
}
