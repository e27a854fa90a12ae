/*
 * Response body holding the patch list; the field stays null until something assigns it.
 */
package com.qualerel.lib.serv.andfix.entity.resbody;

import com.qualerel.lib.serv.andfix.entity.obj.APatchInfo;

import java.util.ArrayList;

public class AndFixResBody {
    public ArrayList<APatchInfo> hotfixList;
}
