/*
 * Groups non-member orders under one project, pairing the project's display data with an orderList
 * of NonLoginOrderBean. Update copies the five project fields, and the copy constructor relies on
 * it. objEquals compares the same five fields and treats null and empty as equal. orderList is
 * neither copied nor compared.
 */
package com.qualerel.lib.serv.module.webapp.entity.project.params;

import android.text.TextUtils;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.util.List;

/**
 * 非登录查询订单的结果
 *
 */
public class NonLoginOrdersParamsObject extends BaseParamsObject {

    /**
     * 项目ID
     */
    public String projectTag;
    /**
     * 项目配图
     */
    public String dataImage;
    /**
     * 项目配置
     */
    public String imagePath;
    /**
     * 项目显示名称
     */
    public String projectShowName;
    /**
     * 项目跳转地址
     */
    public String jumpUrl;
    /**
     * 订单对象
     */
    public List<NonLoginOrderBean> orderList;

    public NonLoginOrdersParamsObject() {

    }

    /**
     * The copy leaves orderList null, and tmpProject must not be null.
     */
    public NonLoginOrdersParamsObject(NonLoginOrdersParamsObject tmpProject) {
        Update(tmpProject);
    }

    /**
     * 更新项目数据（不含订单列表）
     *
     * @param tmpProject
     */
    public void Update(NonLoginOrdersParamsObject tmpProject) {
        // Unlike NonLoginOrderBean.update, this assigns every field unconditionally, so null or
        // empty source values overwrite existing ones.
        projectTag = tmpProject.projectTag;
        dataImage = tmpProject.dataImage;
        imagePath = tmpProject.imagePath;
        projectShowName = tmpProject.projectShowName;
        jumpUrl = tmpProject.jumpUrl;
    }

    /**
     * 项目比较
     *
     * @param o
     * @return
     */
    public boolean objEquals(Object o) {
        // Because this is objEquals and not an equals override, hashed collections and list
        // lookups still use identity.
        if (o == null || !(o instanceof NonLoginOrdersParamsObject)) {
            return false;
        }

        NonLoginOrdersParamsObject tmp = (NonLoginOrdersParamsObject) o;
        return (strEquals(tmp.projectTag, projectTag)
                && strEquals(tmp.dataImage, dataImage)
                && strEquals(tmp.imagePath, imagePath)
                && strEquals(tmp.projectShowName, projectShowName)
                && strEquals(tmp.jumpUrl, jumpUrl));
    }

    /**
     * 字符串比较
     *
     * @param str1
     * @param str2
     * @return
     */
    private boolean strEquals(String str1, String str2) {
        // Null and "" count as equal, while a non-empty pair must match exactly; for example
        // (null, "") gives true and ("a", null) gives false.
        return ((TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2))
                || (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2) && str1.equals(str2)));
    }
}
