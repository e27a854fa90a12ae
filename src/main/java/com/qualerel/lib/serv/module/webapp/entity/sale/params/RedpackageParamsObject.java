package com.qualerel.lib.serv.module.webapp.entity.sale.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * 填写节点发红包或找朋友参数对象
 *
 */
public class RedpackageParamsObject extends BaseParamsObject {
    /**
     * 发哪个项目，等于projectTag，例如：酒店：hotel
     */
    public String projectTag;
    /**
     * 资源ID，即商品ID
     */
    public String resourceId;
    /**
     * 价格
     */
    public String price;
}
