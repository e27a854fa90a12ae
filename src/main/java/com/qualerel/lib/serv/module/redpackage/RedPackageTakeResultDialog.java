/*
 * Shows a dialog with the results of taking red packages, one list row per RedPackageResultObj.
 * show(String, List) picks the title height and the background drawables by whether the title text
 * is empty. It shows the image only when there is a single result, then fills a lazily created
 * adapter and displays the dialog; show(List) is the form without a title. Each row gets an icon
 * chosen from its project tag by mapIcon, its texts, and a use-condition line whose first currency
 * symbol is drawn smaller. The close button dismisses the dialog directly.
 */
package com.qualerel.lib.serv.module.redpackage;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.redpackage.entity.obj.RedPackageResultObj;
import com.qualerel.lib.serv.ui.adapter.BaseArrayHolderAdapter;
import com.qualerel.lib.serv.ui.dialog.StyleDialog;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.util.List;

/**
 * Description: 提示领取优惠券结果的对话框
 */
public class RedPackageTakeResultDialog extends StyleDialog {

    private TextView mTitleView;
    private ListView mListView;
    private RedPackageTakeResultListAdapter mListAdapter;
    private View mImage;

    /**
     * Instantiates a new red package take result dialog.
     *
     * @param context the context
     */
    public RedPackageTakeResultDialog(Context context) {
        super(context);
        setContentView(R.layout.redpackage_take_result_dialog);
        initView();
    }

    private void initView() {
        View closeView = findViewById(R.id.redpacket_take_result_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTitleView = (TextView) findViewById(R.id.redpacket_take_result_title);
        mListView = (ListView) findViewById(R.id.redpacket_take_result_list);
        mImage = findViewById(R.id.redpacket_take_result_image);
    }

    /**
     * Show.
     *
     * @param resultList the result list
     */
    public void show(List<RedPackageResultObj> resultList) {
        // A null title takes the no-title branch in show(String, List): a taller title area and
        // the generic backgrounds.
        String title = null;
        show(title, resultList);
    }

    /**
     * Show.
     *
     * @param result     the result
     * @param resultList the result list
     */
    public void show(String result, List<RedPackageResultObj> resultList) {

        mTitleView.setText(result);

        ViewGroup.LayoutParams layoutParams = mTitleView.getLayoutParams();
        // TextUtils.isEmpty treats both null and "" as no title. Without a title the view is 110
        // dip tall, with one 92 dip, and DimenUtils converts that to pixels.
        layoutParams.height = DimenUtils.dip2px(getContext(), TextUtils.isEmpty(result) ? 110 : 92);
        mTitleView.setLayoutParams(layoutParams);
        mTitleView.setBackgroundResource(TextUtils.isEmpty(result) ? R.drawable.bg_popup_getting_redbag : R.drawable.bg_popup_getting_project_redbag);
        mListView.setBackgroundResource(TextUtils.isEmpty(result) ? R.drawable.bg_popup_getting_background_redbag : R.drawable.bg_popup_getting_background_project_redbag);
        // resultList must not be null, because size() is called on it here. INVISIBLE rather than
        // GONE keeps the image's space, so the layout does not shift between one result and
        // several.
        mImage.setVisibility(resultList.size() == 1 ? View.VISIBLE : View.INVISIBLE);

        // The adapter is created once on the first show and reused; later calls only replace its
        // data.
        if (mListAdapter == null) {
            mListAdapter = new RedPackageTakeResultListAdapter(getContext());
            mListView.setAdapter(mListAdapter);
        }

        mListAdapter.replaceData(resultList);
        mListAdapter.notifyDataSetChanged();
        show();
    }

    /**
     * Sets the on item click listener.
     *
     * @param listener the new on item click listener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    /**
     * Description: 领取优惠券结果列表适配器
     */
    private class RedPackageTakeResultListAdapter extends BaseArrayHolderAdapter<RedPackageResultObj> {

        /**
         * Instantiates a new red package take result list adapter.
         *
         * @param context the context
         */
        public RedPackageTakeResultListAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getViewResId() {
            return R.layout.redpackage_take_result_list_item;
        }

        @Override
        protected void bindDataToView(View view, RedPackageResultObj data, int index) {
            ImageView icon = (ImageView) findView(view, R.id.redpacket_take_result_list_item_icon);
            // The icon depends only on the row's projectTag, so an unknown tag falls back to the
            // default icon.
            icon.setImageResource(mapIcon(data.projectTag));
            TextView tv = (TextView) findView(view, R.id.redpacket_take_result_list_item_title);
            tv.setText(data.descriptions);
            TextView tv2 = (TextView) findView(view, R.id.redpacket_take_result_list_item_price);
            tv2.setText(data.parValue);

            TextView tv3 = (TextView) findView(view, R.id.redpacket_take_result_list_item_limit);

            // Null conditions become an empty builder, so the text view always receives a non-null
            // value.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(data.useConditions == null ? "" : data.useConditions);

            // 缩小使用条件中的货币符号
            if (!TextUtils.isEmpty(data.useConditions)) {
                // indexOf finds only the first occurrence, and the span covers one character. For
                // example, a symbol at index 2 is scaled to 75% over the range 2 to 3, end
                // exclusive.
                int index2 = data.useConditions.indexOf(mContext.getString(R.string.string_symbol_dollar_ch));
                if (index2 != -1) {
                    stringBuilder.setSpan(new RelativeSizeSpan(0.75f), index2, index2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            tv3.setText(stringBuilder);

            TextView tv4 = (TextView) findView(view, R.id.redpacket_take_result_list_item_expire);
            // The expiry text and use status are shown exactly as given.
            tv4.setText(data.expireTime);
            TextView tv5 = (TextView) findView(view, R.id.redpacket_take_result_list_item_expire_tip);
            tv5.setText(data.useStatus);
        }

    }

    /**
     * Maps a project tag to a drawable by exact, case-sensitive match. Two pairs of tags share one
     * icon each. Any other tag, including null, gets the default icon, since equals on a string
     * literal returns false for null.
     */
    private int mapIcon(String projectTag) {
        int presid;
        if ("chujing".equals(projectTag)) {
            presid = R.drawable.icon_popup_common_redbag_outbound;
        } else if ("jiudian".equals(projectTag)) {
            presid = R.drawable.icon_popup_common_redbag_hotel;
        } else if ("haiwaiwanle".equals(projectTag) || "wifi".equals(projectTag)) {
            presid = R.drawable.icon_popup_common_redbag_overseas;
        } else if ("zhoumoyou".equals(projectTag)) {
            presid = R.drawable.icon_popup_common_redbag_hotelandview;
        } else if ("guoneiyou".equals(projectTag)) {
            presid = R.drawable.icon_popup_common_redbag_home;
        } else if ("jingqu".equals(projectTag)) {
            presid = R.drawable.icon_popup_common_redbag_view;
        } else if ("guoneijipiao".equals(projectTag) || "guojijipiao".equals(projectTag)) {
            presid = R.drawable.icon_popup_common_redbag_airplane;
        } else if ("qiche".equals(projectTag)) {
            presid = R.drawable.icon_popup_common_redbag_bus;
        } else if ("huoche".equals(projectTag)) {
            presid = R.drawable.icon_popup_common_redbag_train;
        } else {
            presid = R.drawable.icon_popup_common_redbag_default;
        }
        return presid;
    }

}
