/*
 * Resolves a URL string into an IParser. dispatch rejects empty input, returns null for URLs that
 * BlockLinks.block accepts, and rewrites the custom scheme to http first. URLs under PREFIX_HTTP
 * are routed by their first path segment in dispatchChild, which reads the path stored by
 * setDispatcherUrl, so that store must come first. Every other URL goes to a WebViewParser created
 * by reflection.
 */
package com.qualerel.diary.web;

import android.text.TextUtils;

import com.qualerel.lib.serv.module.jump.core.BlockLinks;
import com.qualerel.lib.serv.module.jump.core.ExternalParser;
import com.qualerel.lib.serv.module.jump.core.InternalDispatcher;
import com.qualerel.lib.serv.module.jump.core.base.BaseDispatcher;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.track.TraceTag;
import com.qualerel.lib.serv.utils.ReflectUtils;

public final class URLRootDispatcher extends BaseDispatcher {

	@Override
	public IParser dispatch(String url) {
		IParser dispatcher = null;
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("Can not parse the empty url, please check it!");
		} else if (!BlockLinks.block(url)) {
			String urlTemp = checkPrefixAndReplace(url);
			if (urlTemp.startsWith(URLRootDispatcher.PREFIX_HTTP)) {
				if (urlTemp.endsWith("/")) {
					urlTemp = urlTemp.substring(0, urlTemp.length() - 1);
				}
				String path = urlTemp.replace(URLRootDispatcher.PREFIX_HTTP, "");
				String[] arrString = path.split("/");
				setDispatcherUrl(path);
				if (arrString.length > 0 && !TextUtils.isEmpty(arrString[0])) {
					dispatcher = dispatchChild(arrString, urlTemp);
				}
			} else {
				dispatcher = (IParser) ReflectUtils.getTarget("com.qualerel.diary.web.WebViewParser", urlTemp);

			}
		}

		return dispatcher;
	}

	public IParser dispatchChild(String s[], String url) {
		IParser dispatcher = null;
		if (s[0].startsWith(SCHEME_INTERNAL)) {
			dispatcher = new InternalDispatcher();
		} else if (TextUtils.equals(s[0], SCHEME_EXTERNAL)) {
			String urlTemp = getDispatcherUrl();
			dispatcher = new ExternalParser(urlTemp.replaceFirst("external/", ""));
		} else {
			dispatcher = (IParser) ReflectUtils.getTarget("com.qualerel.lib.serv.module.jump.parser.webapp.WebViewParser", url);
		}

		return dispatcher;
	}

	public static final String PREFIX_HTTP = "http://app.example/";

	public static final String SCHEME_INTERNAL = "internal";

	public static final String SCHEME_EXTERNAL = "external";

	/**
	 * Turns a tctravel:// url into an http:// url, dropping the "_tag" suffix of the
	 * second path segment and recording that tag.
	 */
	private String checkPrefixAndReplace(String url) {
		String returnString = url;
		if (url.startsWith("tctravel://")) {
			returnString = url.replaceFirst("tctravel://", "");
			String[] arrUrl = returnString.split("/");
			if (arrUrl.length >= 2) {
				String[] arrStrings = arrUrl[1].split("_");
				if (arrStrings.length >= 2) {
					String strUrlString2 = arrStrings[0];
					TraceTag.setTagWithLevel(0, arrStrings[1]);
					returnString = "";

					for (int i = 0; i < arrUrl.length; i++) {
						if (i == 0) {
							returnString += arrUrl[i];
						} else if (i == 1) {
							returnString += ("/" + strUrlString2);
						} else {
							returnString += ("/" + arrUrl[i]);
						}
					}
				}
			}

			// The http prefix is added even when no tag was found.
			returnString = "http://" + returnString;
		}
		return returnString;
	}
}
