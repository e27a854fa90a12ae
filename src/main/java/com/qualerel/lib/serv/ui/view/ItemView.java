/*
 * Draws one row with an optional left icon and left text, and optional right text and right icon.
 * The constructor reads the styled attributes into two TextParameters and two DrawableParameters
 * holders, then builds four paints from them: text and hint for each side. onMeasure adds up the
 * horizontal pieces and takes the tallest piece as the height. onDraw centres each piece
 * vertically. Left content moves rightward from the left padding, and right content is anchored to
 * the right edge and moves inward. The setters update the holders and paints, then ask for a new
 * layout and/or a redraw.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.qualerel.lib.serv.R;

/**
 * 通用条目
 * <p>
 * 一般来说显示形式如下：
 * ┈　------------------------------------------------------------
 * ┈   | 左侧文本内容                           右侧文本内容            >|
 * ┈　------------------------------------------------------------
 * <p>
 * 右侧显示的内容可以为文本，也可以为drawable。
 * <p>
 * 属性：
 * 1.左侧文本大小：itemTextLeftSize
 * 2.左侧文本颜色：itemTextLeftColor
 * 3.右侧文本大小：itemTextRightSize
 * 4.右侧文本颜色：itemTextRightColor
 * 5.右侧大图标：itemDrawableRight
 * 6.右侧图标文字间距：itemDrawableRightPadding
 *
 */

public class ItemView extends View {

    /**
     * Left-side content and styling; onMeasure and onDraw show the text when it is non-empty,
     * otherwise the hint, otherwise nothing.
     */
    private TextParameters mTextLeft;
    /**
     * Holds one color picked from mTextLeft.color for the drawable state at the time the paint is
     * built or a color setter runs; it is not re-resolved afterwards.
     */
    private Paint mTextLeftPaint;
    private Paint mTextLeftHintPaint;

    private TextParameters mTextRight;
    private Paint mTextRightPaint;
    private Paint mTextRightHintPaint;

    /**
     * Created in the constructor even when no left icon attribute is set; width and height then
     * stay 0 and only the padding takes up space.
     */
    private DrawableParameters mDrawableLeft;

    private DrawableParameters mDrawableRight;

    /*
     * 文本及提示文本的参数
     */
    private static class TextParameters {
        /**
         * Sizes are in pixels, already converted from whatever unit the attribute used.
         */
        int size;
        ColorStateList color;
        int hintSize;
        ColorStateList hintColor;
        CharSequence text;
        CharSequence hint;
    }

    /**
     * Handed out as the live object by getDrawableLeft/getDrawableRight, so changes to its fields
     * show up at the next measure and draw; width and height are the drawable's intrinsic size.
     */
    protected static class DrawableParameters {
        public Drawable drawable;
        public int padding;
        public int width;
        public int height;
    }

