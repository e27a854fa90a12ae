/*
 * Serializable response body for the settings the app reads at startup: emergency notices, the
 * splash and popup adverts, version upgrade details, feature switches, copy text, push prompts,
 * screenshot sharing, share resources and the online-service switch list. Java serialization of an
 * instance succeeds only if every nested type is serializable as well.
 */
package com.qualerel.lib.serv.module.setting.entity.resboty;

import com.qualerel.lib.serv.component.module.screenshot.entity.ScreenCaptureObj;
import com.qualerel.lib.serv.global.entity.CopyWritingList;
import com.qualerel.lib.serv.global.entity.OnlineServiceSwitchObj;
import com.qualerel.lib.serv.global.entity.ShareInfoObject;
import com.qualerel.lib.serv.global.entity.SwitchObject;
import com.qualerel.lib.serv.module.setting.entity.obj.AssistantRedPointObject;
import com.qualerel.lib.serv.module.setting.entity.obj.Coie;
import com.qualerel.lib.serv.module.setting.entity.obj.HomePopupImgObj;
import com.qualerel.lib.serv.module.setting.entity.obj.PushInfoObject;
import com.qualerel.lib.serv.ui.view.emergencyview.entity.ProjectEmcObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * APP启动时读取APP的设置、配置等信息的返回体
 */
public class SettingResBody implements Serializable {

    /**
     * Most fields start as empty objects or lists, so a freshly built instance holds no null in
     * them.
     */
    public ArrayList<ProjectEmcObject> projectEmergencyNoticeList = new ArrayList<>();// 项目紧急通知
    public Coie startupImage = new Coie();// 首页开屏广告
    public HomePopupImgObj popupImage = new HomePopupImgObj();// 首页弹层广告位
    /**
     * Several popup adverts at once, alongside the single popupImage above; the pending list holds
     * more entries of the same type.
     */
    public ArrayList<HomePopupImgObj> popupImageList = new ArrayList<>(); // 多个活动list
    public ArrayList<HomePopupImgObj> popupImagePendList = new ArrayList<>(); // 挂起的活动list
    public GetVersionInfoResBody versionUpgrade = new GetVersionInfoResBody();
    public SwitchObject switchList = new SwitchObject(); // 开关集合
    public CopyWritingList writeList = new CopyWritingList();
    /**
     * These three push-info fields and the red-point field below start null, unlike the fields
     * around them.
     */
    public PushInfoObject loginGiftPushInfo;
    public AssistantRedPointObject jARedPoint;
    public PushInfoObject tiYanDianFocusPushInfo;
    public PushInfoObject modifyNicknamePushInfo;// 修改昵称推送及文案显示
    public ScreenCaptureObj screenCapture = new ScreenCaptureObj(); // APP截屏分享
    public ShareInfoObject shareInfo = new ShareInfoObject(); // app分享资源信息
    public ArrayList<OnlineServiceSwitchObj> onlineServiceSwitchList = new ArrayList<OnlineServiceSwitchObj>(); // 客服列表名称
}
