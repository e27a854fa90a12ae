package com.qualerel.lib.serv.module.setting.entity.resboty;

import java.io.Serializable;

/**
 * 版本升级信息
 */
public class GetVersionInfoResBody implements Serializable {
}
