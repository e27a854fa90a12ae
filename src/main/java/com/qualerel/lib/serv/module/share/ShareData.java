/*
 * Serializable bundle of title, text, link and image address for one share.
 */
package com.qualerel.lib.serv.module.share;

import java.io.Serializable;

public class ShareData implements Serializable {

	public String title;
	public String context;
	public String shareUrl;
	public String imgUrl;
}
