/*
 * Serializable holder for one popup advert: its image address, click-through page address and
 * advert ID.
 */
package com.qualerel.lib.serv.module.setting.entity.obj;

import java.io.Serializable;

public class HomePopupImgObj implements Serializable{

    public String imageUrl;// 	图片URL
    public String redirectUrl;// 	点击图片后跳转的目标H5地址
    public String advId;// 	广告ID

}
