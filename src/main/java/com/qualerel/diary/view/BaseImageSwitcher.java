/*
 * Turns a ViewPager into an endless carousel: subclasses supply getCount and getItemView, and each
 * pager position maps to a data index by modulo. notifyDataChanged must be called once data
 * exists; it installs the adapter, rebuilds the dots and jumps to a position far into the pager.
 * play starts a main-thread Handler loop that advances one page every 4 seconds until stop is
 * called, and each page change moves the selected dot.
 */
package com.qualerel.diary.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualerel.diary.R;

/**
 * 循环轮播图：ViewPager 加底部圆点，play 后每隔几秒翻到下一页，点击时回调真实下标
 */
public abstract class BaseImageSwitcher extends RelativeLayout {

    private static final int PLAY_DELAY = 4000;

    public interface OnItemClickListener {
        /**
         * @param position      页面位置
         * @param true_position 数据下标
         */
        boolean onItemClick(AdapterView<?> parent, View view, int position, long id, int true_position);
    }

    protected ViewPager mViewPager;

    private LinearLayout mIndicator;

    private OnItemClickListener mItemClickListener;

    private boolean mPlaying;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself only while playing with more than one item, so stop or a shrinking list ends
     * the loop.
     */
    private final Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlaying && getCount() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, PLAY_DELAY);
            }
        }
    };

    public BaseImageSwitcher(Context context) {
        this(context, null);
    }

    public BaseImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(R.id.switcher_pager);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // Places the dots 6 dp above the bottom, converted with the screen density.
        lp.bottomMargin = (int) (6 * context.getResources().getDisplayMetrics().density);
        addView(mIndicator, lp);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dots follow the data index, not the raw pager position.
                selectIndicator(truePosition(position));
            }
        });
    }

    /** 数据条数 */
    public abstract int getCount();

    /** 第 position 条数据的页面 */
    protected abstract View getItemView(int position, ViewGroup parent);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** 数据变化后重建页面与圆点，从第一条开始（子类的数据在构造完成后才有，适配器在这里才设置） */
    protected void notifyDataChanged() {
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(new SwitcherAdapter());
        } else {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
        mIndicator.removeAllViews();
        int count = getCount();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        // Dots are added only when there are at least two items, so a single page shows none.
        for (int i = 0; count > 1 && i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.bg_switcher_dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            mIndicator.addView(dot, lp);
        }
        // Starting at count * 100 leaves room to swipe backwards, and because that is a multiple
        // of count it maps to item 0, e.g. 3 items start at page 300.
        mViewPager.setCurrentItem(count > 1 ? count * 100 : 0, false);
        selectIndicator(0);
        // An empty list hides the whole switcher.
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            mIndicator.getChildAt(i).setSelected(i == position);
        }
    }

    private int truePosition(int position) {
        int count = getCount();
        // A count of 0 returns 0 to avoid division by zero; e.g. with 3 items, page 301 is item 1.
        return count == 0 ? 0 : position % count;
    }

    public void play() {
        mPlaying = true;
        mHandler.removeCallbacks(mNextRunnable);
        // Removing pending steps first keeps repeated play calls from stacking several loops.
        mHandler.postDelayed(mNextRunnable, PLAY_DELAY);
    }

    public void stop() {
        mPlaying = false;
        mHandler.removeCallbacks(mNextRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching removes pending steps but leaves mPlaying set, so play must be called again to
        // restart the loop.
        mHandler.removeCallbacks(mNextRunnable);
    }

    private class SwitcherAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = BaseImageSwitcher.this.getCount();
            // With more than one item, the adapter reports Integer.MAX_VALUE / 2 pages for the
            // loop; with zero or one item it reports the real count and does not loop.
            return count > 1 ? Integer.MAX_VALUE / 2 : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping stale
            // views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final int truePosition = truePosition(position);
            View view = getItemView(truePosition, container);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The listener gets the data index as position, id and true_position, with
                        // a null parent.
                        mItemClickListener.onItemClick(null, v, truePosition, truePosition, truePosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
