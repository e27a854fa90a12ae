/*
 * Top-level dispatch. The node name prefix is removed from the URL, the rest is split on slashes,
 * and the segments go to the subclass's dispatchChild.
 */
package com.qualerel.lib.serv.module.jump.core.base;

import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.module.jump.core.reflect.NodeUtil;

/**
 * 1级转发器通用抽象类<br/>
 * 
 */
public abstract class ProjectGroupDispatcher extends BaseDispatcher {

	/**
	 * 根据url获取转发对象<br>
	 * 如：母app  /club/yijiatuan
	 * 
	 * @param url
	 *            分发的url
	 * @return 相应的解析器
	 */
	@Override
	public IParser dispatch(final String url) throws Exception {
		LogCat.i("url 打开路径", url);

		final String childUrl = url.replaceFirst(getNodeName() + "/", "");
		final String[] patterns = childUrl.split("/"); // 二级。三级路径拆分。
		// split drops trailing empty strings, so an empty child URL or a leading slash leaves an
		// empty first segment, and then no child is dispatched.
		if (patterns.length == 0 || TextUtils.isEmpty(patterns[0])) {
			return null; // 无下级路径
		}

		setDispatcherUrl(childUrl);
		return dispatchChild(patterns);
	}

	public String getNodeName() {
		final String classSimpleName = NodeUtil.reflectNodeName(getClass());
		// Keeps the text after the first dot of the @Node name, so internal.common becomes common.
		// A name with no dot is kept whole, because indexOf gives -1 and the substring starts at
		// 0.
		return classSimpleName.substring(classSimpleName.indexOf(".") + 1);
	}

	/**
	 * 获得指定分发后处理器对象<br>
	 * 该方法须由子类具体实现对应URL处理
	 */
	protected abstract IParser dispatchChild(String[] patterns) throws Exception;
}
