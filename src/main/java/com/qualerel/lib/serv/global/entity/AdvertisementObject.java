/*
 * Serializable ad slot: the image to show, the link to open, and a title and description.
 */
package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;

/**
 * 广告位
 */
public class AdvertisementObject implements Serializable {
    public String imageUrl;
    public String redirectUrl;
    public String title;
    public String description;
}
