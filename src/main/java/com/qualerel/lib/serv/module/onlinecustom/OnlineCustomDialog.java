/*
 * Finds the online-service configuration whose project and page tags match, from the list in
 * MemoryCache. It then either jumps straight to an H5 page or shows the entries in a list dialog
 * through CommonOnlineCustomDialogAdapter. The constructor runs the lookup at once. refreshData
 * repeats it only when nothing matched, and forceRefreshData always repeats it. The adapter is
 * created on the first buildDialog that reaches the list and is then reused. So resource id, order
 * ids and replacement map must be set before that call, or later changes will not reach list rows.
 */
package com.qualerel.lib.serv.module.onlinecustom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.OnlineServiceSwitchObj;
import com.qualerel.lib.serv.global.entity.ServiceSwitchListObj;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.ui.dialog.list.ListDialog;
import com.qualerel.lib.serv.utils.ListUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @see ListDialog 封装好的在线客服切换列表
 */
public class OnlineCustomDialog {
    private Context mContext;
    /**
     * Stays null until initData finds a match. Nearly every query here returns false, null or
     * nothing while it is null.
     */
    private OnlineServiceSwitchObj onlineServiceSwitchObj;
    private String projectgTag="";
    private String pageTag="";
    private String resourceId="";
    /**
     * Like orderSerialId and replaceMaps below, this is public; directLink reads it, and the
     * adapter receives it when created.
     */
    public String orderId="";
    public String orderSerialId="";
    public HashMap<String,String> replaceMaps;
    private OnLineCustomDialogError mOnLineCustomDialogError;
    /**
     * Created lazily in buildDialog. setRedPointState notifies it so that visible rows redraw
     * their icons.
     */
    private CommonOnlineCustomDialogAdapter adapter=null;
    private boolean showTitle=true;

    /**
     * If either tag is empty, initData returns at once and no configuration is loaded, so
     * buildDialog does nothing.
     */
    public OnlineCustomDialog(Context context,String projectgTag,String pageTag){
        this.mContext=context;
        this.projectgTag=projectgTag;
        this.pageTag=pageTag;
        initData();
    }

    /**
     * 当onlineServiceSwitchObj中的入口列表为空时回调，由调用方自行处理。
     *
     * @param onLineCustomDialogError
     */
    public void setOnLineCustomDialogError (OnLineCustomDialogError onLineCustomDialogError){
        this.mOnLineCustomDialogError=onLineCustomDialogError;
    }

    /***
     * 当onlineServiceSwitchObj数据需要加入自定义内容时需要使用
     */
    public void setResourceId(String resourceId){
        this.resourceId=resourceId;
    }

    /***
     * 当onlineServiceSwitchObj数据需要加入自定义内容时需要使用
     */
    public void setOrderId(String orderId){
        this.orderId=orderId;
    }
    /***
     * 当onlineServiceSwitchObj数据需要加入自定义内容时需要使用
     */
    public void setOrderSerialId(String orderSerialId){
        this.orderSerialId=orderSerialId;
    }
    /***
     * 添加URL中需要由动态数据进行替换的字段和值
     * @param replaceMap
     */
    public void setReplaceMap(HashMap<String,String> replaceMap){
        this.replaceMaps=replaceMap;
    }

    /**
     * 添加一个入口
     * @param serviceSwitchListObj
     */
    public void addServiceSwitchObj(ServiceSwitchListObj serviceSwitchListObj){
        if (serviceSwitchListObj==null){
            return ;
        }
        // The entry joins the matched configuration's list, which buildDialog passes to the
        // adapter.
        onlineServiceSwitchObj.serviceSwitchList.add(serviceSwitchListObj);
    }

    public boolean isSwitchListEmpty(){
        // Treats a missing configuration and a null list the same as an empty list.
        return onlineServiceSwitchObj == null || onlineServiceSwitchObj.serviceSwitchList == null ?
                true : onlineServiceSwitchObj.serviceSwitchList.isEmpty();
    }

