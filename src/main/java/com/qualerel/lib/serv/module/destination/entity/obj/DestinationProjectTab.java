/*
 * Serializable project tab with a name, tag, URL, sub category and flag.
 */
package com.qualerel.lib.serv.module.destination.entity.obj;

import java.io.Serializable;

/**
 * 目的地频道的项目页签
 */
public class DestinationProjectTab implements Serializable {
    public String projectName;
    public String projectTag;
    public String projectUrl;
    public String subCategory;
    public String uniqueflag;
}
