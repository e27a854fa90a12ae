package com.qualerel.lib.serv.module.message;

import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.webservice.MessageParameter;
import com.qualerel.lib.serv.module.message.entity.reqbody.GetRedPointReqBody;
import com.qualerel.lib.serv.module.message.entity.resbody.GetRedPointResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 消息中心红点：resume时向消息中心取未读数，显示在绑定的actionbar菜单上（IM未读数显示数字，否则消息未读显示红点），
 * 并通知监听者。IM未读数来自IM SDK，这里没有IM时为0。
 */
public class MessageRedDotController {
    private ActionbarMenuItemView mMenuItemView;
    private RedDotListener mListener;
    private int mImCount;
    private int mPmCount;
    private boolean mDestroyed;

    public static MessageRedDotController newInstance() {
        return new MessageRedDotController();
    }

    public void attachMenu(ActionbarMenuItemView menuItemView) {
        mMenuItemView = menuItemView;
    }

    public void attachMenuResumeImmediately(ActionbarMenuItemView menuItemView) {
        attachMenu(menuItemView);
        resume();
    }

    public void setRedDotListener(RedDotListener listener) {
        mListener = listener;
    }

    public int getImCount() {
        return mImCount;
    }

    public int getPmCount() {
        return mPmCount;
    }

    /**
     * Fetches the unread count of the logged-in member; logged out, both counts are 0.
     */
    public void resume() {
        mDestroyed = false;
        if (!MemoryCache.Instance.isLogin()) {
            update(mImCount, 0);
            return;
        }
        GetRedPointReqBody reqBody = new GetRedPointReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        Requester requester = RequesterFactory.create(TongChengDiaryApplication.getInstance(),
                new WebService(MessageParameter.GET_RED_POINT), reqBody);
        TCHttpTaskHelper.create(TongChengDiaryApplication.getInstance(), MemoryCache.Instance.getHttpTaskType())
                .sendRequest(requester, new IRequestCallback() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        GetRedPointResBody resBody = jsonResponse.getResponseBody(GetRedPointResBody.class);
                        if (resBody != null && !mDestroyed) {
                            update(mImCount, StringConversionUtil.parseInt(resBody.unreadCount, 0));
                        }
                    }
                });
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
        mMenuItemView = null;
    }

    private void update(int imCount, int pmCount) {
        mImCount = imCount;
        mPmCount = pmCount;
        if (mMenuItemView != null) {
            mMenuItemView.setRedCount(imCount);
            mMenuItemView.setRedDot(imCount == 0 && pmCount > 0);
        }
        if (mListener != null) {
            mListener.onChanged(imCount, pmCount);
        }
    }

    public interface RedDotListener {
        void onChanged(int imCount, int pmCount);
    }
}
