/*
 * Maps each recommendation's projectTag to a row renderer and to a view-type number for list
 * adapters. A single shared instance holds a registry of renderer classes by tag, filled in the
 * constructor. It also keeps a cache with one renderer object per tag, created lazily the first
 * time getView meets that tag, and a list whose positions serve as view-type ids. A tag missing
 * from the registry is registered as CommonItemView when it is first rendered.
 */
package com.qualerel.lib.serv.module.recommend.crossrecommend;

import android.view.LayoutInflater;
import android.view.View;

import com.qualerel.lib.serv.module.recommend.entity.obj.OrderRecBody;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description ------*****----*****-----示例---*****----****--------
 *              CrossRecItemViewManager manager =
 *              CrossRecItemViewManager.getInstance();
 *              manager.getViewType(projectTag); //获取viewType id值
 *              manager.getViewTypeCount(); //获取ViewType总数
 *              manager.getView(recBody, LayoutInflater mInflater); //获取View
 */
public class CrossRecItemViewManager {

	/**
	 * Several tags may share one class, as the four car tags share CarItemView.
	 */
	private HashMap<String, Class<? extends CrossRecommendItemView>> mClassHashMap;
	/**
	 * Each cached renderer is reused for every row of its tag.
	 */
	private HashMap<String, CrossRecommendItemView> mItemViewHashMap;

	/* 用来记录每个动态的ProjectTag */
	private ArrayList<String> mProjectList;

	private static CrossRecItemViewManager mViewManager;

	private CrossRecItemViewManager() {

		mClassHashMap = new HashMap<String, Class<? extends CrossRecommendItemView>>();
		mItemViewHashMap = new HashMap<String, CrossRecommendItemView>();
		mProjectList = new ArrayList<String>();

		// 注册的ProjectTag只需要在这儿进行注册即可
		mClassHashMap.put("dianying", MovieItemView.class);
		mClassHashMap.put("guoneijipiao", CommonItemView.class);
		mClassHashMap.put("yongche_jiesong", CarItemView.class);
		mClassHashMap.put("yongche_zhuanche", CarItemView.class);
		mClassHashMap.put("yongche_zijia", CarItemView.class);
		mClassHashMap.put("yongche_chuzuche", CarItemView.class);
		mClassHashMap.put("youlun",CommonItemView.class);
		mClassHashMap.put("huoche", CommonItemView.class);
		mClassHashMap.put("guoneiyou", CommonItemView.class);
		mClassHashMap.put("qiche", CommonItemView.class);
		mClassHashMap.put("nongjiale", CommonItemView.class);
		mClassHashMap.put("bashigentuan", CommonItemView.class);
		mClassHashMap.put("jiudian", CommonItemView.class);
		mClassHashMap.put("jingqu", CommonItemView.class);
		mClassHashMap.put("zhoumoyou", CommonItemView.class);
		mClassHashMap.put("chujing", CommonItemView.class);

		// A tag's view-type id is its index in this list, so ids run from 0 to the registry size
		// minus one. The order follows HashMap key iteration, not the order of the put calls
		// above.
		mProjectList.addAll(mClassHashMap.keySet());
	}

	public static CrossRecItemViewManager getInstance() {
		if (mViewManager == null) {
			mViewManager = new CrossRecItemViewManager();
		}
		return mViewManager;
	}

	/**
	 * 获取某个projectTag对应的ViewType 值
	 * 
	 * @param projectTag
	 */
	public int getViewType(String projectTag) {
		// Returns -1 when the tag is not in the list.
		return mProjectList.indexOf(projectTag);
	}

	/**
	 * 获取viewType总数
	 */
	public int getViewTypeCount() {

		return mClassHashMap.size();
	}

	/**
	 * 传入LayoutInflater和orderRecBody得到相应的View
	 * 
	 * @param recBody
	 * @param mInflater
	 */
	public View getView(OrderRecBody recBody, LayoutInflater mInflater) {

		return getItemViewInstance(recBody.projectTag).getView(recBody,
				mInflater);
	}

	/**
	 * 用于获取ClassMap中的View 对象
	 * 
	 * @param projectTag
	 */
	private CrossRecommendItemView getItemViewInstance(String projectTag) {
		Class<? extends CrossRecommendItemView> clazz;
		CrossRecommendItemView view;

		view = mItemViewHashMap.get(projectTag);
		clazz = mClassHashMap.get(projectTag);

		// Unknown tag: it is registered as CommonItemView and a new instance is cached. The
		// view-type list is then rebuilt from the tags that already have cached instances.
		if (clazz == null) {
			// 未注册的ProjectTag按通用样式处理
			mClassHashMap.put(projectTag, CommonItemView.class);
			view = new CommonItemView();
			mItemViewHashMap.put(projectTag, view);

			mProjectList.clear();
			mProjectList.addAll(mItemViewHashMap.keySet());
		} else if ((clazz != null) && (view == null)) {
			// newInstance needs an accessible no-argument constructor. If it fails, the stack
			// trace is printed, nothing is cached and null is returned, so the next call for that
			// tag tries again.
			try {
				view = clazz.newInstance();
				mItemViewHashMap.put(projectTag, view);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return view;
	}
}
