/*
 * Gives account screens a title bar whose back image triggers the normal back action. Overriding
 * setContentView wires the title and back views right after the layout is inflated. So the layout
 * must hold views with ids title and back, and setTitle or setBackIcon work only after
 * setContentView.
 */
package com.qualerel.lib.serv.module.account.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class BackgroundActivity extends BaseAccountActivity {
    private TextView mTitleView;
    private ImageView mBackIcon;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init();
    }

    private void init() {
        // The casts rely on title being a TextView and back an ImageView. A layout without a back
        // view makes the listener call below throw.
        mTitleView = ((TextView) findViewById(R.id.title));
        mBackIcon = (ImageView) findViewById(R.id.back);

        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setBackground(int resId) {
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(int resId) {
        setTitle(getString(resId));
    }


    public void setBackIcon(int resId) {
        mBackIcon.setImageResource(resId);
    }
}
