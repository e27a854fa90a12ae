package com.qualerel.lib.serv.module.webapp.entity.project.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * 选择旅游目的地传入参数
 *
 */
public class SelectVacationDestParams extends BaseParamsObject {
    /**
     * 出发城市id
     */
    public String departCityId;
    /**
     * 目的地类型，例如：国内、国外
     */
    public String lineType;
    
    /**
     * 表单入口
     */
    public String isReturn;
}
