/*
 * Shows the user tab, a header with avatar and name plus menu rows, and sends each tap to another
 * screen. onCreateView inflates the layout once and keeps it, then initView binds the header and
 * rows on every call. onResume reads MemoryCache.Instance to switch the header between its
 * logged-in and logged-out looks. Header and row taps check the same login flag: logged-out users
 * go to the login route through startLogin, and others go to URLBridge targets or the about
 * activity.
 */
package com.qualerel.diary.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerel.diary.R;
import com.qualerel.diary.utils.DiaryAccountUtil;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.ui.view.AspectRatioRelativeLayout;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;

public class UserFragment extends Fragment implements View.OnClickListener{
	private static final String TAG = "UserFragment";
	/**
	 * Inflated on the first onCreateView and reused afterwards, so the same view tree is returned
	 * whenever the fragment's view is recreated.
	 */
	private View userView;
	private View headView;
	private RoundedImageView riv_avatar;
	private TextView tv_no_login;
	private TextView tv_login_name;
	private RelativeLayout rl_collection;//我得收藏
	private RelativeLayout rl_camera;//我的相机
	private RelativeLayout rl_help;	//帮助反馈
	private RelativeLayout rl_setting;//设置
	private RelativeLayout rl_about;//关于
	private AspectRatioRelativeLayout mine_header;
public UserFragment() {
	
}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG,"=============onCreateView=============");
		// Inflation happens only while userView is null, but initView still runs each time, so
		// fields and listeners are bound again on the kept tree.
		if(userView == null){
			userView = inflater.inflate(R.layout.diary_user, container, false);
		}
		initView();
		return userView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a login or logout done on another screen shows here when the
		// user comes back. The views it uses are bound in onCreateView, which the lifecycle runs
		// first.
		refreshLoginState();
	}
	
	private void initView() {
		// The header goes first because it sets the avatar and name fields that refreshLoginState
		// later writes to.
		initHeadView();
		
		rl_collection = (RelativeLayout)userView.findViewById(R.id.rl_collection);
		rl_camera = (RelativeLayout)userView.findViewById(R.id.rl_camera);
		rl_help = (RelativeLayout)userView.findViewById(R.id.rl_help);
		rl_setting = (RelativeLayout)userView.findViewById(R.id.rl_setting);
		rl_about = (RelativeLayout)userView.findViewById(R.id.rl_about);
		
		rl_collection.setOnClickListener(this);
		rl_camera.setOnClickListener(this);
		rl_help.setOnClickListener(this);
		rl_setting.setOnClickListener(this);
		rl_about.setOnClickListener(this);
	}
	
	private void initHeadView() {
		if(headView == null){
			headView = userView.findViewById(R.id.homepage_mine_header);
		}
	    riv_avatar = (RoundedImageView)headView.findViewById(R.id.riv_avatar);
		tv_no_login = (TextView)headView.findViewById(R.id.tv_no_login);
		tv_login_name = (TextView)headView.findViewById(R.id.tv_login_name);
		// The profile-or-login choice is made at tap time, so it follows the login state at that
		// moment rather than at binding.
		headView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jumpByLoginState();
			}
		});
	}
	
	
	private void refreshLoginState(){
		if(MemoryCache.Instance.isLogin()){
			refreshInLogin();
		} else {
			refreshInLogout();
		}
		
	}
	
	private void refreshInLogout(){
		tv_login_name.setVisibility(View.GONE);
		tv_no_login.setVisibility(View.VISIBLE);
		riv_avatar.setImageResource(R.drawable.icon_mydefaultpic);
	}
	

	private void refreshInLogin(){
		tv_login_name.setVisibility(View.VISIBLE);
		tv_login_name.setText(MemoryCache.Instance.getUserName());
		tv_no_login.setVisibility(View.GONE);
		// The avatar URI is turned into its small-image form before loading, and the default
		// picture shown when logged out is passed along too.
		ImageLoader.getInstance().displayImage(DiaryAccountUtil.getMiniHeadImg(DiaryAccountUtil.getAvatarUri()), riv_avatar,R.drawable.icon_mydefaultpic);
	}

	
	
	@Override
	public void onClick(View v) {
		// Collection and camera need a login and fall back to startLogin. Help, setting and about
		// open without a check, and each also shows a short toast with its label.
		switch(v.getId()){
		//我的收藏
		case R.id.rl_collection:
			if(MemoryCache.Instance.isLogin()){
				URLBridge.get().bridge(getActivity(),DiaryBridge.MY_COLLECTION,getCollectionBundle());
			} else {
				startLogin(null, -1);
			}
			break;
			//我得相机
		case R.id.rl_camera:
			if(MemoryCache.Instance.isLogin())
				URLBridge.get().bridge(getActivity(), PhotoBridge.MINE_WEIYOUJI_LIST);
			else
				startLogin(null, -1);
			break;
			//帮助反馈
		case R.id.rl_help:
			URLBridge.get().bridge(getActivity(), DiaryBridge.FEEDBACK);
			Toast.makeText(getActivity(), "帮助反馈", Toast.LENGTH_SHORT).show();
			break;
			//设置
		case R.id.rl_setting:
			URLBridge.get().bridge(getActivity(), DiaryBridge.SETTING);
			Toast.makeText(getActivity(), "设置", Toast.LENGTH_SHORT).show();
			break;
			//关于
		case R.id.rl_about:
			Intent intent = new Intent(getActivity(), UserAboutActivity.class);
			startActivity(intent);
			Toast.makeText(getActivity(), "关于", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	private Bundle getCollectionBundle() {
		Bundle bundle =  new Bundle();
		bundle.putString("projectTag", "gonglue");
		return bundle;
	}
	
	private void jumpByLoginState() {
		if(MemoryCache.Instance.isLogin())
		{
			Log.i(TAG, "========User info========");
			gotoProfilePage();
		}
		else
		{
			Log.i(TAG, "========Start login========");
			startLogin(null,-1);
		}
	}
	private void gotoProfilePage(){
		// showLogout is stored as the string "true", not a boolean, so it has to be read back as a
		// String.
		Bundle b = new Bundle();
		b.putString("showLogout", "true");
		URLBridge.get().bridge(getActivity(),DiaryBridge.USER_INFO, b);
	}
	
	/**
	 * The secondary text is added only when it is non-null. Every caller here passes null and -1,
	 * so the login route gets an empty Bundle.
	 */
	private void startLogin(String loginSecondaryText,int forResult){
		Bundle b = new Bundle();
		if(loginSecondaryText != null){
			b.putString("loginSecondaryText", loginSecondaryText);
		}
		URLBridge.get().bridge(getActivity(), DiaryBridge.CAMERA_LOGIN,b,forResult);
	}
}
