/*
 * Shows a dialog listing red package share rewards in a horizontally scrolling row, with two share
 * buttons that send a preset web page. The caller sets the page fields with setShareInfo, and
 * optionally a project tag, close listener and share callback, then calls show(List) to fill the
 * row and display the dialog. Each share tap marks the dialog as shared, logs a tracking event
 * when a project tag is set, schedules the callback two seconds later and hands the page to
 * WXShareUtil. A boolean flag picks one of two share targets.
 */
package com.qualerel.lib.serv.module.redpackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.entity.ShareI;
import com.qualerel.lib.serv.module.redpackage.entity.obj.RedPackageShareObj;
import com.qualerel.lib.serv.module.share.WXShareUtil;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.adapter.BaseArrayHolderAdapter;
import com.qualerel.lib.serv.ui.dialog.StyleDialog;
import com.qualerel.lib.serv.ui.view.SimulateListView;

import java.util.List;

/**
 * Description: 分享红包提示的对话框
 */
public class RedPackageShareDialog extends StyleDialog {

    private View mCloseView;
    private String mProjectTag;
    /**
     * Set to true on every share tap and never reset, so hasShared reports that a share button was
     * pressed, not that the share went through.
     */
    private boolean mHasShared;
    private RedPackageShareListAdapter mAdapter;
    private SimulateListView mRedPackageRewardsList;

    /**
     * Instantiates a new red package share dialog.
     *
     * @param context the context
     */
    public RedPackageShareDialog(Context context) {
        super(context);
        setContentView(R.layout.redpackage_share_dialog);
        initView();
    }

    private void initView() {
        mCloseView = findViewById(R.id.redpacket_take_result_close);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById(R.id.redpacket_share_rewards_scroll);
        // The reward row is built in code and put inside the layout's scroll view. setPadding
        // takes raw pixels, so the 10 is not scaled by screen density.
        mRedPackageRewardsList = new SimulateListView(getContext());
        mRedPackageRewardsList.setGravity(Gravity.CENTER);
        mRedPackageRewardsList.setPadding(10, 0, 10, 0);
        horizontalScrollView.addView(mRedPackageRewardsList);

        // The two buttons differ only in the timeLine flag passed to share: false here and true
        // for the button below. The flag picks both the share target and the tracking label.
        View wechatFriends = findViewById(R.id.redpacket_share_wechat_friends);
        wechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(false);
            }
        });

        View wechatMoments = findViewById(R.id.redpacket_share_wechat_moments);
        wechatMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(true);
            }
        });
    }

    /**
     * share() reads these page fields when the button is tapped; each stays null until
     * setShareInfo is called.
     */
    private String webPageUrl;
    private String title;
    private String description;
    private Bitmap bitmap;

    /**
     * Sets the share info.
     *
     * @param webPageUrl  the web page url
     * @param title       the title
     * @param description the description
     * @param bitmap      the bitmap
     */
    public void setShareInfo(String webPageUrl, String title, String description, Bitmap bitmap) {
        this.webPageUrl = webPageUrl;
        this.title = title;
        this.description = description;
        this.bitmap = bitmap;
    }

    /**
     * Show.
     *
     * @param shareList the share list
     */
    public void show(List<RedPackageShareObj> shareList) {
        // The adapter is created on the first show and reused, so later calls only swap its data
        // before showing again.
        if (mAdapter == null) {
            mAdapter = new RedPackageShareListAdapter(getContext());
            mRedPackageRewardsList.setAdapter(mAdapter);
        }

        mAdapter.replaceData(shareList);
        mAdapter.notifyDataSetChanged();
        show();
    }

    /**
     * Sets the close listener.
     *
     * @param listener the new close listener
     */
    public void setCloseListener(final View.OnClickListener listener) {
        // Replaces any earlier listener on the close view. The wrapper logs a tracking event when
        // a project tag is set and then delegates. Any further action, such as dismissing, is left
        // to the given listener, which may be null.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProjectTag != null) {
                    Track.getInstance(getContext()).sendCommonEvent(getOwnerActivity(), "a_1259", "hb_share_X" + "_" + mProjectTag);
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Sets the on item click listener.
     *
     * @param mItemClickListener the new on item click listener
     */
    public void setOnItemClickListener(SimulateListView.OnItemClickListener mItemClickListener) {
        mRedPackageRewardsList.setOnItemClickListener(mItemClickListener);
    }

    /**
     * Sets the project tag.
     *
     * @param projectTag the new project tag
     */
    public void setProjectTag(String projectTag) {
        // While the tag is null, which is the default, neither the close handler nor share sends a
        // tracking event.
        mProjectTag = projectTag;
    }

    /**
     * Gets the project tag.
     *
     * @return the project tag
     */
    public String getProjectTag() {
        return mProjectTag;
    }

    private void share(boolean timeLine) {
        mHasShared = true;
        if (mShareCallback != null) {
            // The callback is posted on the reward row's handler and runs two seconds after the
            // tap, without waiting for any result from the share call.
            mRedPackageRewardsList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mShareCallback.notifyShared();
                }
            }, 2000);
        }
        if (mProjectTag != null) {
            // The label is the project tag appended to one of two prefixes, chosen by timeLine.
            Track.getInstance(getContext()).sendCommonEvent(getOwnerActivity(), "a_1259", timeLine ? "hb_share_wxpyq" + "_" + mProjectTag : "hb_share_wxhy" + "_" + mProjectTag);
        }
        WXShareUtil.getInstance(getContext()).sendWebpage(timeLine, webPageUrl, title, description, bitmap);
    }

    private ShareI mShareCallback;

    /**
     * Sets the share callback.
     *
     * @param shareI the new share callback
     */
    public void setShareCallback(ShareI shareI) {
        this.mShareCallback = shareI;
    }

    /**
     * Checks for shared.
     *
     * @return true, if successful
     */
    public boolean hasShared() {
        return mHasShared;
    }

    /**
     * Description: 红包分享奖励列表适配器
     */
    private class RedPackageShareListAdapter extends BaseArrayHolderAdapter<RedPackageShareObj> {

        /**
         * Instantiates a new red package share list adapter.
         *
         * @param context the context
         */
        public RedPackageShareListAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getViewResId() {
            return R.layout.redpackage_share_reward_list_item;
        }

        @Override
        protected void bindDataToView(View view, RedPackageShareObj data, int index) {
            // Each reward cell shows parValue and descriptions exactly as given, with no
            // formatting.
            TextView price = (TextView) findView(view, R.id.redpacket_share_list_item_price);
            price.setText(data.parValue);

            TextView more = (TextView) findView(view, R.id.redpacket_share_list_item_info);
            more.setText(data.descriptions);
        }

    }


}
