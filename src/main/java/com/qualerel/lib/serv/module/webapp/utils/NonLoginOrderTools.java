/*
 * Keeps, in an on-disk cache folder named "webapp", a list of projects and a per-project list of
 * orders sent from a web page through H5CallContent payloads. The project list is stored under the
 * key "nonlogin_" and each project's orders under "nonlogin_" plus its projectTag, both wrapped in
 * a NonLoginOrdersTmpObject. All reads and writes go through one shared CacheHandler whose name is
 * set just before each readObject or writeObject, so the name call and the following read or write
 * must stay together. save_nonlogin_orders merges the project first and then its orders;
 * update_nonlogin_orders merges orders only.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import android.text.TextUtils;

import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.project.params.NonLoginOrderBean;
import com.qualerel.lib.serv.module.webapp.entity.project.params.NonLoginOrdersParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.project.params.NonLoginOrdersTmpObject;

import java.util.ArrayList;

public class NonLoginOrderTools {
	/**
	 * Lazily created singleton; its cache handler is set up only once, inside getInstance.
	 */
	private static NonLoginOrderTools instance = null;
	private com.qualerel.cache.CacheHandler mCacheHandler;

	/**
	 * Synchronized so concurrent first calls build a single instance; the handler uses an
	 * undeletable "webapp" folder configured with forever().
	 */
	public static synchronized NonLoginOrderTools getInstance() {
		if (instance == null) {
			instance = new NonLoginOrderTools();
			instance.mCacheHandler = Cache
					.with(TongChengDiaryApplication.getInstance()
							.getApplicationContext()).load().useAuto()
					.undeletableFolder().dir("webapp").forever();
		}
		return instance;
	}

	/**
	 * Does nothing unless the payload parses and carries a non-empty projectTag. The project
	 * record is merged before the orders.
	 */
	public void save_nonlogin_orders(H5CallContent h5CallContent) {
		H5CallTObject<NonLoginOrdersParamsObject> h5CallTObject = h5CallContent
				.getH5CallContentObject(NonLoginOrdersParamsObject.class);
		if (null != h5CallTObject && h5CallTObject.param != null) {
			String projectTag = h5CallTObject.param.projectTag;
			if (!TextUtils.isEmpty(projectTag)) {
				updateProject(h5CallContent);
				updateOrders(h5CallContent);
			}
		}
	}

	public ArrayList<NonLoginOrdersParamsObject> getNonLoginProjects(
			String suffix) {
		ArrayList<NonLoginOrdersParamsObject> nonLoginOrdersProjects = new ArrayList<NonLoginOrdersParamsObject>();

		// TextUtils.isEmpty covers null, so a null or empty suffix gives the bare key "nonlogin_",
		// the same key saveProjectObject writes.
		mCacheHandler.name("nonlogin_"
				+ (TextUtils.isEmpty(suffix) ? "" : suffix));
		NonLoginOrdersTmpObject object = mCacheHandler
				.readObject(NonLoginOrdersTmpObject.class);
		// Returns the cached list object itself, so callers can edit it in place and save it back.
		// When nothing is cached, a new empty list is returned.
		if (null != object && null != object.projects
				&& object.projects instanceof ArrayList<?>) {
			nonLoginOrdersProjects = object.projects;
		}
		return nonLoginOrdersProjects;
	}

	public ArrayList<NonLoginOrderBean> getNonLoginOrders(String projectTag) {
		ArrayList<NonLoginOrderBean> nonLoginOrders = new ArrayList<NonLoginOrderBean>();

		// projectTag is not checked here; string concatenation turns null into "nonlogin_null".
		mCacheHandler.name("nonlogin_" + projectTag);
		NonLoginOrdersTmpObject object = mCacheHandler
				.readObject(NonLoginOrdersTmpObject.class);
		if (null != object && null != object.orders
				&& object.orders instanceof ArrayList<?>) {
			nonLoginOrders = object.orders;
		}
		return nonLoginOrders;
	}

	/**
	 * 更新项目缓存
	 * 
	 * @param h5CallContent
	 * @return
	 */
	private boolean updateProject(H5CallContent h5CallContent) {
		boolean bSucc = true;
		H5CallTObject<NonLoginOrdersParamsObject> h5CallTObject = h5CallContent
				.getH5CallContentObject(NonLoginOrdersParamsObject.class);
		if (null == h5CallTObject || h5CallTObject.param == null) {
			return bSucc;
		}
		String projectTag = h5CallTObject.param.projectTag;
		NonLoginOrdersParamsObject tmpProject = h5CallTObject.param;

		if (TextUtils.isEmpty(projectTag)) {
			return bSucc;
		}
		// -1 means no project with this tag was found, 0 means found and unchanged, and 1 means
		// found and updated.
		int isUpdate = -1;// -1.new 0.no_do 1.has_do

		ArrayList<NonLoginOrdersParamsObject> nonLoginOrdersProjects = getNonLoginProjects("");
		// Skips null entries; only the first project whose tag matches is compared, because the
		// loop breaks after it.
		for (NonLoginOrdersParamsObject nonLoginProject : nonLoginOrdersProjects) {
			if (null == nonLoginProject
					|| !projectTag.equals(nonLoginProject.projectTag)) {
				continue;
			}

			if (nonLoginProject.objEquals(tmpProject)) {
				isUpdate = 0;
			} else {
				isUpdate = 1;
				// Update merges the incoming fields into the cached object that sits inside the
				// list.
				nonLoginProject.Update(tmpProject);
			}
			break;
		}
		// If no project matched, a copy of the incoming project is appended to the list.
		if (isUpdate == -1) {
			isUpdate = 1;
			nonLoginOrdersProjects.add(new NonLoginOrdersParamsObject(
					tmpProject));
		}
		// Rewrites the project list only when something was added or changed, so identical resends
		// cause no write.
		if (isUpdate == 1) {
			saveProjectObject(nonLoginOrdersProjects);
		}
		// bSucc is never changed, so this method always returns true whatever the save did.
		return bSucc;
	}

	private boolean saveProjectObject(
			ArrayList<NonLoginOrdersParamsObject> nonLoginOrdersProjects) {
		// Same key that getNonLoginProjects("") reads.
		mCacheHandler.name("nonlogin_");
		NonLoginOrdersTmpObject object = new NonLoginOrdersTmpObject();
		object.projects = nonLoginOrdersProjects;
		return mCacheHandler.writeObject(object);
	}

	private boolean updateOrders(H5CallContent h5CallContent) {
		boolean bSucc = true;

		H5CallTObject<NonLoginOrdersParamsObject> h5CallTObject = h5CallContent
				.getH5CallContentObject(NonLoginOrdersParamsObject.class);
		if (null == h5CallTObject || h5CallTObject.param == null) {
			return bSucc;
		}
		String projectTag = h5CallTObject.param.projectTag;
		NonLoginOrdersParamsObject tmpProject = h5CallTObject.param;

		// Payloads without orders leave the cached orders untouched.
		if (TextUtils.isEmpty(projectTag) || tmpProject.orderList == null
				|| tmpProject.orderList.size() <= 0) {
			return bSucc; // 不处理
		}
		ArrayList<NonLoginOrderBean> nonLoginOrderBeans = getNonLoginOrders(projectTag);

		for (NonLoginOrderBean updateOrderBean : tmpProject.orderList) {
			// Each incoming order is tagged with the project before isErrOrder is checked. Orders
			// that report an error are skipped.
			updateOrderBean.projectTag = projectTag;
			if (updateOrderBean.isErrOrder()) {
				continue;
			}
			boolean bUpdate = false;
			// Orders are matched with orderEquals. A match is updated in place; an unmatched order
			// is added only if it has a non-empty jumpUrl.
			for (NonLoginOrderBean nonLoginOrderBean : nonLoginOrderBeans) {
				if (nonLoginOrderBean.orderEquals(updateOrderBean)) {
					nonLoginOrderBean.update(updateOrderBean);
					bUpdate = true;
					break;
				}
			}
			if (!bUpdate) {
				updateOrderBean.projectTag = projectTag;
				if (!TextUtils.isEmpty(updateOrderBean.jumpUrl)) {
					nonLoginOrderBeans.add(updateOrderBean);
				}
			}
		}

		// The whole list is written back even when no order was changed or added.
		saveOrdersObject(projectTag, nonLoginOrderBeans);
		return bSucc;
	}

	/**
	 * Replaces the entire order list stored for projectTag with the given list.
	 */
	public boolean saveOrdersObject(String projectTag,
			ArrayList<NonLoginOrderBean> nonLoginOrderBeans) {
		mCacheHandler.name("nonlogin_" + projectTag);
		NonLoginOrdersTmpObject object = new NonLoginOrdersTmpObject();
		object.orders = nonLoginOrderBeans;
		return mCacheHandler.writeObject(object);
	}

	/**
	 * Merges orders only; the project list is left as it is.
	 */
	public void update_nonlogin_orders(H5CallContent h5CallContent) {
		updateOrders(h5CallContent);
	}
}
