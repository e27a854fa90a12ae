/*
 * Activity base whose title bar lives in the content layout. After setContentView(int) it binds
 * the title text and back icon from that layout, and setTitle writes to that text view.
 */
package com.qualerel.diary.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.diary.R;

public class DiaryBackgroundActivity extends DiaryBaseAccountActivity {

    private ImageView mBackIcon;
    private TextView mTitleView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this overload binds the views, so the layout must contain R.id.title and R.id.back,
        // and setTitle or setBackIcon need this call first.
        init();
    }

    private void init() {
        mTitleView = (TextView)findViewById(R.id.title);
        mBackIcon = (ImageView)findViewById(R.id.back);
        mBackIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // super is not called, so the window's own title is left unchanged.
        mTitleView.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    /**
     * 设置背景（空实现）
     * 
     * @param resId
     */
    public void setBackground(int resId) {
    }

    /**
     * 设置导航栏返回键
     * 
     * @param resId
     */
    public void setBackIcon(int resId) {
        mBackIcon.setImageResource(resId);
    }
}
