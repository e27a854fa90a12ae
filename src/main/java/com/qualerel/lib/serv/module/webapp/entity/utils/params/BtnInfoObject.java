/*
 * One button's display text and tag name, both plain strings.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

public class BtnInfoObject {
    public String showText;
    public String tagname;
}
