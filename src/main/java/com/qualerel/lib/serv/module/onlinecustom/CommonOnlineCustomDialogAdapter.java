/*
 * Shows online customer-service entries as rows in a list dialog and acts on a tapped row. getView
 * fills in the title and description, picks an icon from the numeric type, and adds a "推荐" tag.
 * act sends a tracking event and then hands the row to handleAction. handleAction opens the row's
 * content as a URL for types 0 and 2, and dials it for type 1. The resource id, order ids, project
 * and page tags and the replacement map are fixed when the adapter is built. They are used for URL
 * placeholder substitution and for the tracking label.
 */
package com.qualerel.lib.serv.module.onlinecustom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.ServiceSwitchListObj;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.list.BaseListDialogAdapter;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.ui.GradientTextViewBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 在线客服列表Adapter
 */
public class CommonOnlineCustomDialogAdapter extends BaseListDialogAdapter<ServiceSwitchListObj> {
    /**
     * Compared with Integer.parseInt(item.type). The same three codes pick the icon in getView and
     * the action in handleAction.
     */
    private final static int URL = 0;
    private final static int DAIL = 1;
    private final static int IM = 2;
    private String resourceId;
    private String orderId;
    private String orderSerialId;
    /**
     * Extra substitutions applied after the fixed placeholders in handleUrl; entries whose value
     * is null are skipped.
     */
    private HashMap<String,String> replaceMaps;
    private String projectgTag;
    private String pageTag;

    public CommonOnlineCustomDialogAdapter(Context context,String resourceId,String orderId,String orderSerialId,HashMap<String,String> replaceMaps,
                                           String projectgTag,String pageTag) {
        super(context);
        this.resourceId=resourceId;
        this.orderId=orderId;
        this.orderSerialId=orderSerialId;
        this.replaceMaps=replaceMaps;
        this.projectgTag=projectgTag;
        this.pageTag=pageTag;
    }

