/*
 * Plain serializable holder for the link text and the info it opens, as three strings.
 */
package com.qualerel.lib.serv.module.traveler.entity.obj;

import java.io.Serializable;

/**
 * 编辑页提交按钮下方的说明链接：文字，点开后的标题和内容
 */
public class TravelerEditorLink implements Serializable {
    public String linkText;
    public String infoTitle;
    public String infoContent;
}
