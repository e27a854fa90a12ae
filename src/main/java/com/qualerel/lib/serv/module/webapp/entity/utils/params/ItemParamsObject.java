/*
 * Base parameters plus an untyped item list whose elements are plain Objects.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;

public class ItemParamsObject extends BaseParamsObject {
    public ArrayList<Object> itemList;
}
