/*
 * Shows DialogBundle entries as text rows. When a row is acted on, it records a tracking event and
 * then dials a number or opens a URL, depending on the entry's URI scheme. act() reads the row
 * through getItem and sends the event only when both umId and umType are set. It then routes
 * through handleAction to the overridable handleDial or handleUrl. The context must be an
 * Activity, because both tracking and URL handling cast it to one.
 */
package com.qualerel.lib.serv.ui.dialog.list.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.list.BaseListDialogAdapter;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.dialog.list.model.DialogBundle;
import com.qualerel.lib.serv.ui.dialog.list.model.URI;
import com.qualerel.lib.serv.ui.dialog.list.model.URLDialogBundle;

/**
 * 拨号及跳转URL处理的默认Adapter
 * 
 */
public class CommonDialListDialogAdapter extends BaseListDialogAdapter<DialogBundle> {

    public CommonDialListDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean act(int i, View view) {
    	DialogBundle bundle = getItem(i);
        // 统计
    	if (!TextUtils.isEmpty(bundle.umId) && !TextUtils.isEmpty(bundle.umType)) {
            Track.getInstance(getContext()).sendCommonEvent((Activity) getContext(), bundle.umId, bundle.umType);
        }
    	
        handleAction(bundle);
        return true;
    }

    @Override
	public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when one is given. The row layout's root is cast straight to
        // TextView, so it must be one.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.unit_dial_dialog_item, viewGroup, false);
        }
        DialogBundle model = getItem(i);
        ((TextView) view).setText(model.showText);
        return view;
    }

    private void handleAction(DialogBundle model) {
        // Entries with no URI, or with a scheme other than DIAL or URL, are ignored without error.
        if (model != null && model.uri != null) {
        	switch (model.uri.scheme) {
                case URI.Scheme.DIAL:
                    handleDial(model);
                    break;
                case URI.Scheme.URL:
                    handleUrl(model);
                    break;
                default:
                    break;
            }
        }
    }

    protected void handleDial(DialogBundle model) {
        ListDialogUtil.dailTcPhone(getContext(), model.uri.data.toString());
    }

    protected void handleUrl(DialogBundle model) {
    	// Only URLDialogBundle carries a page title, so plain bundles use the untitled overload.
    	if (model instanceof URLDialogBundle) {
    		 URLPaserUtils.parseURL((Activity) getContext(), model.uri.data.toString(),((URLDialogBundle) model).webTitle);
        } else {
        	URLPaserUtils.parseURL((Activity) getContext(), model.uri.data.toString());
        }
    }

}
