/*
 * Handles clicks and long presses in the conversation list. A click on a one-to-one conversation
 * logs a tracking event tagged with the contact's user id, then falls back to the default
 * behaviour. A long press on a one-to-one conversation opens a two-item menu. The first item pins
 * or unpins the conversation, depending on whether it is pinned now; the second deletes it. Every
 * choice logs an event first, then calls the kit's conversation service only if both the kit and
 * the service are available.
 */
package com.qualerel.lib.serv.module.im.ui;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;
import com.qualerel.lib.serv.module.im.IMHelper;
import com.qualerel.lib.serv.module.im.dialog.IMListDialog;
import com.qualerel.lib.serv.track.Track;

public class IMListOperationCustomSample extends IMConversationListOperation {

	public IMListOperationCustomSample(Pointcut pointcut) {
		super(pointcut);
	}

	@Override
	public boolean onItemClick(final Fragment fragment, YWConversation conversation) {
		// The body is cast to the P2P type only after the instanceof check. Group and other
		// conversations skip tracking but still reach super.
		if (conversation instanceof P2PConversation){
			YWP2PConversationBody body = (YWP2PConversationBody) conversation.getConversationBody();
			IYWContact wxContact = body.getContact();
			Track.getInstance(fragment.getActivity()).sendCommonEvent(fragment.getActivity(), "a_1258", "IM_List_click_"+wxContact.getUserId());
		}
		return super.onItemClick(fragment, conversation);
	}
	
	/**
	 * Returns true only when a menu was shown. For a non-P2P conversation no dialog is built and
	 * false is returned.
	 */
	public boolean onConversationItemLongClick(final Fragment fragment,final YWConversation conversation){
		// 判断会话类型为单聊会话，则弹出菜单
		boolean mOpen = false;
		YWConversationType type = conversation.getConversationType();
		if( type== YWConversationType.P2P ){
			
			IMListDialog mDialog = new IMListDialog(fragment.getActivity());
			// The pin state is read once, when the menu is built, so the first item's label and
			// its action match the state at the moment of the long press.
			if( conversation.isTop() ){
				// 已置顶，显示取消置顶
				String[] items = {"取消置顶","删除会话"};
				// The kit is fetched when the menu is built and captured by the listener; the
				// click handler does not look it up again.
				final YWIMKit imKit  = IMHelper.getInstance().getIMKit();
                // 弹出自定义view DialogFragment
				mDialog.setItems(items, new DialogInterface.OnClickListener() {
					
					public void  onClick(DialogInterface arg0, int arg1) {
						// arg1 is the index of the tapped item: 0 unpins and 1 deletes, matching
						// the order of items above.
						switch (arg1) {
						case 0:
							Track.getInstance(fragment.getActivity()).sendCommonEvent(fragment.getActivity(), "a_1258", "IM_List_CancelTop");
							// When the kit or its service is missing, the event is still logged
							// but no action runs. Control breaks out to the cancel below, so the
							// menu still closes.
							if( imKit == null || imKit.getConversationService() == null )
								break ;
							imKit.getConversationService().removeTopConversation(conversation);
							break;
						case 1:
							Track.getInstance(fragment.getActivity()).sendCommonEvent(fragment.getActivity(), "a_1258", "IM_List_delete");
							if( imKit == null || imKit.getConversationService() == null )
								break ;
							imKit.getConversationService().deleteConversation(conversation);
							break;
						}
						// Closes the menu after any choice, whether or not the action ran.
						arg0.cancel(); 
					}
				});
				
			} else{

				// 未置顶，显示置顶
				String[] items = {"置顶会话","删除会话"};
				// Same flow as the pinned branch. Here index 0 pins the conversation instead of
				// unpinning it.
				final YWIMKit imKit  = IMHelper.getInstance().getIMKit();
                // 弹出自定义view DialogFragment
				mDialog.setItems(items, new DialogInterface.OnClickListener() {
					
					public void  onClick(DialogInterface arg0, int arg1) {
						switch (arg1) {
						case 0:
							Track.getInstance(fragment.getActivity()).sendCommonEvent(fragment.getActivity(), "a_1258", "IM_List_top");
							if( imKit == null || imKit.getConversationService() == null )
								break ;
							imKit.getConversationService().setTopConversation(conversation);
							break;
						case 1:
							Track.getInstance(fragment.getActivity()).sendCommonEvent(fragment.getActivity(), "a_1258", "IM_List_delete");
							if( imKit == null || imKit.getConversationService() == null )
								break ;
							imKit.getConversationService().deleteConversation(conversation);
							break;
						}
						arg0.cancel(); 
					}
				});
			
			}
			// The menu is shown without a title, listing just its two items.
			mDialog.hideTitle(true);
		mDialog.show();
		mOpen = true;
		}
		return mOpen;

	}

}
