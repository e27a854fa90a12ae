/*
 * Keeps a current item index over a WheelViewAdapter and turns touch drags or timed scrolls into a
 * pixel offset that subclasses draw. When the drag or scroll ends, it snaps that offset to whole
 * items and commits the new index through setCurrentItem. Subclasses supply the item size and the
 * touch coordinate to follow, so the same logic serves any orientation. Within this class the
 * index changes only in setCurrentItem, which is also where listeners are told. Both a drag
 * release and the end of a scroll animation clear the offset before calling it. A change in the
 * adapter's data only triggers a redraw.
 */
package com.qualerel.lib.serv.ui.view.wheelcascade;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.wheelcascade.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items from a WheelViewAdapter with one current item. Dragging moves the items and
 * settles on the nearest one; cyclic wheels wrap around their ends.
 */
public abstract class AbstractWheel extends View {

    protected WheelViewAdapter mViewAdapter;
    protected int mCurrentItem;
    /**
     * Defaults to five, and the visibleItems attribute or setVisibleItems can override it.
     * Subclasses use it to size the view and to choose how many neighbours to draw.
     */
    protected int mVisibleItems = 5;
    protected boolean mIsCyclic;
    protected boolean mCanScroll = true;
    /** Scrolled distance in pixels from the current item, while dragging or animating. */
    protected float mScrollingOffset;
    private float mLastTouch;
    /**
     * Only one scroll animation runs at a time, because scroll cancels the previous one before
     * replacing it.
     */
    private ValueAnimator mAnimator;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * Registered on whichever adapter is set, so a change in the adapter's data redraws with the
     * same current item and offset.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes from XML override the defaults, and the TypedArray must be recycled after
        // reading.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbstractWheelView);
        mVisibleItems = a.getInt(R.styleable.AbstractWheelView_visibleItems, mVisibleItems);
        mIsCyclic = a.getBoolean(R.styleable.AbstractWheelView_isCyclic, false);
        a.recycle();
    }

    /** Height (or width) of one item in pixels. */
    protected abstract int getItemDimension();

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The observer moves from the old adapter to the new one, so the old adapter no longer
        // triggers redraws of this wheel.
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = adapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        // A half-finished offset means nothing against the new items, so it is reset. The current
        // index is left as it is.
        mScrollingOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or no items the call is ignored and the index stays unchanged.
        int count = mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // For an index out of range, a non-cyclic wheel ignores the request and a cyclic one
        // wraps. For a count of 5, index -1 gives ((-1 % 5) + 5) % 5 = 4 and index 7 gives 2.
        if (index < 0 || index >= count) {
            if (!mIsCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        // Listeners hear only about real changes, getting the old and the new index.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        mIsCyclic = isCyclic;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    /** Turns the wheel by a number of items over the given time, then selects the item reached. */
    public void scroll(final int itemsToScroll, int time) {
        // If the previous animator is still running, cancelling it fires its end listener. That
        // listener clears the offset and commits that scroll's target before this one starts.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animated value runs from 0 to the full pixel distance. For example, 3 items of 40 px
        // animate the offset up to 120, and a negative count scrolls the other way.
        final int distance = itemsToScroll * getItemDimension();
        mAnimator = ValueAnimator.ofFloat(0, distance);
        mAnimator.setDuration(time);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mScrollingOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // The offset returns to 0 as the index moves by the whole item count. The picture
                // at offset 120 on the old item is the same as offset 0 on the new item, so
                // nothing jumps. On a non-cyclic wheel, setCurrentItem ignores an out-of-range
                // target and the wheel stays on the old item.
                mScrollingOffset = 0;
                setCurrentItem(mCurrentItem + itemsToScroll);
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A wheel that is locked, disabled or without an adapter does not consume touches, so they
        // reach the parent.
        if (!mCanScroll || !isEnabled() || mViewAdapter == null) {
            return false;
        }
        float position = getTouchPosition(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouch = position;
                // Stops parents such as scrolling lists from taking over the gesture once the
                // wheel has it.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // When the finger moves toward smaller coordinates, the offset grows and moves
                // toward later items.
                mScrollingOffset += mLastTouch - position;
                mLastTouch = position;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest whole item. With 40 px items, an offset of 55 gives
                // round(1.375) = 1, 65 gives 2, and -25 gives round(-0.625) = -1.
                int items = Math.round(mScrollingOffset / getItemDimension());
                int count = mViewAdapter.getItemsCount();
                int target = mCurrentItem + items;
                if (!mIsCyclic) {
                    // Non-cyclic targets are clamped to 0..count-1. A long drag then stops at the
                    // first or last item instead of being ignored by setCurrentItem.
                    target = Math.max(0, Math.min(count - 1, target));
                }
                mScrollingOffset = 0;
                setCurrentItem(target);
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns the coordinate along the wheel's axis, which is compared between events to get the
     * drag distance.
     */
    protected abstract float getTouchPosition(MotionEvent event);
}