    /**
     * Uses 0 as the default style attribute, so only XML attributes and the theme's defaults
     * apply.
     */
    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Fallback text size: 15sp in pixels, for example 30 px when the scaled density is 2.
        int rawTextSize = (int) getRawTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        // defStyle is passed as the default style attribute, so a theme attribute can supply
        // values that the XML leaves out.
        final TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ItemView, defStyle, 0);

        // left drawable
        Drawable leftDrawable = ta
                .getDrawable(R.styleable.ItemView_itemDrawableLeft);
        mDrawableLeft = new DrawableParameters();
        // The gap is read whether or not a left drawable exists.
        mDrawableLeft.padding = ta.getDimensionPixelSize(
                R.styleable.ItemView_itemDrawableLeftPadding, 0);

        if (leftDrawable != null) {
            mDrawableLeft.drawable = leftDrawable;
            mDrawableLeft.width = leftDrawable.getIntrinsicWidth();
            mDrawableLeft.height = leftDrawable.getIntrinsicHeight();
            // Bounds sit at the origin; onDraw places the icon by translating the canvas, not by
            // moving these bounds.
            mDrawableLeft.drawable.setBounds(0, 0, mDrawableLeft.width, mDrawableLeft.height);
        }

        // right drawable
        Drawable rightDrawable = ta
                .getDrawable(R.styleable.ItemView_itemDrawableRight);
        mDrawableRight = new DrawableParameters();
        mDrawableRight.padding = ta.getDimensionPixelSize(
                R.styleable.ItemView_itemDrawableRightPadding, 0);

        if (rightDrawable != null) {
            mDrawableRight.drawable = rightDrawable;
            mDrawableRight.width = rightDrawable.getIntrinsicWidth();
            mDrawableRight.height = rightDrawable.getIntrinsicHeight();
            mDrawableRight.drawable.setBounds(0, 0, mDrawableRight.width, mDrawableRight.height);
        }

        // left text init
        mTextLeft = new TextParameters();
        mTextLeft.text = ta.getText(R.styleable.ItemView_itemTextLeft);
        mTextLeft.color = ta
                .getColorStateList(R.styleable.ItemView_itemTextLeftColor);
        // Without a color attribute the text falls back to opaque black, and the hint (below)
        // falls back to gray, so later code can dereference both lists without checks.
        if (mTextLeft.color == null) {
            mTextLeft.color = ColorStateList.valueOf(Color.BLACK);
        }
        mTextLeft.size = ta.getDimensionPixelSize(
                R.styleable.ItemView_itemTextLeftSize, rawTextSize);
        mTextLeft.hint = ta.getText(R.styleable.ItemView_itemTextLeftHint);
        mTextLeft.hintColor = ta.getColorStateList(R.styleable.ItemView_itemTextLeftHintColor);
        if (mTextLeft.hintColor == null) {
            mTextLeft.hintColor = ColorStateList.valueOf(Color.GRAY);
        }
        // The hint size defaults to the text size read just above, so this read must stay after
        // that one.
        mTextLeft.hintSize = ta.getDimensionPixelSize(
                R.styleable.ItemView_itemTextLeftHintSize, mTextLeft.size);

        // right text init
        mTextRight = new TextParameters();
        mTextRight.text = ta.getText(R.styleable.ItemView_itemTextRight);
        mTextRight.color = ta
                .getColorStateList(R.styleable.ItemView_itemTextRightColor);
        if (mTextRight.color == null) {
            mTextRight.color = ColorStateList.valueOf(Color.BLACK);
        }
        mTextRight.size = ta.getDimensionPixelSize(
                R.styleable.ItemView_itemTextRightSize, rawTextSize);
        mTextRight.hint = ta.getText(R.styleable.ItemView_itemTextRightHint);
        mTextRight.hintColor = ta.getColorStateList(R.styleable.ItemView_itemTextRightHintColor);
        if (mTextRight.hintColor == null) {
            mTextRight.hintColor = ColorStateList.valueOf(Color.GRAY);
        }
        // Same fallback for the right side: a missing hint size takes the right text size.
        mTextRight.hintSize = ta.getDimensionPixelSize(
                R.styleable.ItemView_itemTextRightHintSize, mTextRight.size);

        // Every attribute read must happen before this call; the TypedArray cannot be used after
        // it is recycled.
        ta.recycle();

        // Must run last, because it builds the paints from the colors and sizes filled in above.
        initItemView();
    }

    private void initItemView() {
        mTextLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 0 is the fallback color when the list has no entry that matches the current state.
        mTextLeftPaint.setColor(mTextLeft.color.getColorForState(
                getDrawableState(), 0));
        mTextLeftPaint.setTextSize(mTextLeft.size);

        mTextRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextRightPaint.setColor(mTextRight.color.getColorForState(
                getDrawableState(), 0));
        mTextRightPaint.setTextSize(mTextRight.size);

        mTextLeftHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextLeftHintPaint.setColor(mTextLeft.hintColor.getColorForState(
                getDrawableState(), 0));
        mTextLeftHintPaint.setTextSize(mTextLeft.hintSize);

        mTextRightHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextRightHintPaint.setColor(mTextRight.hintColor.getColorForState(
                getDrawableState(), 0));
        mTextRightHintPaint.setTextSize(mTextRight.hintSize);
    }

    /**
     * 获得不同形态的文字大小
     */
    private float getRawTextSize(int unit, float defSize) {
        Context context = getContext();
        Resources resources;

        // Without a context the system resources are used, so the conversion uses the default
        // display metrics instead of the app's.
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        return TypedValue
                .applyDimension(unit, defSize, resources.getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super records a default size, which setMeasuredDimension at the end replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Both dimensions start from the view's own padding; the pieces below are added to the
        // width.
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();

        // The text width is the sum of the two sides, as both share one row. Height is the tallest of
        // the icons and all four text paints. The hint paints count even when the text is showing.
        if (mDrawableLeft != null) {
            width += mDrawableLeft.width + mDrawableLeft.padding;
            height = mDrawableLeft.height;
        }

        if (mDrawableRight != null) {
            width += mDrawableRight.width + mDrawableRight.padding;
            height = Math.max(mDrawableRight.height, height);
        }

        int textLeftW = 0;
        int textRightW = 0;

        // Each side adds its text width if the text is set, else its hint width, else 0; the cast
        // drops the fractional pixels.
        if (TextUtils.isEmpty(mTextLeft.text)) {
            if (!TextUtils.isEmpty(mTextLeft.hint)) {
                textLeftW = (int) mTextLeftHintPaint.measureText(mTextLeft.hint
                        .toString());

            }
        } else {
            textLeftW = (int) mTextLeftPaint.measureText(mTextLeft.text
                    .toString());
        }

        if (TextUtils.isEmpty(mTextRight.text)) {
            if (!TextUtils.isEmpty(mTextRight.hint)) {
                textRightW = (int) mTextRightHintPaint.measureText(mTextRight.hint
                        .toString());
            }
        } else {
            textRightW = (int) mTextRightPaint.measureText(mTextRight.text
                    .toString());
        }

        width += textLeftW + textRightW;

        int textHeight = (int) Math.max(getFontHeight(mTextLeftPaint), getFontHeight(mTextRightPaint));
        int textHintHeight = (int) Math.max(getFontHeight(mTextLeftHintPaint), getFontHeight(mTextRightHintPaint));

        height = Math.max(height, Math.max(textHeight, textHintHeight));

        // An exact size is kept unless the content is wider, in which case the content width is
        // used.
        if (width > widthSize && widthMode == MeasureSpec.EXACTLY) {
            widthSize = width;
        }

        if (height > heightSize && heightMode == MeasureSpec.EXACTLY) {
            heightSize = height;
        }

        // Under AT_MOST the content size is used as is, even past the limit; for example, content
        // 320 with a limit of 300 gives 320.
        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = width;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = height;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float translateX = getPaddingLeft();
        float translateY = getPaddingTop();
        float rightPadding = getPaddingRight();

        if (mDrawableLeft != null) {
            if (mDrawableLeft.drawable != null) {
                // Centres the icon vertically; for example, height 100 and icon 24 give (100-24)/2
                // = 38, and integer division drops any half pixel.
                translateY = (getMeasuredHeight() - mDrawableLeft.height) / 2;

                // save/restore keeps the translation from moving the text and the right icon drawn
                // later.
                canvas.save();
                canvas.translate(translateX, translateY);
                mDrawableLeft.drawable.draw(canvas);
                canvas.restore();
            }

            // The gap is added even when no drawable is set, so the left text starts padding
            // pixels after the left padding.
            translateX += mDrawableLeft.width + mDrawableLeft.padding;
        }

        if (TextUtils.isEmpty(mTextLeft.text)) {
            if (!TextUtils.isEmpty(mTextLeft.hint)) {
                // Centres the glyph box vertically. For example, with height 100, ascent -28 and
                // descent 7: font height 35, baseline (100+35)/2 - 7 = 60.5. The box runs from
                // 32.5 to 67.5 around 50.
                float baseLine = (getMeasuredHeight() + getFontHeight(mTextLeftHintPaint)) / 2f
                        - getFontDescent(mTextLeftHintPaint);
                canvas.drawText(mTextLeft.hint.toString(), translateX, baseLine, mTextLeftHintPaint);
            }
        } else {
            float baseLine = (getMeasuredHeight() + getFontHeight(mTextLeftPaint)) / 2f
                    - getFontDescent(mTextLeftPaint);
            canvas.drawText(mTextLeft.text.toString(), translateX, baseLine,
                    mTextLeftPaint);
        }

        if (mDrawableRight != null) {
            if (mDrawableRight.drawable != null) {
                translateY = (getMeasuredHeight() - mDrawableRight.height) / 2;
                canvas.save();
                // The right icon's left edge is measured from the right edge, inside the right
                // padding.
                canvas.translate(getMeasuredWidth() - rightPadding
                        - mDrawableRight.width, translateY);
                mDrawableRight.drawable.draw(canvas);
                canvas.restore();
            }

            // From here, rightPadding is the space taken from the right edge, so the right text
            // ends just before the icon's gap.
            rightPadding += mDrawableRight.width + mDrawableRight.padding;
        }

        float textStartPositionX;
        if (TextUtils.isEmpty(mTextRight.text)) {
            if (!TextUtils.isEmpty(mTextRight.hint)) {
                // Right-aligns the hint; for example, width 400, padding 16, icon 24, gap 8 and
                // hint width 60 give x = 400 - 48 - 60 = 292.
                textStartPositionX = getMeasuredWidth()
                        - rightPadding
                        - mTextRightHintPaint.measureText(mTextRight.hint.toString());
                float baseLine = (getMeasuredHeight() + getFontHeight(mTextRightHintPaint)) / 2f
                        - getFontDescent(mTextRightHintPaint);
                canvas.drawText(mTextRight.hint.toString(), textStartPositionX, baseLine,
                        mTextRightHintPaint);
            }
        } else {
            // Same right alignment as the hint, but using the text paint's width.
            textStartPositionX = getMeasuredWidth()
                    - rightPadding
                    - mTextRightPaint.measureText(mTextRight.text.toString());
            float baseLine = (getMeasuredHeight() + getFontHeight(mTextRightPaint)) / 2f
                    - getFontDescent(mTextRightPaint);
            canvas.drawText(mTextRight.text.toString(), textStartPositionX, baseLine,
                    mTextRightPaint);
        }
    }

    /**
     * 获取文字真实高度
     */
    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative (above the baseline), so the difference is the full line height, for
        // example 7 - (-28) = 35.
        return fm.descent - fm.ascent;
    }

    /**
     * 获取基线到文字底端的距离
     */
    private float getFontDescent(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent;
    }


    public void setLeftText(CharSequence leftText) {
        // TextUtils.equals treats two nulls as equal, so clearing an already empty text does
        // nothing; a change needs layout because the width depends on the text.
        if (!TextUtils.equals(mTextLeft.text, leftText)) {
            mTextLeft.text = leftText;
            requestLayout();
            invalidate();
        }
    }

    public void setLeftText(int resid) {
        // Resolves the string resource and reuses the CharSequence setter, including its equality
        // check.
        CharSequence s = getContext().getResources().getText(resid);
        setLeftText(s);
    }

    public void setRightText(CharSequence rightText) {
        if (!TextUtils.equals(mTextRight.text, rightText)) {
            mTextRight.text = rightText;
            requestLayout();
            invalidate();
        }
    }

    public void setRightText(int resid) {
        CharSequence s = getContext().getResources().getText(resid);
        setRightText(s);
    }

    public void setLeftTextSize(int leftTextSize) {
        // Takes sp, while getLeftTextSize returns pixels; the hint size set at construction is
        // left unchanged.
        int textSize = (int) getRawTextSize(TypedValue.COMPLEX_UNIT_SP, leftTextSize);
        // Compares after conversion, so a value that rounds to the current pixel size skips
        // layout.
        if (mTextLeft.size != textSize) {
            mTextLeft.size = textSize;
            mTextLeftPaint.setTextSize(mTextLeft.size);
            requestLayout();
            invalidate();
        }
    }

    public void setRightTextSize(int rightTextSize) {
        // Same sp-to-pixel conversion and comparison as setLeftTextSize, applied to the right text
        // paint only.
        int textSize = (int) getRawTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize);
        if (mTextRight.size != textSize) {
            mTextRight.size = textSize;
            mTextRightPaint.setTextSize(mTextRight.size);
            requestLayout();
            invalidate();
        }
    }

    /**
     * Color does not change any size, so only a redraw is requested, with no layout.
     */
    public void setLeftTextColor(int leftTextColor) {
        mTextLeft.color = ColorStateList.valueOf(leftTextColor);
        mTextLeftPaint.setColor(mTextLeft.color.getColorForState(getDrawableState(), 0));
        invalidate();
    }

    public void setLeftTextColor(ColorStateList leftTextColor) {
        // Unlike the constructor, which falls back to black, a null list is rejected here.
        if (leftTextColor == null) {
            throw new NullPointerException();
        }

        mTextLeft.color = leftTextColor;
        mTextLeftPaint.setColor(mTextLeft.color.getColorForState(getDrawableState(), 0));
        invalidate();
    }

    public void setRightTextColor(int rightTextColor) {
        // Wraps the single color in a list so getRightTextColors always returns a non-null list.
        mTextRight.color = ColorStateList.valueOf(rightTextColor);
        mTextRightPaint.setColor(mTextRight.color.getColorForState(getDrawableState(), 0));
        invalidate();
    }

    public void setRightTextColor(ColorStateList rightTextColor) {
        if (rightTextColor == null) {
            throw new NullPointerException();
        }

        mTextRight.color = rightTextColor;
        mTextRightPaint.setColor(mTextRight.color.getColorForState(getDrawableState(), 0));
        invalidate();
    }


    public CharSequence getLeftText() {
        return mTextLeft.text;
    }

    public CharSequence getRightText() {
        return mTextRight.text;
    }

    public int getLeftTextSize() {
        return mTextLeft.size;
    }

    public int getRightTextSize() {
        return mTextRight.size;
    }

    public ColorStateList getLeftTextColors() {
        return mTextLeft.color;
    }

    public ColorStateList getRightTextColors() {
        return mTextRight.color;
    }

    public void setLeftDrawable(int drawableLeft) {
        // Loads the drawable resource and passes it to the Drawable overload.
        setLeftDrawable(getResources().getDrawable(drawableLeft));
    }

    public void setLeftDrawable(Drawable leftDrawable) {
        // Creates the holder when it is missing, so a padding of 0 applies until one is set.
        if (mDrawableLeft == null) {
            mDrawableLeft = new DrawableParameters();
        }

        if (leftDrawable != null) {
            // Bounds are reset to the new drawable's intrinsic size, as in the constructor.
            mDrawableLeft.width = leftDrawable.getIntrinsicWidth();
            mDrawableLeft.height = leftDrawable.getIntrinsicHeight();
            leftDrawable.setBounds(0, 0, mDrawableLeft.width, mDrawableLeft.height);
        }

        mDrawableLeft.drawable = leftDrawable;
        requestLayout();
        invalidate();
    }

    public void setRightDrawable(int drawableRight) {
        setRightDrawable(getResources().getDrawable(drawableRight));
    }

    public void setRightDrawable(Drawable rightDrawable) {
        if (mDrawableRight == null) {
            mDrawableRight = new DrawableParameters();
        }

        // Measures and sets bounds in the same way as setLeftDrawable, but for the right side.
        if (rightDrawable != null) {
            mDrawableRight.width = rightDrawable.getIntrinsicWidth();
            mDrawableRight.height = rightDrawable.getIntrinsicHeight();
            rightDrawable.setBounds(0, 0, mDrawableRight.width, mDrawableRight.height);
        }

        mDrawableRight.drawable = rightDrawable;
        requestLayout();
        invalidate();
    }

    /**
     * Returns the live holder, not a copy.
     */
    public DrawableParameters getDrawableLeft() {
        return mDrawableLeft;
    }

    public DrawableParameters getDrawableRight() {
        return mDrawableRight;
    }

    public float getLeftTextWidth() {
        // Measures with the text paint and ignores the hint; the left text must be non-null, since
        // toString is called on it.
        return mTextLeftPaint.measureText(getLeftText().toString());
    }
}
