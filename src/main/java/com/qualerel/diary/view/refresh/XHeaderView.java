/*
 * Pull-to-refresh header whose inner container starts at zero height and is revealed by setting
 * that height. Bottom gravity keeps the content against the lower edge as it grows. setState shows
 * a custom indicator that fills as the user pulls in the normal and ready states, and a spinning
 * ProgressBar while refreshing; it also changes the hint text. refreshProgressBar turns the
 * visible height into a percentage of 60 dp.
 */
package com.qualerel.diary.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.ui.view.pull.CustomProgressBar;
import com.qualerel.lib.serv.utils.DimenUtils;

/**
 * header view for refresh
 * <br>
 * mContainer ，这是整个headerview容器存在，通过改变他的高度，来实现显示和隐藏。
 * Gravity代表放在哪个位置，这里LinearLayout都是填满父控件的，所以这个属性就代表
 * 进度条是固定在哪个位置，这里我放到了最底部。
 *
 */
public class XHeaderView extends LinearLayout{
	/**view context*/
	private Context mContext;
	
	/**hide state*/
	public final static int STATE_NORMAL = 0;
	/**ready to refresh state*/
	public final static int STATE_READY = 1;
	/**refresing state*/
	public final static int STATE_REFRESHING = 2;
	/**current view state*/
	private int mState = STATE_NORMAL;
	
	/**container layout*/
	private LinearLayout mContainer;
	/**progress bar*/
	private ProgressBar mProgressBar;
	/**text view to display refreshing hint*/
	private TextView mHintTextView;
	/**default height for view*/
	private int mHeight;
	/**重写自定义旋转菊花*/
	private CustomProgressBar custom_pb;

	public XHeaderView(Context context){
		super(context);
		mContext=context;
		initView(context);
	}
	public XHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		initView(context);
	}
	
	private void initView(Context context) {
		// Zero height keeps the header hidden until setVisibleHeight grows the container.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		mContainer=(LinearLayout)LayoutInflater.from(context).inflate(R.layout.vw_header, null);
		this.addView(mContainer, lp);
		this.setGravity(Gravity.BOTTOM);
		// Reference height for a full indicator: 60 dp converted to pixels for this screen.
		mHeight=DimenUtils.dip2px(mContext,60f);
		mHintTextView=(TextView)findViewById(R.id.header_hint_text);
		mProgressBar=(ProgressBar)findViewById(R.id.header_progressbar);
		custom_pb=(CustomProgressBar)findViewById(R.id.custom_pb);
	}

	public void setState(int state){
		if(state == mState && mIsFirst){
			mIsFirst=true;
			return;
		}
		if(state == STATE_REFRESHING){
			custom_pb.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
		}else{
			mProgressBar.setVisibility(View.INVISIBLE);
			custom_pb.setVisibility(View.VISIBLE);
		}
		switch(state){
		case STATE_NORMAL:
			refreshProgressBar(getVisibleHeight());
			mHintTextView.setText(R.string.pull_to_refresh_pull_down_label);
			break;
		case STATE_READY:
			// The text and progress change only on entering READY, so repeated READY calls during
			// one drag do nothing more.
			if(mState != STATE_READY){
				mHintTextView.setText(R.string.pull_to_refresh_release_label);
				refreshProgressBar(getVisibleHeight());
			}
			break;
		case STATE_REFRESHING:
			mHintTextView.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		default:
		}
		mState = state;
	}
	public void refreshProgressBar(int newHeight){
		if(newHeight < 0)newHeight = 0;
		// Float division avoids integer truncation to 0. Example: mHeight 180 px and newHeight 90
		// give 50; pulling past mHeight gives values above 100.
		int progress=(int)(((float)newHeight/mHeight)*100);
		custom_pb.setProgress(progress);
	}
	private  boolean mIsFirst;
	public void setVisibleHeight(int height){
		if (height < 0)
			height = 0;
		// The change acts through the container's layout params, so the new height takes effect on
		// the next layout pass.
		LinearLayout.LayoutParams lp =
				(LinearLayout.LayoutParams)mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}
	public int getVisibleHeight(){
		// Returns the laid-out height, which can lag behind the last setVisibleHeight until layout
		// runs again.
		return mContainer.getHeight();
	}
}
