package com.qualerel.lib.serv.module.redpackage.entity.obj;

import java.io.Serializable;

/**
 * 红包列表的筛选项（项目、排序、状态）
 */
public class RedPackageFilterObj implements Serializable {
}
