/*
 * Text and a width for a QR code, both held as strings.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class CreateQRCodeParamsObject extends BaseParamsObject {
    public String text;
    public String width;
}
