package com.qualerel.lib.serv.module.ordercombination.entity.obj;

import java.io.Serializable;

/**
 * 订单标签（OrderCombObject.orderTagInfoList 的元素）
 */
public class TagInfo implements Serializable {
}
