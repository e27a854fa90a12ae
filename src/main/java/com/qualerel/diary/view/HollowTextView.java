/*
 * Draws a filled block, with each corner optionally rounded, across the whole view and then erases
 * the text's shape out of it, so whatever lies behind the view shows through the letters. The
 * constructor reads the attributes once into fields and two paints. onMeasure sizes the view from
 * the text, the spacing and the padding. onDraw paints the block and then clears the glyphs using
 * the same text paint.
 */
package com.qualerel.diary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.qualerel.diary.R;

/**
 * 镂空文字：圆角色块上把文字挖空，透出下面的背景
 */
public class HollowTextView extends View {

    /**
     * Never null: both the constructor and setText turn null into an empty string, which measures
     * to zero width.
     */
    private String mText = "";
    private float mTextSize;
    private int mBgColor;
    private float mCornerRadius;
    private boolean mRoundTopLeft, mRoundTopRight, mRoundBottomLeft, mRoundBottomRight;
    /**
     * Extra space added on each side of the text, both horizontally and vertically; only onMeasure
     * uses it, and onDraw centres the text regardless.
     */
    private float mTextSpacing;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HollowTextView(Context context) {
        this(context, null);
    }

    public HollowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HollowTextView);
        String text = a.getString(R.styleable.HollowTextView_hollow_text);
        mText = text == null ? "" : text;
        mTextSize = a.getDimension(R.styleable.HollowTextView_hollow_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mBgColor = a.getColor(R.styleable.HollowTextView_bgColor, 0xFFFF5A5F);
        mCornerRadius = a.getDimension(R.styleable.HollowTextView_cornerRadius, 0);
        mRoundTopLeft = a.getBoolean(R.styleable.HollowTextView_roundTopLeft, true);
        mRoundTopRight = a.getBoolean(R.styleable.HollowTextView_roundTopRight, true);
        mRoundBottomLeft = a.getBoolean(R.styleable.HollowTextView_roundBottomLeft, true);
        mRoundBottomRight = a.getBoolean(R.styleable.HollowTextView_roundBottomRight, true);
        mTextSpacing = a.getDimension(R.styleable.HollowTextView_textSpacing, 0);
        a.recycle();
        mBgPaint.setColor(mBgColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // CLEAR makes drawText erase pixels instead of painting them, which is what cuts the
        // letters out of the block drawn just before.
        mTextPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A software layer gives the view its own bitmap, so the CLEAR pass erases only this
        // view's block and not the window beneath it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        // The measured width depends on the text, so a new layout pass is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public String getText() {
        return mText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 100px of text, 4px spacing and 8px padding on each side give 100 + 8 + 16 =
        // 124, which resolveSize then fits to the parent's spec.
        int width = (int) (mTextPaint.measureText(mText) + mTextSpacing * 2 + getPaddingLeft() + getPaddingRight());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int height = (int) (fm.descent - fm.ascent + mTextSpacing * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = mCornerRadius;
        // Eight values, an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left that Path.addRoundRect expects; a corner whose flag is false
        // stays square.
        float[] radii = {
                mRoundTopLeft ? r : 0, mRoundTopLeft ? r : 0, mRoundTopRight ? r : 0, mRoundTopRight ? r : 0,
                mRoundBottomRight ? r : 0, mRoundBottomRight ? r : 0, mRoundBottomLeft ? r : 0, mRoundBottomLeft ? r : 0};
        Path path = new Path();
        // The block covers the full view bounds, padding included.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.drawPath(path, mBgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the glyphs vertically: with height 100, ascent -30 and descent 8, the baseline
        // is 50 - (-22)/2 = 61.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(mText, getWidth() / 2f, baseline, mTextPaint);
    }
}
