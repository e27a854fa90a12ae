package com.qualerel.lib.serv.module.webapp.entity.user.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * 校验手势密码的参数
 */
public class CheckLockPatternParamsObject extends BaseParamsObject {
}
