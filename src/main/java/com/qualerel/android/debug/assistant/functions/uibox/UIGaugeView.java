/*
 * A measuring overlay driven by touch: the first drag draws a rectangle from the press point, and
 * later presses either grab one of eight handles to resize it or grab its body to move it. mMode,
 * the anchor in mFixatedPoint and mChangeDirect carry state between calls. ACTION_DOWN sets the
 * anchor and picks the mode, ACTION_MOVE rebuilds or shifts the rectangle and its handle rects,
 * and ACTION_UP or ACTION_CANCEL sets MODE_ACHIEVE, which makes the next press run the handle hit
 * test. onDraw dims everything outside the rectangle and draws the outline, the handles and a size
 * label in dip. toString reports the same rectangle as text.
 */
package com.qualerel.android.debug.assistant.functions.uibox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class UIGaugeView extends View {
    /**
     * 可改变矩形的最小边长
     */
    private static final int MIN_EDGE_LENGTH = 0;

    //初始模式
    private static final int MODE_INIT = 0;
    //划线模式
    private static final int MODE_DELIMITING = 1;
    //平移模式
    private static final int MODE_TRANSLATING = 2;
    //重新调整大小模式
    private static final int MODE_RECHANGE = 3;
    //划线完成
    private static final int MODE_ACHIEVE = 4;

    /**
     * Which handle a resize drag holds. isContain stores it in mChangeDirect and handleMove reads
     * it to choose which finger coordinates to follow.
     */
    private static final int DIRECT_LEFT = 0;
    private static final int DIRECT_TOP = 1;
    private static final int DIRECT_RIGHT = 2;
    private static final int DIRECT_BOTTOM = 3;
    private static final int DIRECT_LEFT_TOP = 4;
    private static final int DIRECT_LEFT_BOTTOM = 5;
    private static final int DIRECT_RIGHT_TOP = 6;
    private static final int DIRECT_RIGHT_BOTTOM = 7;
    private static final int DIRECT_INVALID = -1;


    //调整大小用到的结点触摸半径
    private static final int NODE_TOUCH_RADIUS = 30;
    //矩形掩层的透明度
    private static final int ALPHA_MATTE = 66;
    //矩形上结点的绘图半径
    private static final int NODE_DRAW_RADIUS = 3;

    //临时矩形对象，用于减少临时内存申请
    private static final RectF TEMP_RECTF = new RectF();

    //模式标记
    private int mMode = MODE_INIT;
    //固定点
    private PointF mFixatedPoint = new PointF();
    //测距矩形
    private RectF mGaugeRect = new RectF();
    //左
    private RectF mLeftNodeRect = new RectF();
    //上
    private RectF mTopNodeRect = new RectF();
    //右
    private RectF mRightNodeRect = new RectF();
    //下
    private RectF mBottomNodeRect = new RectF();
    //左上
    private RectF mLeftTopNodeRect = new RectF();
    //左下
    private RectF mLeftBottomNodeRect = new RectF();
    //右上
    private RectF mRightTopNodeRect = new RectF();
    //右下
    private RectF mRightBottomNodeRect = new RectF();
    //文本矩形，记录文本的边框，方便绘图时画上背景
    private Rect mTextRect = new Rect();

    //用于裁剪掩层的Path
    private Path mMattePath = new Path();
    //掩层Paint
    private Paint mMattePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //画线
    private Paint mGaugePaint;
    //结点Paint
    private Paint mNodePaint;
    //文本Paint
    private TextPaint mTextPaint;
    //文本后的背景Paint
    private Paint mTextBGPaint;

    //改变的方向
    private int mChangeDirect;

    public UIGaugeView(Context context) {
        this(context, null);
    }

    public UIGaugeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The paints are set up once here because onDraw reuses them on every frame. The text
     * background alpha of 99 out of 255 keeps the label readable over any content.
     */
    public UIGaugeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMattePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mMattePaint.setColor(Color.BLACK);
        mMattePaint.setAlpha(ALPHA_MATTE);

        mGaugePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGaugePaint.setColor(Color.RED);
        mGaugePaint.setStyle(Paint.Style.STROKE);
        mGaugePaint.setStrokeWidth(1);

        mNodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNodePaint.setColor(Color.RED);
        mNodePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(36);

        mTextBGPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextBGPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextBGPaint.setColor(Color.BLACK);
        mTextBGPaint.setAlpha(99);
    }

    /**
     * DOWN must return true, or the view gets no later MOVE or UP events for that gesture. The
     * other actions fall through to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {  //按下
                handleDown(event);
                return true;
            }
            case MotionEvent.ACTION_MOVE: { //拖动
                handleMove(event);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: { //抬起
                // Any release or cancel ends in MODE_ACHIEVE, whatever mode the gesture used.
                mMode = MODE_ACHIEVE;
                break;
            }
        }
        return super.onTouchEvent(event);
    }


    private void setFixatedPoint(MotionEvent event) {
        setFixatedPoint(event.getX(), event.getY());
    }

    private void setFixatedPoint(float x, float y) {
        mFixatedPoint.x = x;
        mFixatedPoint.y = y;
    }

    /**
     * The anchor is set before resolveMode runs, and resolveMode overwrites it on a handle hit.
     * MODE_INIT is left on the first press and is never assigned again, so only one rectangle is
     * ever drawn from scratch. A press outside every box leaves the mode at MODE_ACHIEVE, and the
     * moves that follow do nothing.
     */
    private void handleDown(MotionEvent event) {
        setFixatedPoint(event);
        if (mMode == MODE_INIT)
            mMode = MODE_DELIMITING;
        if (mMode == MODE_ACHIEVE)
            resolveMode(event);
    }

    private void handleMove(MotionEvent event) {
        //画线
        if (mMode == MODE_DELIMITING) {
            drawGaugeRect(event.getX(), event.getY());
        }
        //平移
        if (mMode == MODE_TRANSLATING) {
            // The delta is measured from the previous move and the anchor is advanced at once, so
            // each event shifts the rectangle by only the new motion.
            float xChange = event.getX() - mFixatedPoint.x;
            float yChange = event.getY() - mFixatedPoint.y;
            mFixatedPoint.x = event.getX();
            mFixatedPoint.y = event.getY();

            float leftDes = xChange + mGaugeRect.left;
            float rightDes = xChange + mGaugeRect.right;
            float topDes = yChange + mGaugeRect.top;
            float bottomDes = yChange + mGaugeRect.bottom;
            // A shift that would cross a view edge is cut to reach that edge exactly. For example,
            // left 10 with xChange -25 gives leftDes -15, so xChange becomes -10 and the rectangle
            // stops at x = 0.
            if (leftDes < 0)
                xChange = -mGaugeRect.left;
            if (rightDes > getWidth())
                xChange = getWidth() - mGaugeRect.right;
            if (topDes < 0)
                yChange = -mGaugeRect.top;
            if (bottomDes > getHeight())
                yChange = getHeight() - mGaugeRect.bottom;
            // All nine rects move by the same delta, so the handles stay on the outline without
            // calling drawGaugeRect again.
            translateRect(mGaugeRect, xChange, yChange);
            translateRect(mLeftTopNodeRect, xChange, yChange);
            translateRect(mLeftNodeRect, xChange, yChange);
            translateRect(mLeftBottomNodeRect, xChange, yChange);
            translateRect(mRightTopNodeRect, xChange, yChange);
            translateRect(mRightNodeRect, xChange, yChange);
            translateRect(mRightBottomNodeRect, xChange, yChange);
            translateRect(mTopNodeRect, xChange, yChange);
            translateRect(mBottomNodeRect, xChange, yChange);
            invalidate();
        }

        //重新调整大小
        if (mMode == MODE_RECHANGE) {
            // For an edge handle, one coordinate is pinned to a rectangle edge so only one
            // dimension follows the finger. For DIRECT_RIGHT, resolveMode anchors at (left, top)
            // and y is pinned to bottom, so the height stays and the width tracks x. Corner
            // handles follow both coordinates.
            float x = 0;
            float y = 0;

            switch (mChangeDirect) {
                case DIRECT_LEFT: // 左右拉伸
                case DIRECT_RIGHT:
                    x = event.getX();
                    y = mGaugeRect.bottom;
                    break;
                case DIRECT_TOP: // 上下拉伸
                case DIRECT_BOTTOM:
                    x = mGaugeRect.left;
                    y = event.getY();
                    break;
                case DIRECT_LEFT_TOP:
                    x = event.getX();
                    y = event.getY();
                    break;
                case DIRECT_LEFT_BOTTOM:
                    x = event.getX();
                    y = event.getY();
                    break;
                case DIRECT_RIGHT_TOP:
                    x = event.getX();
                    y = event.getY();
                    break;
                case DIRECT_RIGHT_BOTTOM:
                    x = event.getX();
                    y = event.getY();
                    break;
            }
            // The rectangle is rebuilt from the anchor and this point, so dragging past the anchor
            // flips it instead of giving a negative size.
            drawGaugeRect(x, y);
        }
    }

    private void translateRect(RectF rectF, float insX, float insY) {
        rectF.set(rectF.left + insX, rectF.top + insY, rectF.right + insX, rectF.bottom + insY);
    }

    /**
     * The target point is clamped into [0, width] × [0, height] after the minimum-edge step. For
     * example, x = 1200 in a 1080px-wide view becomes 1080, so the rectangle never leaves the
     * view.
     */
    private void drawGaugeRect(float x, float y) {
        float xChange = x - mFixatedPoint.x;
        float yChange = y - mFixatedPoint.y;
        if (xChange > 0 && xChange < MIN_EDGE_LENGTH)
            x = mFixatedPoint.x + MIN_EDGE_LENGTH;
        if (xChange < 0 && xChange > -MIN_EDGE_LENGTH)
            x = mFixatedPoint.x - MIN_EDGE_LENGTH;
        if (yChange > 0 && yChange < MIN_EDGE_LENGTH)
            y = mFixatedPoint.y + MIN_EDGE_LENGTH;
        if (yChange < 0 && yChange > -MIN_EDGE_LENGTH)
            y = mFixatedPoint.y - MIN_EDGE_LENGTH;
        x = Math.min(getWidth(), Math.max(0, x));
        y = Math.min(getHeight(), Math.max(0, y));
        drawGaugeRect(mFixatedPoint.x, mFixatedPoint.y, x, y);
    }

    /**
     * The two points may come in any order. Start (100, 200) with final (40, 50) gives left 40,
     * top 50, right 100, bottom 200, so mGaugeRect stays sorted and isEmpty and width work as
     * expected.
     */
    private void drawGaugeRect(float startX, float startY, float finalX, float finalY) {
        mGaugeRect.set(0, 0, 0, 0);
        if (startX > finalX)
            mGaugeRect.set(finalX, mGaugeRect.top, startX, mGaugeRect.bottom);
        else
            mGaugeRect.set(startX, mGaugeRect.top, finalX, mGaugeRect.bottom);
        if (startY > finalY)
            mGaugeRect.set(mGaugeRect.left, finalY, mGaugeRect.right, startY);
        else
            mGaugeRect.set(mGaugeRect.left, startY, mGaugeRect.right, finalY);

        // The handle rects are recomputed from the sorted rectangle on every call, so they always
        // sit on its current corners and midpoints.
        mLeftNodeRect.set(mGaugeRect.left - NODE_DRAW_RADIUS,
                (mGaugeRect.bottom + mGaugeRect.top) / 2 - NODE_DRAW_RADIUS,
                mGaugeRect.left + NODE_DRAW_RADIUS,
                (mGaugeRect.bottom + mGaugeRect.top) / 2 + NODE_DRAW_RADIUS);
        mTopNodeRect.set((mGaugeRect.left + mGaugeRect.right) / 2 - NODE_DRAW_RADIUS,
                mGaugeRect.top - NODE_DRAW_RADIUS,
                (mGaugeRect.left + mGaugeRect.right) / 2 + NODE_DRAW_RADIUS,
                mGaugeRect.top + NODE_DRAW_RADIUS);
        mRightNodeRect.set(mGaugeRect.right - NODE_DRAW_RADIUS,
                (mGaugeRect.bottom + mGaugeRect.top) / 2 - NODE_DRAW_RADIUS,
                mGaugeRect.right + NODE_DRAW_RADIUS,
                (mGaugeRect.bottom + mGaugeRect.top) / 2 + NODE_DRAW_RADIUS);
        mBottomNodeRect.set((mGaugeRect.left + mGaugeRect.right) / 2 - NODE_DRAW_RADIUS,
                mGaugeRect.bottom - NODE_DRAW_RADIUS,
                (mGaugeRect.left + mGaugeRect.right) / 2 + NODE_DRAW_RADIUS,
                mGaugeRect.bottom + NODE_DRAW_RADIUS);
        mLeftTopNodeRect.set(mGaugeRect.left - NODE_DRAW_RADIUS,
                mGaugeRect.top - NODE_DRAW_RADIUS,
                mGaugeRect.left + NODE_DRAW_RADIUS,
                mGaugeRect.top + NODE_DRAW_RADIUS);
        mLeftBottomNodeRect.set(mGaugeRect.left - NODE_DRAW_RADIUS,
                mGaugeRect.bottom - NODE_DRAW_RADIUS,
                mGaugeRect.left + NODE_DRAW_RADIUS,
                mGaugeRect.bottom + NODE_DRAW_RADIUS);
        mRightTopNodeRect.set(mGaugeRect.right - NODE_DRAW_RADIUS,
                mGaugeRect.top - NODE_DRAW_RADIUS,
                mGaugeRect.right + NODE_DRAW_RADIUS,
                mGaugeRect.top + NODE_DRAW_RADIUS);
        mRightBottomNodeRect.set(mGaugeRect.right - NODE_DRAW_RADIUS,
                mGaugeRect.bottom - NODE_DRAW_RADIUS,
                mGaugeRect.right + NODE_DRAW_RADIUS,
                mGaugeRect.bottom + NODE_DRAW_RADIUS);
        invalidate();
    }

    /**
     * Corners are tested first, then edges, then the body, and the first hit wins. When the
     * rectangle is small enough that the 66px touch boxes overlap, a corner takes the press. Each
     * handle anchors the corner or edge opposite it, and the body anchors the finger for
     * translation.
     */
    private void resolveMode(MotionEvent event) {
        if (isContain(mLeftTopNodeRect, event, MODE_RECHANGE, DIRECT_LEFT_TOP)) {
            mFixatedPoint.x = mGaugeRect.right;
            mFixatedPoint.y = mGaugeRect.bottom;
        } else if (isContain(mRightTopNodeRect, event, MODE_RECHANGE, DIRECT_RIGHT_TOP)) {
            mFixatedPoint.x = mGaugeRect.left;
            mFixatedPoint.y = mGaugeRect.bottom;
        } else if (isContain(mLeftBottomNodeRect, event, MODE_RECHANGE, DIRECT_LEFT_BOTTOM)) {
            mFixatedPoint.x = mGaugeRect.right;
            mFixatedPoint.y = mGaugeRect.top;
        } else if (isContain(mRightBottomNodeRect, event, MODE_RECHANGE, DIRECT_RIGHT_BOTTOM)) {
            mFixatedPoint.x = mGaugeRect.left;
            mFixatedPoint.y = mGaugeRect.top;
        } else if (isContain(mLeftNodeRect, event, MODE_RECHANGE, DIRECT_LEFT)) {
            mFixatedPoint.x = mGaugeRect.right;
            mFixatedPoint.y = mGaugeRect.top;
        } else if (isContain(mTopNodeRect, event, MODE_RECHANGE, DIRECT_TOP)) {
            mFixatedPoint.x = mGaugeRect.right;
            mFixatedPoint.y = mGaugeRect.bottom;
        } else if (isContain(mRightNodeRect, event, MODE_RECHANGE, DIRECT_RIGHT)) {
            mFixatedPoint.x = mGaugeRect.left;
            mFixatedPoint.y = mGaugeRect.top;
        } else if (isContain(mBottomNodeRect, event, MODE_RECHANGE, DIRECT_BOTTOM)) {
            mFixatedPoint.x = mGaugeRect.right;
            mFixatedPoint.y = mGaugeRect.top;
        } else if (isContain(mGaugeRect, event, MODE_TRANSLATING, DIRECT_INVALID)) {
            mFixatedPoint.x = event.getX();
            mFixatedPoint.y = event.getY();
        }
    }

    /**
     * Besides answering the hit test, a hit sets mMode and mChangeDirect as a side effect. A miss
     * changes nothing.
     */
    private boolean isContain(RectF rectF, MotionEvent event, int expectedMode, int expectedDirect) {
        TEMP_RECTF.set(rectF.left - NODE_TOUCH_RADIUS,
                rectF.top - NODE_TOUCH_RADIUS,
                rectF.right + NODE_TOUCH_RADIUS,
                rectF.bottom + NODE_TOUCH_RADIUS);
        if (TEMP_RECTF.contains(event.getX(), event.getY())) {
            mMode = expectedMode;
            mChangeDirect = expectedDirect;
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();

        // The rectangle is added counter-clockwise and the view bounds as a second, clockwise
        // contour. With Path's default non-zero winding fill, the two cancel inside the rectangle,
        // so only the area outside it is dimmed. Before any drag, mGaugeRect is empty and the
        // whole view is dimmed.
        mMattePath.reset();
        mMattePath.addRect(mGaugeRect, Path.Direction.CCW);
        mMattePath.moveTo(0, 0);
        mMattePath.lineTo(w, 0);
        mMattePath.lineTo(w, h);
        mMattePath.lineTo(0, h);
        canvas.drawPath(mMattePath, mMattePaint);

        canvas.drawRect(mGaugeRect, mGaugePaint);

        canvas.drawRect(mLeftNodeRect, mNodePaint);
        canvas.drawRect(mTopNodeRect, mNodePaint);
        canvas.drawRect(mRightNodeRect, mNodePaint);
        canvas.drawRect(mBottomNodeRect, mNodePaint);
        canvas.drawRect(mLeftTopNodeRect, mNodePaint);
        canvas.drawRect(mLeftBottomNodeRect, mNodePaint);
        canvas.drawRect(mRightTopNodeRect, mNodePaint);
        canvas.drawRect(mRightBottomNodeRect, mNodePaint);

        drawText(canvas);
    }

    /**
     * An empty rectangle, with zero width or height, gets no label.
     */
    private void drawText(Canvas canvas) {
        if (mGaugeRect.isEmpty())
            return;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float left = mGaugeRect.left + 5;
        // The baseline sits 5px above the top edge, less the descent, so descenders clear the
        // outline.
        float top = mGaugeRect.top - 5 - fm.descent;
        // 上方空间不足时把文字画到矩形内部
        if (-fm.ascent > top)
            top = mGaugeRect.top - fm.ascent;
        String text = px2dip(mGaugeRect.width()) + "x" + px2dip(mGaugeRect.height()) + "dip";
        // getTextBounds measures relative to a baseline origin at (0, 0). The next step moves
        // those bounds to the drawText position and pads them 5px on each side.
        mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
        mTextRect.set(mTextRect.left + (int) left - 5, mTextRect.top + (int) top - 5,
                mTextRect.right + (int) left + 5, mTextRect.bottom + (int) top + 5);
        canvas.drawRect(mTextRect, mTextBGPaint);
        canvas.drawText(text, left, top, mTextPaint);
    }

    /**
     * Rounds to the nearest half and rounds upward. With density 3, 37px is 12.33dip, and its
     * fraction lies in (0, 0.5), so the result is "12.5". 38px is 12.67dip, which becomes (int)
     * 13.17 = "13". An exact 12.5 also gives "13", and a whole value keeps no decimal.
     */
    private String px2dip(float px) {
        float scale = getResources().getDisplayMetrics().density;
        float dip = px / scale;
        if (dip - (int) dip > 0 && dip - (int) dip < 0.5f)
            return String.valueOf((int) dip + 0.5f);
        return String.valueOf((int) (dip + 0.5f));
    }

    /**
     * Gives null when the rectangle is empty. Otherwise it gives the edges, truncated to whole
     * pixels, then the px size and the dip size from px2dip, one item per line.
     */
    @Override
    public String toString() {
        if (mGaugeRect.isEmpty())
            return null;
        StringBuilder builder = new StringBuilder();
        builder.append("left: ").append((int) mGaugeRect.left);
        builder.append("\n");
        builder.append("top: ").append((int) mGaugeRect.top);
        builder.append("\n");
        builder.append("right: ").append((int) mGaugeRect.right);
        builder.append("\n");
        builder.append("bottom: ").append((int) mGaugeRect.bottom);
        builder.append("\n");
        builder.append("px: ").append((int) mGaugeRect.width()).append("x").append((int) mGaugeRect.height());
        builder.append("\n");
        builder.append("dip: ").append(px2dip(mGaugeRect.width())).
                append("x").
                append(px2dip(mGaugeRect.height()));
        return builder.toString();
    }
}
