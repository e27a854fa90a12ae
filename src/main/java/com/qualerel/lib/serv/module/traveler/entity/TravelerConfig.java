/*
 * Holds the options for the traveler selection list and the add/edit page as public, mutable
 * fields with defaults, and is Serializable so it can be passed between screens. A few query
 * methods combine these fields. needDirectReturn decides whether tapping a traveler returns the
 * result at once, and needShowActionBarButton depends on that answer. hasIdentificationTypes
 * decides whether a document choice is needed.
 */
package com.qualerel.lib.serv.module.traveler.entity;

import android.os.Bundle;

import com.qualerel.lib.serv.module.traveler.TravelerEditorActivity;
import com.qualerel.lib.serv.module.traveler.entity.obj.TravelerEditorLink;

import java.io.Serializable;
import java.util.ArrayList;

public class TravelerConfig implements Serializable {

    /**
     * Values allowed for dataSourceType. The default is TYPE_REMOTE.
     */
    public static final int TYPE_BOTH = 0;
    public static final int TYPE_REMOTE = 1;
    public static final int TYPE_LOCAL = 2;

    /**
     * 下拉列表选择常旅的,列表页面TITLE TOOL BAR 里面的TITLE.
     */
    public String pageTitle = "选择常用旅客";
    /**
     * 下拉列表选择常旅的,列表页面TITLE TOOL BAR 里面的确定 按钮的名称
     */
    public String confirmButtonTitle = "确定";
    /**
     * 下拉列表选择常旅的,列表页面添加常旅按钮
     */
    public String addTravelerButtonTitle = "添加常用旅客";
    /**
     * 下拉列表选择常旅的,空数据视图的提示文字
     */
    public String travelerEmptyTip = "添加之后买票出游更便捷";
    /**
     * 下拉列表选择常旅的,获取旅客数据的来源，是从远程服务器获取还是从本地缓存获取
     * {@link #TYPE_BOTH} {@link #TYPE_REMOTE} {@link #TYPE_LOCAL}
     */
    public int dataSourceType = TYPE_REMOTE;
    /**
     * 下拉列表选择常旅的,旅客对所选项目的标识属性.
     */
    public String projectTag = "";

    /**
     * 下拉列表选择常旅的,需要哪些有效证件,如果不为空，则表明需要证件选择 {@link IdentificationType}
     */
    public ArrayList<IdentificationType> identificationTypes = IdentificationType.getValuesList();
    /**
     * 下拉列表选择常旅的
     * 是否可以选择/回传常旅客
     * 相当于如果可以选择/回传的话就看到选择旅客按钮和勾选框
     */
    public boolean isSelectable = true;
    /**
     * 下拉列表选择常旅的
     * 列表中是否可删除
     */
    public boolean deleteEnabled = true;
    /**
     * 下拉列表选择常旅的
     * 是否需要手机号
     */
    public boolean isShowMobile = true;


    /**
     * 常用旅客添加编辑页面
     * 是否需要手机号信息
     */
    public boolean isMobileSelectable = false;
    /**
     * 下拉列表选择常旅的
     * 获得手机是否进行验证
     */
    public boolean needCheckMobile = false;


    /**
     * 下拉列表选择常旅的
     * 选择旅客在单旅客且单选条件下，是否点击旅客直接选中并回传结果
     */
    public boolean singleChoiceDirectReturnEnabled = true;

    /**
     * 下拉列表选择常旅的
     * 是否需要的右侧添加底部提示项目？
     */
    public boolean isShowTips = false;

    /**
     * 下拉列表选择常旅的
     * 下拉列表选择常旅的右侧底部提示项目的展示样式
     */
    public int tipsMode = 0;

    /**
     * 下拉列表选择常旅的
     * html文本
     */
    public String htmlTips;

    /**
     * 下拉列表选择常旅的
     * 选择的最大数目，通常为1，最多
     * （注意，当maxSelectCount==1且singleChoiceDirectReturnEnabled==true时，需要同时禁用下拉列表有右侧的“确定”
     */
    public int maxSelectCount = 1;
    /**
     * 下拉列表选择常旅的
     * 选择的最小旅客数目
     */
    public int minSelectCount = 1;

    /**
     * 下拉列表选择常旅的
     * 列表中的旅客类型名称，用于列表页面的提示文字
     */
    public String travelerTypeName = "常用旅客";
    /**
     * 下拉列表选择常旅的
     * 选择旅客超出最大选择限制的提示，一般设为类似"最多只能选择%1$d个%2$s"，其中,%1$d为想要展示的最大值，%2$s为旅客类型名称
     * {@link #travelerTypeName}
     */
    public String exceedSelectCountToast = "最多只能选择%1$d个%2$s";

    /**
     * 下拉列表选择常旅的
     * 是否需要英文名信息
     */
    public boolean isShowEnglishName = false;
    /**
     * 下拉列表选择常旅的
     * 获得英文名是否进行验证
     */
    public boolean needCheckEnglishNameLength = false;


    /**
     * 常用旅客添加编辑页面
     * 是否需要个人信息相关输入项目
     */
    public boolean isShowPersonalInfo = true;

    /**
     * 下拉列表选择常旅的
     * 回到前页后，是否需要将数据回传/更新到上一页
     */
    public boolean syncDataOnBackEnabled = false;


    /**
     * 常用旅客添加编辑页面
     * 传给编辑页面的参数
     */
    public Bundle editActivityBundle = null;

    /**
     * 常用旅客添加编辑页面
     * 用以覆盖默认编辑页面，继承TravelerEditorActivity
     */
    public String editActivityClassName = TravelerEditorActivity.class.getName();

    /**
     * 常用旅客添加编辑页面
     * 编辑页面底部提交按钮上方的提示文字
     */
    public String editorTipsAboveSubmitButton;


    /**
     * 常用旅客添加编辑页面
     * 显示编辑页面底部链接到某页面的按钮
     */
    public TravelerEditorLink editorLinkBellowSubmitButton;

    /**
     * 常用旅客编辑页面
     * 是否显示联系人
     */
    public boolean isShowContact = true;


    /**
     * The confirm button shows only when selection is allowed and direct return is off. With the
     * defaults (isSelectable true, singleChoiceDirectReturnEnabled true, maxSelectCount 1),
     * needDirectReturn is true, so this returns false. Raising maxSelectCount to 3 makes it return
     * true.
     */
    public boolean needShowActionBarButton() {
        return isSelectable && !needDirectReturn();
    }

    /**
     * Requires both the flag and a maximum of exactly 1. minSelectCount is not consulted, so a
     * maximum of 0 or 2 never triggers direct return.
     */
    public boolean needDirectReturn() {
        return singleChoiceDirectReturnEnabled && (maxSelectCount == 1);
    }

    /**
     * A null list and an empty list both mean no document choice. The default list from
     * getValuesList is non-empty, so this is true unless a caller clears or nulls it.
     */
    public boolean hasIdentificationTypes() {
        return identificationTypes != null && !identificationTypes.isEmpty();
    }
}
