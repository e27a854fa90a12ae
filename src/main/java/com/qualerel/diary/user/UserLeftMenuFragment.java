/*
 * Runs the side menu, a login header with avatar and name plus menu rows, and sends each tap
 * through URLBridge or to the about activity. Like the user tab, it keeps its inflated view across
 * onCreateView calls, binds its fields again there, and refreshes the header from
 * MemoryCache.Instance in onResume. Rows that need an account fall back to the login route.
 * Several taps also record a TCAgent event under one shared id, with a label for each row.
 */
package com.qualerel.diary.user;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.utils.DiaryAccountUtil;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;

/**
 * Extends the platform android.app.Fragment, not the support one, so a host must add it through
 * the platform fragment manager.
 */
public class UserLeftMenuFragment extends Fragment implements View.OnClickListener {

    private View menuView;

    private RelativeLayout rl_login_info;
    private RelativeLayout rl_sz;
    private RelativeLayout rl_collection;
    private RelativeLayout rl_camera;
    private RelativeLayout rl_about;

    private RoundedImageView riv_avatar;
    private TextView tv_login_name;
    private TextView tv_no_login;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept after the first inflation, while initView still runs on every call so
        // the fields point at the kept tree.
        if(menuView == null) {
            menuView = inflater.inflate(R.layout.fragment_user_left_menu, container, false);
        }
        initView();
        return menuView;
    }

    private void initView() {
        rl_login_info = (RelativeLayout) menuView.findViewById(R.id.rl_login_info);
        riv_avatar = (RoundedImageView) menuView.findViewById(R.id.riv_avatar);
        tv_no_login = (TextView) menuView.findViewById(R.id.tv_no_login);
        tv_login_name = (TextView) menuView.findViewById(R.id.tv_login_name);
        // The header row shares this listener, so its tap reaches onClick under rl_login_info
        // instead of going to a separate anonymous listener.
        rl_login_info.setOnClickListener(this);

        rl_sz = (RelativeLayout) menuView.findViewById(R.id.rl_sz);
        rl_collection = (RelativeLayout)menuView.findViewById(R.id.rl_collection);
        rl_camera = (RelativeLayout)menuView.findViewById(R.id.rl_camera);
        rl_about = (RelativeLayout)menuView.findViewById(R.id.rl_about);

        rl_sz.setOnClickListener(this);
        rl_collection.setOnClickListener(this);
        rl_camera.setOnClickListener(this);
        rl_about.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Collection and camera check login first and otherwise start login. rl_sz opens
        // PhotoBridge.USER_SET, a different route from the DiaryBridge.SETTING used by rl_setting.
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
                break;
            //设置
            case R.id.rl_setting:
                URLBridge.get().bridge(getActivity(), DiaryBridge.SETTING);
                // The event is sent after the navigation call, and its label tells which row was
                // tapped under the shared event id.
                TCAgent.onEvent(getActivity(), "w_7000", "shezhi");
                break;
            //关于
            case R.id.rl_about:
                Intent intent = new Intent(getActivity(), UserAboutActivity.class);
                startActivity(intent);
                TCAgent.onEvent(getActivity(), "w_7000", "guanyu");
                break;
            case R.id.rl_login_info:
                jumpByLoginState();
                break;
            case R.id.rl_sz:
                URLBridge.get().bridge(getActivity(), PhotoBridge.USER_SET);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume so that a login finished elsewhere shows when the user
        // returns. onCreateView has already bound the views this touches.
        refreshLoginState();
    }

    private void refreshLoginState(){
        if(MemoryCache.Instance.isLogin()){
            refreshInLogin();
        } else {
            refreshInLogout();
        }

    }
    private void refreshInLogin(){
        tv_login_name.setVisibility(View.VISIBLE);
        tv_login_name.setText(MemoryCache.Instance.getUserName());
        tv_no_login.setVisibility(View.GONE);
        // The avatar URI is reduced to its small-image form before loading, with the logged-out
        // default picture passed as well.
        ImageLoader.getInstance().displayImage(DiaryAccountUtil.getMiniHeadImg(DiaryAccountUtil.getAvatarUri()), riv_avatar,R.drawable.icon_mydefaultpic);
    }

    private void refreshInLogout(){
        tv_login_name.setVisibility(View.GONE);
        tv_no_login.setVisibility(View.VISIBLE);
        riv_avatar.setImageResource(R.drawable.icon_mydefaultpic);
    }

    /**
     * Builds a new Bundle each call, holding the single projectTag extra the MY_COLLECTION route
     * receives.
     */
    private Bundle getCollectionBundle() {
        Bundle bundle =  new Bundle();
        bundle.putString("projectTag", "gonglue");
        return bundle;
    }
    private void jumpByLoginState() {
        if(MemoryCache.Instance.isLogin())
        {
            gotoProfilePage();
        }
        else
        {
            startLogin(null,-1);
            // Only the logged-out path records an event, so opening the profile is not tracked.
            TCAgent.onEvent(getActivity(), "w_7000", "denglu");
        }
    }
    private void gotoProfilePage(){
        Bundle b = new Bundle();
        // The flag is a String holding "true", not a boolean.
        b.putString("showLogout", "true");
        URLBridge.get().bridge(getActivity(),DiaryBridge.USER_INFO, b);
    }

    private void startLogin(String loginSecondaryText,int forResult){
        Bundle b = new Bundle();
        if(loginSecondaryText != null){
            b.putString("loginSecondaryText", loginSecondaryText);
        }
        // Every caller passes null and -1, so the login route gets an empty Bundle together with
        // that request value.
        URLBridge.get().bridge(getActivity(), DiaryBridge.CAMERA_LOGIN,b,forResult);
    }

}
