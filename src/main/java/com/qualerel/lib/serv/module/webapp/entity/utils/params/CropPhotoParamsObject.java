/*
 * Crop width, height and a project tag, each a string; no numeric range is enforced here.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class CropPhotoParamsObject extends BaseParamsObject {
    public String width;
    public String height;
    public String projectTag;
}