    @Override
    public boolean act(int position, View view) {
        ServiceSwitchListObj item = getItem(position);
        Track.getInstance(getContext()).sendCommonEvent((Activity) getContext(), "a_1099", item.tips+"_"+projectgTag+"_"+pageTag);
        handleAction(item);

        return true;
    }


    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        ViewHodler mViewHodler;
        // Inflates the row and looks up its views only once, then keeps the holder in the view's
        // tag. Because recycled rows reuse the holder, every field bound below is set again on
        // each call.
        if (contentView == null) {
            mViewHodler = new ViewHodler();
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.unit_online_custom_dialog_item, parent, false);
            mViewHodler.tv_online_custom_title = (TextView) contentView.findViewById(R.id.tv_online_custom_title);
            mViewHodler.tv_online_custom_desc = (TextView) contentView.findViewById(R.id.tv_online_custom_desc);
            mViewHodler.ll_online_custom_rec=(LinearLayout) contentView.findViewById(R.id.ll_online_custom_rec);
            mViewHodler.iv_img=(ImageView) contentView.findViewById(R.id.iv_img);
            contentView.setTag(mViewHodler);
        } else {
            mViewHodler = (ViewHodler) contentView.getTag();
        }
        ServiceSwitchListObj item = getItem(position);
        // Null or empty text becomes "", so a recycled row never keeps the previous row's text.
        mViewHodler.tv_online_custom_title.setText(TextUtils.isEmpty(item.tips) ? "" : item.tips);
        mViewHodler.tv_online_custom_desc.setText(TextUtils.isEmpty(item.desc) ? "" : item.desc);

        // A non-numeric type throws NumberFormatException; it is caught and printed, and the icon
        // step is skipped for that row.
        try {
            if(!TextUtils.isEmpty(item.type)){
                if (Integer.parseInt(item.type) == URL) {
                    mViewHodler.iv_img.setBackgroundResource(R.drawable.icon_service_online);
                }else if(Integer.parseInt(item.type) == DAIL){
                    mViewHodler.iv_img.setBackgroundResource(R.drawable.icon_service_greenphone);
                }else if(Integer.parseInt(item.type) == IM){
                    //判断红点
                    if(!TextUtils.isEmpty(getItem(position).isShowRedPoint) && !getItem(position).isShowRedPoint.equals("0")){
                    	if(getItem(position).isShowRedPoint.equals("1")){
                    		mViewHodler.iv_img.setBackgroundResource(R.drawable.icon_service_im_hint);
                    	}
                    }else{
                    	 mViewHodler.iv_img.setBackgroundResource(R.drawable.icon_service_im);
                    }
                }
                // The icon is made visible whenever type parses as a number, even one outside 0 to
                // 2.
                mViewHodler.iv_img.setVisibility(View.VISIBLE);
            }
        }catch (NumberFormatException e) {
            e.printStackTrace();
        }

        //设置是否显示推荐标签
        if(!TextUtils.isEmpty(item.isRec)&&"1".equals(item.isRec)){
            mViewHodler.ll_online_custom_rec.removeAllViews();
            // A new label view is built on each bind. The colours are hex strings, and the
            // background is fully transparent.
            TextView tv =new GradientTextViewBuilder(getContext()).setStrokeColor("ffff5356").setTextColor("ffff5356").setBgAlpha(128).setBgColor("00000000").setText("推荐").build();
            tv.setIncludeFontPadding(false);
            tv.setGravity(Gravity.CENTER);
            mViewHodler.ll_online_custom_rec.setVisibility(View.VISIBLE);
            mViewHodler.ll_online_custom_rec.addView(tv);
        }else{
            mViewHodler.ll_online_custom_rec.removeAllViews();
            mViewHodler.ll_online_custom_rec.setVisibility(View.GONE);
        }
        return contentView;
    }

    /**
     * Caches a row's four child views so that getView does not look them up again for recycled
     * rows.
     */
    public class ViewHodler {

        /** 标题 */
        public TextView tv_online_custom_title;

        /** 文字描述 */
        public TextView tv_online_custom_desc;

        /**推荐标签*/
        public LinearLayout ll_online_custom_rec;

        /**图标标签*/
        public ImageView iv_img;
    }

    /**
     * 进入Action处理
     */
    private void handleAction(ServiceSwitchListObj bundle) {

        // A null item or an empty type does nothing.
        if (bundle == null || TextUtils.isEmpty(bundle.type)) {
            return;
        }

        // An unparseable type leaves mType at 0, so type "abc" goes to handleUrl just like a URL
        // entry.
        int mType = 0;
        try {
            mType = Integer.parseInt(bundle.type);
        } catch (Exception e) {
        }

        switch (mType) {
        case URL:
            handleUrl(bundle);
            break;
        case DAIL:
            handleDial(bundle);
            break;
        // IM entries open the content through the same URL path as type 0.
        case IM:
            handleUrl(bundle);
            break;
        default:
            break;
        }
    }
    
    /**
     * 拨号处理
     */
    protected void handleDial(ServiceSwitchListObj bundle) {
        // Content "4001234567" becomes "tel:4001234567". Any exception while starting the call,
        // such as a SecurityException from ACTION_CALL, shows the err_phone_tip toast instead.
        try {
            Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bundle.content));
            getContext().startActivity(it);
        } catch (Exception e) {
            UiKit.showToast(getContext().getString(R.string.err_phone_tip), getContext());
        }
    }

    /**
     * 进入H5页面处理
     */
    protected void handleUrl(ServiceSwitchListObj bundle) {
        String url = bundle.content;

        if (!TextUtils.isEmpty(url)) {
            // A null member id becomes "", because String.replace throws NullPointerException on a
            // null replacement.
            String memberId = MemoryCache.Instance.getExternalMemberId();
            if (TextUtils.isEmpty(memberId)) {
                memberId = "";
            }
            // The fixed placeholders are replaced first. For example, content
            // "chat?rid=[resourceId]" with resourceId "88" becomes "chat?rid=88".
            url=url.replace("[resourceId]", resourceId);
            url=url.replace("[orderId]",orderId);
            url=url.replace("[orderSerialId]",orderSerialId).replace("[memberId]", memberId);
            url=url.replace("[projectType]", projectgTag);
            url=url.replace("[pageType]",pageTag) ;

            // Map keys are used as literal search strings, in HashMap iteration order, and each
            // replacement is logged at error level.
            if(replaceMaps!=null){
                Set<Map.Entry<String, String>> set=replaceMaps.entrySet();
                Iterator<Map.Entry<String, String>> it=set.iterator();
                while(it.hasNext()){
                    Map.Entry me=it.next();
                    if(!(me.getValue()==null)){
                        url=url.replace(me.getKey().toString(), me.getValue().toString());
                        LogCat.e("replaceMaps",me.getKey()+":"+me.getValue()+":"+me.hashCode());
                    }
                }
            }

            // The finished URL is handed to URLPaserUtils, which needs the adapter's context to be
            // an Activity.
            URLPaserUtils.parseURL((Activity) getContext(), url);
        }
    }

}
