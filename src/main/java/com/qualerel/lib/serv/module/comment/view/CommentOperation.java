/*
 * Builds a horizontal row of equal-width operation items from the list passed to setOperationData,
 * with a thin divider between neighbouring items. Each call replaces the data and rebuilds all
 * children: createOperation inflates one item per Operation through createOperationView and adds a
 * divider after every item except the last. Clicking an item hands its position and its icon,
 * name, count and animation views to the OperationOnClickListener, so the listener can update that
 * item in place.
 */
package com.qualerel.lib.serv.module.comment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.comment.entity.obj.Operation;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.util.ArrayList;

/**
 * 评价项目的操作栏，各操作项之间以竖线分隔
 */
public class CommentOperation extends LinearLayout {

	private Context mContext;

	private OperationOnClickListener mOperationOnClickListener;

	/**
	 * One params object shared by all items; MATCH_PARENT width with weight 1 on every item gives
	 * each the same share of the row.
	 */
	private LinearLayout.LayoutParams operationParams = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
	/**
	 * Dividers are 1 px wide and fill the height; this single instance is reused for every
	 * divider, and createLine rewrites its margins each time.
	 */
	private LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
			1, LayoutParams.MATCH_PARENT);

	private ArrayList<Operation> mData = new ArrayList<Operation>();

	public CommentOperation(Context context) {
		super(context);
		init(context);
	}

	public CommentOperation(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommentOperation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setOperationOnClickListener(
			OperationOnClickListener operationOnClickListener) {
		this.mOperationOnClickListener = operationOnClickListener;
	}

	private void init(Context context) {

		mContext = context;

		// The row sets its own size: full width and 50 dp high.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DimenUtils.dip2px(context, 50));
		setLayoutParams(params);
		setBackgroundColor(getResources()
				.getColor(R.color.comment_operation_bg));
		setOrientation(HORIZONTAL);

	}

	private void createOperation(Context context) {

		for (int i = 0; i < mData.size(); i++) {

			View operationView = createOperationView(context, i);
			operationView.setLayoutParams(operationParams);

			addView(operationView);

			// No divider follows the last item, so 3 operations give item, line, item, line, item,
			// which is 5 children.
			if (i != getDataCont() - 1) {
				addView(createLine(context));
			}

		}

	}

	private View createOperationView(Context context, final int position) {
		View operationView = LayoutInflater.from(context).inflate(
				R.layout.comment_details_operation_item, null);

		final ImageView operationIcon = (ImageView) operationView
				.findViewById(R.id.img_operation);
		final TextView operationName = (TextView) operationView
				.findViewById(R.id.tv_name_operation);
		final TextView operationNum = (TextView) operationView
				.findViewById(R.id.tv_num_operation);
		final TextView operationAnimation = (TextView) operationView
				.findViewById(R.id.tv_animation_operation);

		Operation operationDefault = mData.get(position);

		// A null entry still yields an inflated but empty item with no click handler, which keeps
		// item positions aligned with mData.
		if (operationDefault != null) {

			operationIcon.setBackgroundDrawable(operationDefault.operationDrawable);

			operationName.setText(operationDefault.operationName);
			operationName.setTextColor(operationDefault.textColor);

			operationNum.setText(operationDefault.operationNum);
			operationNum.setTextColor(operationDefault.textColor);
			// The count view is hidden when the Operation has no count text.
			operationNum.setVisibility(TextUtils
					.isEmpty(operationDefault.operationNum) ? View.GONE
					: View.VISIBLE);

			operationView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The listener is read at click time, so a listener set after setOperationData
					// still receives clicks.
					if (mOperationOnClickListener != null) {
						mOperationOnClickListener.onOperationOnClick(position,
								operationIcon, operationName, operationNum,
								operationAnimation);
					}

				}
			});
		}

		return operationView;

	}

	private View createLine(Context context) {

		// Margins of 11 dp at top and bottom keep the divider shorter than the 50 dp row.
		lineParams.topMargin = DimenUtils.dip2px(
				context, 11);
		lineParams.bottomMargin = DimenUtils
				.dip2px(context, 11);

		View lineView = new View(context);
		lineView.setBackgroundColor(getResources().getColor(
				R.color.comment_detail_line));
		lineView.setLayoutParams(lineParams);
		return lineView;
	}

	private int getDataCont() {
		return mData.size();
	}

	/**
	 * Copies the elements into mData, so later changes to the caller's list do not affect the row
	 * until this is called again; the list must not be null.
	 */
	public void setOperationData(ArrayList<Operation> list) {
		mData.clear();
		mData.addAll(list);
		// mContext is set by every constructor through init(), so this check always passes after
		// construction. The items of an earlier call are removed first.
		if (mContext != null) {
			removeAllViews();
			createOperation(mContext);
		}
	}

	public interface OperationOnClickListener {
		public void onOperationOnClick(int position, ImageView operationIcon,
				TextView operationName, TextView operationNum,
				TextView operationAnimation);
	}
}
