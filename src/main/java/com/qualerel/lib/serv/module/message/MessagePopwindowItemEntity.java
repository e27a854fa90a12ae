package com.qualerel.lib.serv.module.message;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.tcactionbar.PopwindowItemEntity;

/**
 * 弹出菜单中的“我的消息”项：IM未读数显示数字，否则有未读消息时显示红点
 */
public class MessagePopwindowItemEntity extends PopwindowItemEntity {

    public static MessagePopwindowItemEntity build(int itemFlag, int imCount, int pmCount) {
        MessagePopwindowItemEntity entity = new MessagePopwindowItemEntity();
        entity.itemTitle = "我的消息";
        entity.itemIcon = R.drawable.selector_icon_navi_detail_message_active;
        entity.itemFlag = itemFlag;
        entity.update(imCount, pmCount);
        return entity;
    }

    public void update(int imCount, int pmCount) {
        isShowNum = imCount > 0;
        itemNum = imCount;
        isShowPoint = imCount > 0 || pmCount > 0;
    }
}
