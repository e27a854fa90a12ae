/*
 * Home screen fragment: a ViewPager holding two child fragments, switched by two tab labels with a
 * cursor image under the active one, plus the user's avatar, a camera icon and a title bar. The
 * inflated view is kept in homeView and reused, but initView and initData run on every
 * onCreateView, so listeners and a new adapter with new child fragments are bound each time. The
 * camera icon starts hidden until setCreateVisiable is called. Tapping it goes to a login route
 * when no user is logged in and to photo choice otherwise. onActivityResult continues to photo
 * choice after a successful login. A long press on the title bar opens a debug screen when the
 * debug flag is on.
 */
package com.qualerel.diary.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.diary.DiaryMainActivity;
import com.qualerel.diary.R;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;

import java.util.ArrayList;

public class MainFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    private ViewPager viewPager;

    private RoundedImageView user_avatar;// 用户头像
    private ImageView iv_camera_icon;
    private RelativeLayout rl_title_view;

    private int offset;

    private int currIndex;

    private TextView tab_left;
    private TextView tab_right;

    private ImageView cursor_left;
    private ImageView cursor_right;

    private LinearLayout li;
    private View homeView;

    /**
     * Request code sent with the photo-choice route when the user is already logged in.
     */
    private static final int CODE_CHOICE = 2;
    /**
     * Request code sent with the login route; onActivityResult matches on it to continue to photo
     * choice.
     */
    public static final int CREATE_NO_LOGIN = 0x11;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once, so a recreated view hierarchy reuses the same root view and keeps
        // its state.
        if (homeView == null) {
            homeView = inflater.inflate(R.layout.diary_main_home, container, false);
        }
        initView();
        initData();
        return homeView;
    }

    /**
     * Page 0 is HomeGolvFragment and page 1 is HomeFragment. The tab clicks and the cursor logic
     * depend on this order. The child fragment manager is used because these pages are nested
     * inside this fragment.
     */
    private void initData() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        HomeGolvFragment homeGolvFragment = new HomeGolvFragment();
        HomeFragment homeFragment = new HomeFragment();

        fragments.add(homeGolvFragment);
        fragments.add(homeFragment);

        viewPager.setAdapter(new HomeFragmentPagerAdapter(this.getChildFragmentManager(), fragments));
    }

    /**
     * Reveals the camera icon that initView hides.
     */
    public void setCreateVisiable() {
        iv_camera_icon.setVisibility(View.VISIBLE);
    }

    private void initView() {
        cursor_left = (ImageView) homeView.findViewById(R.id.cursor_left);
        cursor_right = (ImageView) homeView.findViewById(R.id.cursor_right);
        li = (LinearLayout) homeView.findViewById(R.id.li);

        tab_left = (TextView) homeView.findViewById(R.id.tab_left);
        tab_right = (TextView) homeView.findViewById(R.id.tab_right);
        tab_right.setOnClickListener(this);
        tab_left.setOnClickListener(this);

        viewPager = (ViewPager) homeView.findViewById(R.id.viewPage);
        user_avatar = (RoundedImageView) homeView.findViewById(R.id.user_avatar);
        // Casts the host activity to DiaryMainActivity and calls its listener field, so this
        // fragment must be hosted by that activity.
        user_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DiaryMainActivity)getActivity()).listener.click();
            }
        });
        // Loads the avatar only when the cached URL is non-empty; onResume repeats this and falls
        // back to the default picture.
        if (!TextUtils.isEmpty(MemoryCache.Instance.getAvatar())) {
            ImageLoader.getInstance().displayImage(MemoryCache.Instance.getAvatar(), user_avatar);
        }
        rl_title_view = (RelativeLayout) homeView.findViewById(R.id.rl_title_view);
        rl_title_view.setOnLongClickListener(this);
        rl_title_view.setOnClickListener(this);
        iv_camera_icon = (ImageView) homeView.findViewById(R.id.iv_camera_icon);
        iv_camera_icon.setOnClickListener(this);
        // Hidden by default, and again each time the view is set up, until setCreateVisiable is
        // called.
        iv_camera_icon.setVisibility(View.GONE);

        // Sets the cursors to match page 0 before any page-change callback fires.
        initImage();

        // Keeps the cursor images in step when the user swipes pages instead of tapping a tab.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public void initImage() {
        cursor_left.setVisibility(View.VISIBLE);
        cursor_right.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar on every resume so a change made on another screen shows here.
        if (!TextUtils.isEmpty(MemoryCache.Instance.getAvatar())) {
            ImageLoader.getInstance().displayImage(MemoryCache.Instance.getAvatar(), user_avatar);
        } else {
            user_avatar.setImageResource(R.drawable.icon_mydefaultpic);
        }
    }

    /**
     * One-method callback for avatar taps; click takes no arguments.
     */
    public interface UserIconOnClickListener {
        public void click();
    }

    @Override
    public void onClick(View v) {
        // The title bar is also registered with this listener but reaches the default branch, so a
        // short tap on it does nothing.
        switch (v.getId()) {
            case R.id.iv_camera_icon:
                jumpToCreate();
                break;
            case R.id.tab_right:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_left:
                viewPager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }

    /**
     * Without a login it opens the login route with CREATE_NO_LOGIN. With a login it opens photo
     * choice with type_from "0" and CODE_CHOICE.
     */
    private void jumpToCreate() {
        if (!MemoryCache.Instance.isLogin()) {
            URLBridge.get().bridge(getActivity(), DiaryBridge.CAMERA_LOGIN, CREATE_NO_LOGIN);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type_from", "0");
            URLBridge.get().bridge(getActivity(), PhotoBridge.PhotoChoice, bundle, CODE_CHOICE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request is handled. After RESULT_OK, photo choice opens with the same
        // type_from bundle but without a request code, so no result comes back from it.
        switch (requestCode) {
            case CREATE_NO_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type_from", "0");
                    URLBridge.get().bridge(getActivity(), PhotoBridge.PhotoChoice, bundle);
                }
                break;
        }
    }

    /**
     * Serves the fixed list given at construction; getItem returns those same instances rather
     * than creating new ones.
     */
    public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public HomeFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The debug screen opens only on a long press of the title bar while Config.IS_OPEN_DEBUG
        // is set. The class is looked up by name, so if it is absent only a stack trace is
        // printed.
        if (v.getId() == R.id.rl_title_view) {
            if (Config.IS_OPEN_DEBUG) {
                try {
                    Class activity = Class.forName("com.qualerel.android.debug.DebugActivity");
                    Intent it = new Intent(getActivity(), activity);
                    getActivity().startActivity(it);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }

        }

        // Returning false reports the long press as not consumed.
        return false;
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // Page 0 shows the left cursor; any other page shows the right cursor.
            if (i == 0) {
                cursor_left.setVisibility(View.VISIBLE);
                cursor_right.setVisibility(View.INVISIBLE);

            } else {
                cursor_left.setVisibility(View.INVISIBLE);
                cursor_right.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
