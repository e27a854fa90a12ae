/*
 * Base parameters plus the text string to put on the clipboard.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class SetClipboardParamsObject extends BaseParamsObject {
    public String text;
}
