/*
 * Customizes the chat screen's reply bar and reacts after each message is sent. The fast-reply and
 * record hooks return 0 or false, so they supply nothing. afterSendMessage logs a tracking event
 * for message subtype 2. If setConsultantUserid was called beforehand, it also looks up that
 * user's cached type and may send an SMS plus an automatic reply into the conversation. It then
 * clears the id, so each call to setConsultantUserid affects only the next sent message.
 */
package com.qualerel.lib.serv.module.im.ui;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomChattingReplyBarItemAdvice2;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomerReplyBarSenderMessageAdvice;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.module.im.IMMessage;
import com.qualerel.lib.serv.module.im.IMSMSSender;
import com.qualerel.lib.serv.module.im.IMUserTypes;
import com.qualerel.lib.serv.module.im.entity.obj.IMUserTypesModel;
import com.qualerel.lib.serv.track.Track;

public class IMChattingFragmentPointcut extends BaseAdvice implements CustomChattingReplyBarItemAdvice2,CustomerReplyBarSenderMessageAdvice {
  /**
   * Pending consultant id; it is consumed and reset by the next afterSendMessage.
   */
  private String consultantUserid;
	public IMChattingFragmentPointcut(Pointcut pointcut) {
		super(pointcut);
	}

	/**
	 * 设置顾问用户标志
	 * @param userid
	 */
  public void setConsultantUserid(String userid) {
		consultantUserid = userid;
	}

	/**
	 * 发帖无结果传0
	 */
	@Override
	public int getFastReplyResId(YWConversation ywConversation) {
		return 0;
	}

	@Override
	public boolean onFastReplyClick(Fragment fragment, YWConversation ywConversation) {
		return false;
	}
	
	/**
	 * 跳转录音无结果传0
	 */
	@Override
	public int getRecordResId(YWConversation ywConversation) {
		return 0;
	}

	@Override
	public boolean onRecordItemClick(Fragment fragment, YWConversation ywConversation) {
		return false;
	}

	@Override
	public void beforeSendMessage(YWConversation ywConversation, YWMessage ywMessage) {
	}

	@Override
	public void afterSendMessage(YWConversation ywConversation,
			YWMessage ywMessage) {
		//发送语音消息埋点
	  if(ywMessage.getSubType() == 2)
	    Track.getInstance(TongChengDiaryApplication.getInstance()).sendCommonEvent(null, "a_1256", "IM_content_voice");
	  // The null check skips all consultant handling when no id is pending. The inner isEmpty
	  // check also filters out an empty string.
	  if(consultantUserid != null)
	  {
	    if(!TextUtils.isEmpty(consultantUserid))
	    {
  	    // The lookup reads only the cache inside IMUserTypes. If nothing is cached for the id,
  	    // model is null and nothing is sent.
  	    IMUserTypesModel model = IMUserTypes.getInstance().getCacheUserType(consultantUserid);
  	    // Both conditions must hold: memberType equals the string "2" and memberId is null or
  	    // empty. If either fails, no SMS or auto-reply goes out.
  	    if(model != null && "2".equals(model.memberType)
  	        && TextUtils.isEmpty(model.memberId))
  	    {
            IMSMSSender.getInstance().sendSMSForConsultant(model.mobile);
            // The auto-reply is built from the same mobile number that the SMS was sent to, and it
            // goes out through this conversation's own message sender.
            ywConversation.getMessageSender().sendMessage(IMMessage.getInstance().getAutoReplyMessage(model.mobile),120L,null);
  	    }
	    }
      // Cleared whether or not an SMS was sent, including when the id was an empty string.
      consultantUserid = null;
	  }
	}

}
