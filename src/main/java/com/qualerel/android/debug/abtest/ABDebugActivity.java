/*
 * Shows the AB test results held in memory as a list and lets a tapped row's value be replaced by
 * one letter. onCreate builds a ListView backed by ABAdapter over the list from MemoryCache, plus
 * one AlertDialog wrapping an EditText that every tap reuses. onItemClick stores the row index in
 * itemPosition and shows the dialog. confirmListener then reads that index and the typed text,
 * writes the upper-case letter into that row's result object and refreshes the list, so the dialog
 * and EditText are shared state between the two callbacks.
 */
package com.qualerel.android.debug.abtest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.abtest.entity.obj.ABTestResult;

import java.util.ArrayList;

public class ABDebugActivity extends Activity implements AdapterView.OnItemClickListener {

	ListView listView;
	ArrayList<ABTestResult> rets;

	ABAdapter adapter;
	int itemPosition;
	EditText editText;
	AlertDialog dialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		setContentView(listView);
		// This may be null until results arrive, which getCount handles. Edits below change the
		// ABTestResult objects held in this list directly.
		rets = MemoryCache.Instance.getABResults();
		adapter = new ABAdapter();

		editText = new EditText(this);
		dialog = new AlertDialog.Builder(this).setTitle("请输入需更改的结果")
				.setIcon(android.R.drawable.ic_dialog_info).setView(editText)
				.setPositiveButton("确定", confirmListener).setNegativeButton("取消", null)
				.create();

		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// confirmListener reads this index later, so it must be set before the dialog is shown.
		itemPosition = position;
		dialog.show();
	}

	private DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {

				String value = editText.getText().toString().trim();
				char[] chars = value.toCharArray();
				// The trimmed input must be exactly one character: an empty entry or "ab" (length
				// 2) shows the toast and closes the dialog.
				if (chars.length != 1) {
					Toast.makeText(ABDebugActivity.this, "只接受 A-Z ", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				} else {
					// The value is stored in upper case, so "b" is saved as "B" and "B" as "B"; a
					// digit such as "5" fails both checks and is rejected.
					boolean isUp = chars[0] >= 'A' && chars[0] <= 'Z';
					boolean isSma = chars[0] >= 'a' && chars[0] <= 'z';
					if (isSma || isUp) {
						String text = String.valueOf(chars[0]);
						ABTestResult ret = rets.get(itemPosition);
						if (isSma)
							ret.value = text.toUpperCase();
						else
							ret.value = text;

						// The list is redrawn so the changed row shows its new value.
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(ABDebugActivity.this, "只接受 A-Z ", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				}
			}
		}
	};

	class ABAdapter extends BaseAdapter {

		/**
		 * A single holder is shared by every row and reassigned on each getView call, taken from
		 * the row's tag when a view is reused.
		 */
		ViewHolder holder;

		@Override
		public int getCount() {
			// Nothing is stored until the app receives AB results.
			return rets == null ? 0 : rets.size();
		}

		@Override
		public Object getItem(int position) {
			return rets.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.debug_abtest_item, parent, false);
				holder = new ViewHolder();
				holder.t_name = (TextView) convertView.findViewById(R.id.ab_id);
				holder.t_value = (TextView) convertView.findViewById(R.id.ab_ret);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ABTestResult ret = rets.get(position);
			// For a null entry no text is set on the row.
			if (ret != null) {
				holder.t_name.setText(ret.key);
				holder.t_value.setText(ret.value);
			}

			// Rows at even positions (0, 2, 4...) get a white background; this method never sets a
			// background for odd rows.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.WHITE);
			}

			return convertView;
		}
	}

	static class ViewHolder {
		TextView t_name;
		TextView t_value;
	}
}
