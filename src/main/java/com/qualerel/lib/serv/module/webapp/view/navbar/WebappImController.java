package com.qualerel.lib.serv.module.webapp.view.navbar;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.module.message.MessageRedDotController;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.navbar.cbdata.CheckImSummaryCBData;
import com.qualerel.lib.serv.module.webapp.entity.navbar.params.CheckImSummaryParamsObject;
import com.qualerel.lib.serv.module.webapp.utils.handler.IDestroyHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;

import java.util.ArrayList;

/**
 * 会话显示控制
 */
public class WebappImController implements IDestroyHandler {
    private MessageRedDotController mController;
    /**
     * 弹框消息控制器
     */
    private MessageRedDotController popupController;
    /**
     * 导航条消息控制器
     */
    private ArrayList<MessageRedDotController> navbarController = new ArrayList<>();
    private H5CallContent checkImSummary;
    private IWebapp iWebapp;

    /**
     * Registers for destroy callbacks so every red-dot controller is released with the webapp.
     */
    public WebappImController(IWebapp iWebapp) {
        this.iWebapp = iWebapp;
        iWebapp.getWebappCallBackHandler().addIDestroyHandler(this);
    }

    public void addNavbarController(ActionbarMenuItemView menuItemView) {
        navbarController.add(initMessageController(menuItemView));
    }

    public void clearNavbarController() {
        for (MessageRedDotController controller : navbarController) {
            controller.destroy();
        }
        navbarController.clear();

    }

    public MessageRedDotController getPopupController() {
        if (popupController == null) {
            popupController = MessageRedDotController.newInstance();
        }
        return popupController;
    }

    public void setWebappController(H5CallContent h5CallContent) {
        // The call is kept so later count changes are reported back to this most recent page
        // request.
        checkImSummary = h5CallContent;
        H5CallTObject<CheckImSummaryParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(CheckImSummaryParamsObject.class);
        if (h5CallTObject != null && h5CallTObject.param != null) {
            // "true" keeps a listener that pushes each count change to the page. The existing
            // controller is reused and only resumed again.
            if ("true".equals(h5CallTObject.param.changeCallBack)) {
                if (mController == null) {
                    mController = MessageRedDotController.newInstance();
                    mController.setRedDotListener(new MessageRedDotController.RedDotListener() {
                        @Override
                        public void onChanged(int imNum, int pmNum) {
                            LogCat.i("wrn im", "onChange im:" + imNum + " pm:" + pmNum);
                            setImInfo(imNum, pmNum);
                        }
                    });
                }
                mController.resume();
            } else {
                // Any other value gets a one-time answer instead. A standing listener is stopped,
                // and a temporary controller reads the counts and is destroyed straight away.
                clearWebappController();
                MessageRedDotController tmpController = MessageRedDotController.newInstance();
                tmpController.resume();
                setImInfo(tmpController.getImCount(), tmpController.getPmCount());
                tmpController.destroy();
            }
        }
    }

    private void setImInfo(int imNum, int pmNum) {
        CheckImSummaryCBData cbData = new CheckImSummaryCBData();
        // Counts are sent to the page as strings.
        cbData.imCount = imNum + "";
        cbData.pmCount = pmNum + "";
        iWebapp.getWebappCallBackHandler().cbObj(checkImSummary, cbData);
    }

    private void clearWebappController() {
        if (mController != null) {
            mController.destroy();
            mController = null;
        }
    }

    /**
     * Each navbar controller is bound to its menu item and resumed immediately so the red dot
     * shows at once.
     */
    private MessageRedDotController initMessageController(ActionbarMenuItemView menuItemView) {
        MessageRedDotController mController = MessageRedDotController.newInstance();
        mController.attachMenu(menuItemView);
        mController.resume();
        return mController;
    }

    /**
     * Resumes the page listener and every navbar controller.
     */
    public void onResume() {
        //恢复对网页回调的监听
        if (mController != null) {
            mController.resume();
        }

        //重启对所有menu导航条绑定监听器
        for (MessageRedDotController controller : navbarController) {
            controller.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Page listener first, then the navbar controllers, which are destroyed and removed from
        // the list.
        clearWebappController();
        clearNavbarController();
    }
}
