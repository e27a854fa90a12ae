package com.qualerel.lib.serv.module.im.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.ui.WxConversationFragment;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.im.IMHelper;
import com.qualerel.lib.serv.module.im.IMUserTypes;
import com.qualerel.lib.serv.module.im.IMUtils;
import com.qualerel.lib.serv.module.im.listener.IMRemarkListener;
import com.qualerel.lib.serv.module.im.listener.IMUserTypeListener;
import com.qualerel.lib.serv.track.Track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对会话列表UI自定义的示例，开发者可以根据其中例举出来的接口进行自定义的深入的开发。各个函数的功能请查看基类IMConversationListUI的说明。建议对IMConversationListUI中各个接口以及示例中实现了的接口理解清楚，并能正确使用。
 *
 */
public class IMListUICustomSample extends IMConversationListUI{
	private static final String TAG = "ConversationListUICustomSample";
	private List<IMRemarkListener> listeners = new ArrayList<IMRemarkListener>();
	public IMListUICustomSample(Pointcut pointcut) {
		super(pointcut);
	}
	
	/**
	 * 自定义返回创建好的view，如返回null，sdk内部会进行创建
	 * @param context
	 * @param inflater
	 * @return
	 */
	
	
	public View getCustomConversationListTitle(Fragment fragment, final Context context, LayoutInflater inflater) {
	    // Inflated with no parent, so the inflater does not apply layout params from the root of
	    // im_list_title.
	    View view = inflater.inflate(R.layout.im_list_title, null);
	    TextView titleName = (TextView)view.findViewById(R.id.title);
	    titleName.setText("消息列表");
	    ImageView img_back = (ImageView)view.findViewById(R.id.img_actionbar_icon);
	    final Fragment frag = fragment;
	    img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Track.getInstance(context).sendCommonEvent(frag.getActivity(), "a_1258", "IM_List_back");
				// Hands the back tap to the hosting activity, which must still be attached when
				// the icon is tapped.
				frag.getActivity().onBackPressed();
			}
		});
	    if (fragment instanceof WxConversationFragment) {
	    	WxConversationFragment mFragment = (WxConversationFragment)fragment;
	    	mFragment.initAdapters();
	    }
	    return view;
	}
	
	public boolean needHideTitleView(Fragment fragment) {
    	return false;				
    }

    public void setCustomTitleProgressBar(Fragment fragment, View mCustomTitleView, boolean isVisibleBusy) {
    }
    
    public boolean needHideNullNetWarn(Fragment fragment) {
    	return false;
    }
    
    /**
     * 获取列表是否启用下拉刷新
     */
    public boolean getPullToRefreshEnabled() {
    	return true;
    }
    
    /**
     * 设置置顶会话背景色，颜色取值范围是：#000000-#ffffff，取值为："#f2f4f7"
     */
    public String getCustomTopConversationColor() {
    	return "#f2f4f7";
    }
    
    
    
    public boolean enableSearchConversations(Fragment fragment) {
		return true;
    }
    
    /**
	 * fragment的生命周期回调
     * 
     */

	public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
		super.onActivityCreated(savedInstanceState, fragment);
	}

   
    public void onResume(Fragment fragment) {
    	super.onResume(fragment);
    }

    
    /**
     * 自定义对话列表的背景色
     * @return
     */
    public int getCustomBackgroundResId() {
        return R.color.bg_main;
    }
    
    /**
    * 单聊会话类型为0
    * 群聊会话类型为1
    * */
   final int typeCount = 2;

   final int type_1 = 0;

   final int type_2 = 1;
   
   public int getCustomItemViewTypeCount() {
       return typeCount;
   }

   public int getCustomItemViewType(YWConversation conversation) {
       return conversation.getConversationType() == YWConversationType.P2P ? type_1
               : conversation.getConversationType() == YWConversationType.Tribe ? type_2
                       : super.getCustomItemViewType(conversation);
   }
   
   static class ViewHolder {
       ImageView img_icon;

       TextView tv_name, tv_message, tv_time;
   }
   
   IMSmilyCache smilyManager;
   private int contentWidth;
   private Map<String, CharSequence> mSmilyContentCache = new HashMap<String, CharSequence>();
   int defaultSmilySize = 0;
   public class ViewHolder2 {
       ImageView img_head;

       TextView tv_unread, tv_name, tv_time, tv_content, atMsgNotify;
       ImageView img_consultant;
   }
   
   /**
    * 自定义对话在列表的展示
    * @param fragment
    * @param convation
    * @param convertView
    * @param viewType 本函数中getConversationItemViewTypeCount()接口返回的值，基类会话的viewType从0开始
    * @param headLoadHelper 头像下载类
    * @return
    */
   public View getCustomItemView(Fragment fragment, final YWConversation convation,
               View convertView, int viewType, YWContactHeadLoadHelper headLoadHelper, ViewGroup parent) {
       View convertView1 = convertView;
       // Only P2P rows (type_1) use the custom layout; Tribe and other types go to super.
       if (viewType == type_1) {
           ViewHolder2 viewHolder2 = null;

           if (convertView == null) {
               LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
               
               viewHolder2 = new ViewHolder2();
               convertView = inflater.inflate(R.layout.im_custom_list_item, parent, false);
               viewHolder2.img_head = (ImageView) convertView.findViewById(R.id.img_head);
               viewHolder2.tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);
               viewHolder2.tv_name = (TextView) convertView.findViewById(R.id.name);
               viewHolder2.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
               viewHolder2.atMsgNotify = (TextView) convertView.findViewById(R.id.at_msg_notify);
               viewHolder2.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
               viewHolder2.img_consultant = (ImageView) convertView.findViewById(R.id.img_consultant);
               convertView.setTag(viewHolder2);

              
            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
             }
           final YWIMKit imKit  = IMHelper.getInstance().getIMKit();
           
           // The badge is reset on every bind because rows are recycled. Counts above 99 show as
           // "99", and a count of 0 or less keeps it hidden.
           viewHolder2.tv_unread.setVisibility(View.GONE);
               String conversationUserInfo = "";
               int unreadCount = convation.getUnreadCount();
               if (unreadCount > 0) {
                   viewHolder2.tv_unread.setVisibility(View.VISIBLE);
                   if (unreadCount > 99) {
                       viewHolder2.tv_unread.setText("99");
                   } else {
                       viewHolder2.tv_unread.setText(String.valueOf(unreadCount));
                   }
               }
               YWContactHeadLoadHelper helper = new YWContactHeadLoadHelper(fragment.getActivity(),
                       null);
               
               // Covers the cast and the contact lookup. Any exception skips the name, avatar and
               // consultant updates, but the content and time below are still set.
               try {
            	   YWP2PConversationBody body = (YWP2PConversationBody) convation.getConversationBody();
                   IYWContact iContact = body.getContact();
                   iContact.getShowName();
                   String avatarPath = iContact.getAvatarPath();
                   String userName = iContact.getShowName();
                   if ((TextUtils.isEmpty(userName) || TextUtils.isEmpty(avatarPath))
							&& imKit != null) {
						// "此时表示联系人信息还没有获取到，调用该接口进行获取";
						IYWContactService contactService = imKit.getContactService();
						if (contactService != null) {
							// Profile values replace a field only when they are non-empty there;
							// otherwise the conversation contact's value is kept.
							IYWContact contactProfileInfo = contactService.getContactProfileInfo(
									iContact.getUserId(), imKit.getIMCore().getAppKey());

							if (contactProfileInfo != null) {
								if (!TextUtils.isEmpty(contactProfileInfo.getShowName()))
									userName = contactProfileInfo.getShowName();
								if (!TextUtils.isEmpty(contactProfileInfo.getAvatarPath()))
									avatarPath = contactProfileInfo.getAvatarPath();
							}

						}
					}
                   
                   // An empty name or avatar leaves that view as it was last bound.
                   if (!TextUtils.isEmpty(userName))
 					viewHolder2.tv_name.setText(userName);
                   if (!TextUtils.isEmpty(avatarPath))
					helper.setCustomHeadView(viewHolder2.img_head, R.drawable.icon_man_im_chat, avatarPath);
                   // 是顾问时显示图标
       			final TextView tv_name = viewHolder2.tv_name;
       			final String userid = iContact.getUserId();
       			final ImageView img_consultant = viewHolder2.img_consultant;
       			// The listener is registered before the request below, so a notify caused by that
       			// request reaches it.
       			IMUserTypes.getInstance().addIMUserTypeListener(new IMUserTypeListener()
       			{

					@Override
					public void onNotify() {
						// Shows or hides the captured row's consultant icon by asking
						// isMyConsultant for the captured userid when the notify arrives.
						if(IMUserTypes.getInstance().isMyConsultant(userid))
						{
							img_consultant.setVisibility(View.VISIBLE);
						}
						else
						{
							img_consultant.setVisibility(View.GONE);
						}
						
					}
       				
       			});
                   			
       			IMUserTypes.getInstance().reqIMUserType(userid);
               } 
               catch (Exception e) {
               }
               String content = convation.getLatestContent();
               viewHolder2.tv_content.setText(conversationUserInfo + content);
               YWLog.i(TAG, content);
               setSmilyContent(fragment.getActivity(), content, viewHolder2);
               // The age is measured against server time, not the device clock.
               viewHolder2.tv_time.setText(IMUtils.getInstance().getFormatTime(convation.getLatestTimeInMillisecond(), imKit.getIMCore().getServerTime()));
               convertView1 = convertView;
       } else {
           convertView1 = super.getCustomItemView(fragment, convation, convertView, viewType, headLoadHelper, parent);
       }
       return convertView1;
   }
   
   /**
    * Runs only once, on the first bind, so a later width change is not picked up. contentWidth is
    * the screen width minus two unit margins, the head size and the right margin. For example,
    * 1080 px minus 2×12, 48 and 20 gives 988 px.
    */
   private void initSmilyManager(Context context) {
       if (smilyManager == null) {
           smilyManager = IMSmilyCache.getInstance();
           defaultSmilySize = (int) context.getResources().getDimension(R.dimen.aliwx_smily_column_width);

           int width = context.getResources().getDisplayMetrics().widthPixels;
           contentWidth = width - context.getResources().getDimensionPixelSize(R.dimen.aliwx_column_up_unit_margin) * 2
                   - context.getResources().getDimensionPixelSize(R.dimen.aliwx_common_head_size)
                   - context.getResources().getDimensionPixelSize(R.dimen.aliwx_message_content_margin_right);
       }
   }
   
   private void setSmilyContent(Context context, String content, ViewHolder2 holder) {
       initSmilyManager(context);
       CharSequence spanCS = null;
       // With a paint, the text is cut with an ellipsis to contentWidth before smily spans are
       // built. The cache key is the raw content, so the same text reuses its first result.
       if (content != null && holder.tv_content.getPaint() != null) {
           spanCS = mSmilyContentCache.get(content);
           if (spanCS != null) {
               holder.tv_content.setText(spanCS);
           } else {
               CharSequence text = TextUtils.ellipsize(content, holder.tv_content.getPaint(), contentWidth,
                       holder.tv_content.getEllipsize());
               CharSequence mes = smilyManager.getSmilySpan(context, String.valueOf(text), defaultSmilySize, false);
               mSmilyContentCache.put(content, mes);
               holder.tv_content.setText(mes);
           }
       } else {
           // Without a paint the whole text is spanned. Both branches share one cache, so
           // whichever branch first stores a content decides its text.
           spanCS = mSmilyContentCache.get(content);
           if (spanCS != null) {
               holder.tv_content.setText(spanCS);
           } else {
               CharSequence mes = smilyManager.getSmilySpan(context, content, defaultSmilySize, false);
               mSmilyContentCache.put(content, mes);
               holder.tv_content.setText(mes);
           }

       }

   }
}
