/*
 * Collection page parser. The project query parameter is taken from the parameter map and passed
 * on when CollectionActivity is started. Path segments are ignored and parse always succeeds.
 */
package com.qualerel.lib.serv.module.jump.parser.common.parser;

import android.app.Activity;

import com.qualerel.lib.serv.module.collection.CollectionActivity;
import com.qualerel.lib.serv.module.jump.BaseLoginRelatedParser;
import com.qualerel.lib.serv.module.jump.core.base.IKeyValueParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.utils.HttpRequestParser;

import java.util.HashMap;

/**
 * 我的收藏页面解析器
 * 
 */
@Node(name = "common.collection")
public class CollectionParser extends BaseLoginRelatedParser implements IKeyValueParser {

	/**
	 * 项目功能名
	 */
	public static final String EXTRA_PROJECT = "project";

	private String mProject = null;

	@Override
	public void setParameterMap(HashMap<String, String[]> parameterMap) {
		// Reads the value under the key project. Until this runs, mProject stays null, and that
		// null is what directAction passes.
		mProject = HttpRequestParser.getParameter(parameterMap, EXTRA_PROJECT);
	}
	
	@Override
	public void setData(String[] patterns) {
		// EMPTY
	}

	@Override
	public boolean parse() {
		return true;
	}

	@Override
	public void directAction(Activity activity, Object msg) {
		CollectionActivity.startActivity(activity, mProject);
	}

}
