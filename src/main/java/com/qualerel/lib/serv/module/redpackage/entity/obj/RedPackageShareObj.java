/*
 * Serializable holder of two Strings; parValue keeps the face value as text.
 */
package com.qualerel.lib.serv.module.redpackage.entity.obj;

import java.io.Serializable;

/**
 * 分享可得的红包：面值与说明
 */
public class RedPackageShareObj implements Serializable {
    public String parValue;
    public String descriptions;
}
