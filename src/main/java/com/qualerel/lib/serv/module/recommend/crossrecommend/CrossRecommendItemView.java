package com.qualerel.lib.serv.module.recommend.crossrecommend;

import android.view.LayoutInflater;
import android.view.View;

import com.qualerel.lib.serv.module.recommend.entity.obj.OrderRecBody;

/**
 * One kind of cross-recommendation row (chosen by project tag in CrossRecItemViewManager).
 */
public interface CrossRecommendItemView {
	View getView(OrderRecBody recBody, LayoutInflater mInflater);
}
