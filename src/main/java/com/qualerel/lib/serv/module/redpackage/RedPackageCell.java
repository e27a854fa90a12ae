/*
 * Shows one red-package row whose buttons and close view are switched by a state string. The cell
 * inflates its layout into itself when it is built, so every setter can be called right after
 * construction. setContent always sets the text, then chooses what is visible. STATE_TAKE shows
 * only the take button. STATE_UNUSED and STATE_FUTURE show the look button and the close view. Any
 * other value, including STATE_CLOSE and null, hides the whole cell. Clicking the close view hides
 * the cell before the caller's listener runs.
 */
package com.qualerel.lib.serv.module.redpackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class RedPackageCell extends FrameLayout {
    public static final String STATE_TAKE = "0"; // 领取状态
    public static final String STATE_FUTURE = "1"; // 未来可使用
    public static final String STATE_UNUSED = "2"; // 未使用
    public static final String STATE_CLOSE = "3"; // 已隐藏

    private TextView mContentText;
    private TextView mTakeButton;
    private TextView mLookButton;
    private View mCloseView;

    public RedPackageCell(Context context) {
        this(context, null);
    }

    public RedPackageCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated and the child views are
     * looked up exactly once.
     */
    public RedPackageCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children to this frame, which is why
        // findViewById on the cell finds them.
        inflate(context, R.layout.redpackage_cell, this);
        mContentText = (TextView) findViewById(R.id.redpacket_cell_content);
        mCloseView = findViewById(R.id.redpacket_cell_close);
        mTakeButton = (TextView) findViewById(R.id.redpacket_cell_take);
        mLookButton = (TextView) findViewById(R.id.redpacket_cell_look);
    }

    public void setTakeListener(View.OnClickListener takeListener) {
        mTakeButton.setOnClickListener(takeListener);
    }

    public void setLookListener(View.OnClickListener lookListener) {
        mLookButton.setOnClickListener(lookListener);
    }

    public void setCloseListener(final View.OnClickListener closeListener) {
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cell is hidden even when closeListener is null, and it is already GONE when
                // the caller's listener runs.
                RedPackageCell.this.setVisibility(View.GONE);
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
    }

    public void setTakeButtonText(String text) {
        mTakeButton.setText(text);
    }

    public void setLookButtonText(String text) {
        mLookButton.setText(text);
    }

    public void setContent(String state, CharSequence text) {
        mContentText.setText(text);
        // The constant is the receiver of equals, so a null state does not throw and falls through
        // to the final branch.
        if (STATE_TAKE.equals(state)) {
            setVisibility(View.VISIBLE);
            mCloseView.setVisibility(View.GONE);
            mTakeButton.setVisibility(View.VISIBLE);
            mLookButton.setVisibility(View.GONE);
        } else if (STATE_UNUSED.equals(state) || STATE_FUTURE.equals(state)) {
            mCloseView.setVisibility(View.VISIBLE);
            mLookButton.setVisibility(View.VISIBLE);
            mTakeButton.setVisibility(View.GONE);
            setVisibility(View.VISIBLE);
        } else {
            // Only the cell itself is hidden here; the children keep the visibility left by the
            // last visible state.
            setVisibility(View.GONE);
        }
    }
}
