/*
 * Bottom popup that lists invoice content options in a white, 200 dp tall ListView inside a
 * DimPopupWindow. The list is fixed at construction. setInvoiceType only changes which row is
 * drawn in main_green, by comparing each row's invoiceContentType with the stored key. Tapping a
 * row passes its object to the callback set by setCallBack, if there is one, and then hides the
 * popup.
 */
package com.qualerel.lib.serv.module.invoice;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.popupwindow.DimPopupWindow;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.util.ArrayList;

public class InvoiceContentWindow {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private InvoiceContentAdapter mInvoiceContentAdapter = null;
	private BaseCallback<InvoiceContentInfo> mCallBack = null;
	/**
	 * Type of the current pick; because TextUtils.equals is used, a null key highlights rows whose
	 * type is also null.
	 */
	private String mInvoiceContentKey = null;
	private DimPopupWindow mPopupWindow = null;
	private ArrayList<InvoiceContentInfo> data;

	public InvoiceContentWindow(final Context context, ArrayList<InvoiceContentInfo> objectList) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInvoiceContentAdapter = new InvoiceContentAdapter();
		data = objectList;
		initView();
	}

	private void initView() {
		// Height is 200 dp converted to pixels, aligned to the parent's bottom.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 200));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ListView listView = new ListView(mContext);
		listView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		listView.setLayoutParams(params);
		listView.setDivider(null);

		mPopupWindow = new DimPopupWindow(mContext);
		mPopupWindow.setContentView(listView);
		listView.setAdapter(mInvoiceContentAdapter);

		// The adapter holds the list passed to the constructor; nothing in this class replaces it
		// later.
		mInvoiceContentAdapter.setData(data);
	}

	public void setInvoiceType(String invoiceContentKey) {
		mInvoiceContentKey = invoiceContentKey;
		// Redraws the rows so the highlight follows the new key.
		mInvoiceContentAdapter.notifyDataSetChanged();
	}

	public void setCallBack(BaseCallback<InvoiceContentInfo> callBack) {
		mCallBack = callBack;
	}

	public void showWindow(View v) {
		// Gravity.BOTTOM with zero offsets places the popup at the bottom edge of the window that
		// v belongs to.
		mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	public void hideWindow() {
		mPopupWindow.hide();
	}

	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}

	private class InvoiceContentAdapter extends CommonAdapter<InvoiceContentInfo> {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so text, color and listener are all set again on every bind.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.invoice_filter_single_item, parent, false);
			}
			final InvoiceContentInfo obj = (InvoiceContentInfo) getItem(position);
			TextView invoiceContent = ViewHolder.get(convertView, R.id.tv_content);
			invoiceContent.setText(obj.invoiceContent);
			invoiceContent.setTextColor(mContext.getResources().getColor(TextUtils.equals(obj.invoiceContentType, mInvoiceContentKey) ? R.color.main_green : R.color.main_primary));
			invoiceContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCallBack != null) {
						// The callback runs before the popup hides.
						mCallBack.execute(obj);
					}
					hideWindow();
				}
			});
			return convertView;
		}

	}
}
