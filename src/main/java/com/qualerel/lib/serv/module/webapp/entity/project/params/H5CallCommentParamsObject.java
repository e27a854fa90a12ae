/*
 * Parameters for opening a comment list: project tag, resource id, tracking project id and a login
 * switch.
 */
package com.qualerel.lib.serv.module.webapp.entity.project.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * 打开点评列表的参数；loginCheck 为 "1" 时需要先登录
 */
public class H5CallCommentParamsObject extends BaseParamsObject {

    public String projectTag;

    public String resourceId;

    public String trackProjectId;

    public String loginCheck;
}