    /**
     * 设置所有入口的红点状态
     * @param show
     */
    public void setRedPointState(String show){
        if (onlineServiceSwitchObj==null){
            return ;
        }
        // Every entry gets the same flag. For example, show "1" makes each IM row use the hint
        // icon once the adapter redraws.
        for (ServiceSwitchListObj serviceSwitchListObj :
                onlineServiceSwitchObj.serviceSwitchList) {
            serviceSwitchListObj.isShowRedPoint = show;
        }
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断onlineServiceSwitchObj中是否包含ServiceSwitchListObj
     * 若serviceSwitchListObj==null则返回false
     *
     * @param serviceSwitchListObj
     */
    public boolean contionsSwitchObj(ServiceSwitchListObj serviceSwitchListObj){
        // Membership uses ServiceSwitchListObj.equals.
        return serviceSwitchListObj==null ? false : onlineServiceSwitchObj.serviceSwitchList.contains(serviceSwitchListObj);
    }


    public interface OnLineCustomDialogError{
        public void onLineCustomDialogError();
    }


    /**
     * 若onlineServiceSwitchObj==null刷新数据
     */
    public void refreshData(){
        if (onlineServiceSwitchObj==null){
            initData();
        }
    }

    /**
     * 无论onlineServiceSwitchObj是否有数据都刷新数据
     */
    public void forceRefreshData(){
        initData();
    }

    private void initData(){
        // Both tags are required. A lookup that finds no match leaves any earlier configuration in
        // place.
        if(TextUtils.isEmpty(projectgTag) || TextUtils.isEmpty(pageTag)){
            return;
        }

        List<OnlineServiceSwitchObj> oblist= MemoryCache.Instance.getOnlineServiceSwitchObjs();
        if(oblist!=null && oblist.size()!=0 ){
            int size=oblist.size();

            // The first entry whose projectTag and pageTag both equal this dialog's tags wins, and
            // the search stops there.
            for (int i = 0; i < size; i++) {

                if(projectgTag.equals(oblist.get(i).projectTag)){
                    if(pageTag.equals(oblist.get(i).pageTag)){
                        onlineServiceSwitchObj=oblist.get(i);
                        break;
                    }
                }
            }
        }

    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * 直接进入H5页面
     */
    public void directLink(String content){
        if (!TextUtils.isEmpty(content)){
            // Same substitution as the adapter's handleUrl, except that map entries with a null
            // key are skipped as well as those with a null value.
            String memberId = MemoryCache.Instance.getExternalMemberId();
            if (TextUtils.isEmpty(memberId)) {
                memberId = "";
            }
            content=content.replace("[resourceId]", resourceId).replace("[orderId]",orderId)
                    .replace("[orderSerialId]", orderSerialId).replace("[memberId]", memberId)
                    .replace("[projectType]", projectgTag).replace("[pageType]",pageTag) ;

            if(replaceMaps!=null){
                Set<Map.Entry<String, String>> set=replaceMaps.entrySet();
                Iterator<Map.Entry<String, String>> it=set.iterator();
                while(it.hasNext()){
                    Map.Entry me=it.next();
                    if(!(me.getKey()==null) && !(me.getValue()==null)){
                        content=content.replace(me.getKey().toString(), me.getValue().toString());
                        LogCat.e("replaceMaps",me.getKey()+":"+me.getValue()+":"+me.hashCode());
                    }
                }
            }
            URLPaserUtils.parseURL((Activity)mContext, content);
        }
    }

    public String getOnlineCustomUrl(){
        String url = null;
        // Returns the content of the first type-"0" entry with non-empty content. Types 1 and 2
        // are ignored, and the result is null when there is no such entry.
        if (onlineServiceSwitchObj!=null && !ListUtils.isEmpty(onlineServiceSwitchObj.serviceSwitchList)){
            for (ServiceSwitchListObj switchItem : onlineServiceSwitchObj.serviceSwitchList){
                // type:0-H5 1-拨号 2-IM
                if (switchItem!=null &&TextUtils.equals(switchItem.type,"0") &&
                        !TextUtils.isEmpty(switchItem.content)){
                    url = switchItem.content;
                    break;
                }
            }
        }
        return url;
    }

    /**
     * 判断是否在页面上显示按钮
     */
    public boolean isDisplayIcon(){
        // isDisplay must be exactly "1"; any other value, or no configuration, hides the button.
        return onlineServiceSwitchObj != null && !TextUtils.isEmpty(onlineServiceSwitchObj.isDisplay) && "1".equals(onlineServiceSwitchObj.isDisplay);
    }

    /**
     * 判断是否直接跳转H5页面
     */
    public boolean isDirectLink(){
        // isLink must be exactly "1". buildDialog also needs a non-empty url before it takes the
        // direct path.
        return onlineServiceSwitchObj!=null && !TextUtils.isEmpty(onlineServiceSwitchObj.isLink) && "1".equals(onlineServiceSwitchObj.isLink);
    }

    public void buildDialog(){
        // The checks run in order: context, display flag, direct link, then list. Returning on the
        // display check never calls the error callback.
        if (mContext==null){
            LogCat.e("OnlineCustom_Log","OnlineCustomDialog构造函数中Context==null,请项目自己排查原因");
            return ;
        }
        if (!isDisplayIcon()){
            return ;
        }
        // A direct link skips the dialog entirely and opens the configuration's url after
        // placeholder substitution.
        if (isDirectLink() && !TextUtils.isEmpty(onlineServiceSwitchObj.url)){
            directLink(onlineServiceSwitchObj.url);
            return ;
        }
        if(onlineServiceSwitchObj != null && onlineServiceSwitchObj.serviceSwitchList.size() != 0){
            if (adapter==null){
                // The ids, tags and map are handed over only here, at creation. Setter calls after
                // the first dialog do not reach the adapter.
                adapter = new CommonOnlineCustomDialogAdapter(mContext,resourceId,orderId,orderSerialId,replaceMaps,projectgTag,pageTag);
            }
            // The current list is set on every build, so entries added since the last dialog
            // appear.
            adapter.setData(onlineServiceSwitchObj.serviceSwitchList);
            ListDialog listDialog = new ListDialog.Builder(mContext).setAdapter(adapter).build();
            // The title shows resourceId only when resourceId is non-empty, showTitle is true and
            // pageTag is not "3", the order detail page tag.
            if(!TextUtils.isEmpty(resourceId)&&!"3".equals(pageTag)&&showTitle){
                View titleView = LayoutInflater.from(mContext).inflate(R.layout.item_online_custom_title, null);
                ((TextView)titleView.findViewById(R.id.tv_title)).setText(resourceId);
                listDialog.setmTitleView(titleView);
            }
            listDialog.show();
        }else{
            // Reached when a configuration exists but its list is empty, or when no configuration
            // matched but the display and link checks still passed.
            if(mOnLineCustomDialogError!=null){
                mOnLineCustomDialogError.onLineCustomDialogError();
            }
        }
    }
}
