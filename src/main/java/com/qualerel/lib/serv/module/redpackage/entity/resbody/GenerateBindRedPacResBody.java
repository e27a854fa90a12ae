/*
 * Serializable response that carries only resultDesc, a String.
 */
package com.qualerel.lib.serv.module.redpackage.entity.resbody;

import java.io.Serializable;

/**
 * 领取红包的结果说明
 */
public class GenerateBindRedPacResBody implements Serializable {
    public String resultDesc;
}
