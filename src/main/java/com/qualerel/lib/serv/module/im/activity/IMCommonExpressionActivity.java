/*
 * Shows the logged-in member's saved quick-reply phrases in a grid and lets the user send one to
 * the user id passed in the intent, delete one with a long press, or open
 * IMAlterExpressionActivity to add or edit one. onCreate checks the intent extra, builds the
 * views, then loads the list from the server. After a successful delete, or any RESULT_OK return
 * from the editor, the list is cleared and fetched again, so expressionList is filled only inside
 * getExpressionList. The inner adapter reads expressionList directly, so each change to it is
 * followed by notifyDataSetChanged, while every request callback sets the progress bar, grid and
 * error layout visibilities.
 */
package com.qualerel.lib.serv.module.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.im.IMMessage;
import com.qualerel.lib.serv.module.im.entity.IMParameter;
import com.qualerel.lib.serv.module.im.entity.obj.IMCommonExpressionModel;
import com.qualerel.lib.serv.module.im.entity.reqbody.IMDeleteExpressionReqBody;
import com.qualerel.lib.serv.module.im.entity.reqbody.IMGetExpressionListReqBody;
import com.qualerel.lib.serv.module.im.entity.resbody.IMDeleteExpressionResBody;
import com.qualerel.lib.serv.module.im.entity.resbody.IMGetExpressionListResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.NoScrollGridView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用语列表
 */

public class IMCommonExpressionActivity extends BaseActionBarActivity
		implements AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Intent key for the chat peer's id; the editor screen is started with the same literal key
	 * "extra_user_id".
	 */
	public static final String EXTRA_USER_ID = "extra_user_id";

	/**
	 * The chat peer: sendTextMessage addresses the chosen phrase to it, and it is forwarded to the
	 * editor screen.
	 */
	private String userid;
	private ListViewAdapter adapter;
	private NoScrollGridView listView;
	/**
	 * Backing data for ListViewAdapter, which reads it through the outer instance. It is cleared
	 * and refilled in place and never reassigned, so the adapter always sees the current contents.
	 */
	private List<IMCommonExpressionModel> expressionList = new ArrayList<IMCommonExpressionModel>();

	private String mErrorMsg;
	private String mErrorMsgTips;
	private LoadErrLayout mErrorLayout;
	private View progressBar; // 显示进度

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_common_expression);
		// Without a user id there is no one to send a phrase to, so the activity finishes before
		// any view is set up or request sent.
		if (!checkArgs()) {
			finish();
		} else {
			initActionBar("常用语");
			initViews();
			getExpressionList();
		}
	}

	private boolean checkArgs() {
		Intent intent = getIntent();
		if (intent != null) {
			userid = intent.getStringExtra(EXTRA_USER_ID);
		}
		// TextUtils.isEmpty treats a missing extra (null), a null intent and "" the same, so all
		// three fail the check.
		return !TextUtils.isEmpty(userid);
	}

	private void initActionBar(String title) {
		TCActionbarSelectedView actionBarView = new TCActionbarSelectedView(this);
		actionBarView.setActionbarTitle(title);
	}

	private void initViews() {
		// Empty-state texts, kept in fields so the request callbacks in getExpressionList can
		// reuse them.
		mErrorMsg = "没有常用语信息";
		mErrorMsgTips = "添加之后回复更快捷";
		mErrorLayout = (LoadErrLayout) findViewById(R.id.rl_err);
		progressBar = findViewById(R.id.progressBar);

		findViewById(R.id.ll_top).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IMCommonExpressionActivity.this, IMAlterExpressionActivity.class);
				intent.putExtra("extra_user_id", userid);
				// Request code 1 is also used by the edit icon in the adapter; onActivityResult
				// ignores the code and reloads on any RESULT_OK.
				startActivityForResult(intent,1);
			}
		});
		adapter = new ListViewAdapter(IMCommonExpressionActivity.this);
		listView = (NoScrollGridView) findViewById(R.id.common_expression_lv);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setAdapter(adapter);

		// Both retry paths do the same thing: show the progress bar, hide the error layout and
		// fetch again.
		mErrorLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
			@Override
			public void noResultState() {
				progressBar.setVisibility(View.VISIBLE);
				mErrorLayout.setVisibility(View.GONE);
				getExpressionList();
			}

			@Override
			public void noWifiState() {
				progressBar.setVisibility(View.VISIBLE);
				mErrorLayout.setVisibility(View.GONE);
				getExpressionList();
			}
		});
	}

	/**
	 * 获取常用语列表
	 */
	public void getExpressionList() {
		IMGetExpressionListReqBody mReqBody = new IMGetExpressionListReqBody();
		// The list belongs to the logged-in member from MemoryCache, not to the peer in userid.
		mReqBody.memberId = MemoryCache.Instance.getMemberId();
		WebService mWebService = new WebService(IMParameter.GET_EXPRESSION_LIST);
		sendRequestWithNoDialog(RequesterFactory.create(this, mWebService, mReqBody), new IRequestListener() {
			@Override
			public void onSuccess(JsonResponse mJsonResponse, RequestInfo mRequestInfo) {
				ResponseContent<IMGetExpressionListResBody> mResResponseContent = mJsonResponse.getResponseContent(IMGetExpressionListResBody.class);
				listView.setVisibility(View.VISIBLE);
				// When no response content is returned, only the grid's visibility changes; the
				// data and the progress bar stay as they were.
				if (mResResponseContent != null) {
					progressBar.setVisibility(View.GONE);
					IMGetExpressionListResBody mResBody = mResResponseContent.getBody();
					// The old rows are dropped before copying. A null commonExpressionRspModel
					// counts as zero items, which falls into the empty-state branch below.
					expressionList.clear();
					if (mResBody.commonExpressionRspModel != null) {
						for (IMCommonExpressionModel mExpressionModel : mResBody.commonExpressionRspModel) {
							expressionList.add(mExpressionModel);
						}
					}

					if (expressionList.size() == 0) {
						listView.setVisibility(View.GONE);
						mErrorLayout.setVisibility(View.VISIBLE);
						mErrorLayout.errShow(mErrorMsg, R.drawable.icon_no_result_address);
						mErrorLayout.setNoResultTips(mErrorMsgTips);
						mErrorLayout.setNoResultBtnGone();
					} else {
						listView.setVisibility(View.VISIBLE);
						mErrorLayout.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onCanceled(CancelInfo mCancelInfo) {
				progressBar.setVisibility(View.GONE);
				// Cancellation keeps showing rows loaded by an earlier fetch; the empty state
				// appears only when nothing has been loaded. onBizError and onError follow the
				// same rule, differing only in the message they pass to the error layout.
				if (expressionList.size() != 0) {
					listView.setVisibility(View.VISIBLE);
					mErrorLayout.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					mErrorLayout.setVisibility(View.VISIBLE);
					mErrorLayout.errShow(mErrorMsg, R.drawable.icon_no_result_orde);
					mErrorLayout.setNoResultTips(mErrorMsgTips);
					mErrorLayout.setNoResultBtnGone();
				}
			}

			@Override
			public void onBizError(JsonResponse mJsonResponse, RequestInfo mRequestInfo) {
				progressBar.setVisibility(View.GONE);
				if (expressionList.size() != 0) {
					listView.setVisibility(View.VISIBLE);
					mErrorLayout.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					mErrorLayout.setVisibility(View.VISIBLE);
					// The message comes from the server's response header, with mErrorMsg as the
					// second argument.
					mErrorLayout.errShow(mJsonResponse.getHeader(), mErrorMsg);
					mErrorLayout.setNoResultTips(mErrorMsgTips);
					mErrorLayout.setNoResultIcon(R.drawable.icon_no_result_orde);
					mErrorLayout.setNoResultBtnGone();
				}
			}

			@Override
			public void onError(ErrorInfo mErrorInfo, RequestInfo mRequestInfo) {
				progressBar.setVisibility(View.GONE);
				if (expressionList.size() != 0) {
					listView.setVisibility(View.VISIBLE);
					mErrorLayout.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					mErrorLayout.setVisibility(View.VISIBLE);
					// The network error info decides the message here, and no tip text is set.
					mErrorLayout.errShow(mErrorInfo, null);
					mErrorLayout.setNoResultIcon(R.drawable.icon_no_result_orde);
					mErrorLayout.setNoResultBtnGone();
				}
			}
		});
	}

    /**
     * Deletes one phrase by its ceId for the logged-in member. The failure callbacks only re-show
     * the grid that onItemLongClick hid, and leave the data as it was.
     */
    public void removeExpression(String ceId) {
        IMDeleteExpressionReqBody mReqBody = new IMDeleteExpressionReqBody();
        mReqBody.memberId = MemoryCache.Instance.getMemberId();
        mReqBody.ceId=ceId;
        WebService mWebService = new WebService(IMParameter.DELETE_EXPRESSION);
        sendRequestWithNoDialog(RequesterFactory.create(this, mWebService, mReqBody), new IRequestListener() {

            @Override
            public void onCanceled(CancelInfo mCancelInfo) {
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBizError(JsonResponse mJsonResponse, RequestInfo mRequestInfo) {
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ErrorInfo mErrorInfo, RequestInfo mRequestInfo) {
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JsonResponse mJsonResponse, RequestInfo mRequestInfo) {
                ResponseContent<IMDeleteExpressionResBody> mResResponseContent = mJsonResponse.getResponseContent(IMDeleteExpressionResBody.class);
                listView.setVisibility(View.GONE);
                // On success the row is not removed locally. The list is cleared and fetched
                // again, so the grid shows what the server now holds.
                if(mResResponseContent!=null){
                    UiKit.showToast("删除成功", IMCommonExpressionActivity.this);
                    adapter.notifyDataSetChanged();
                    expressionList.clear();
                    progressBar.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    getExpressionList();
                }
            }
        });
    }

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		CommonShowInfoDialog dialog = new CommonShowInfoDialog(IMCommonExpressionActivity.this, new CommonShowInfoDialogListener() {
			@Override
			public void refreshUI(String btnType) {
				if (btnType.equals("BTN_LEFT")) {

				} else if (btnType.equals("BTN_RIGHT")) {
					listView.setVisibility(View.GONE);
					removeExpression(expressionList.get(position).ceId);
				}
			}
		}, 0, "您要删除这条常用语吗？", "取消", "确定");
		dialog.showdialog();
		// Returning true consumes the long press, so onItemClick does not also open the send
		// dialog.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		String expression = expressionList.get(position).expression;
		// The dialog shows a short preview only. For example, a 27-character phrase becomes its
		// first 10 characters plus "...", while a phrase of 10 characters or fewer is shown whole.
		if(expression.length()>10){
			expression = expression.substring(0,10)+"...";
		}
		CommonShowInfoDialog dialog = new CommonShowInfoDialog(IMCommonExpressionActivity.this, new CommonShowInfoDialogListener() {
			@Override
			public void refreshUI(String btnType) {
				if (btnType.equals("BTN_LEFT")) {

				} else if (btnType.equals("BTN_RIGHT")) {
					// Sends the full, untruncated phrase to the peer, then closes this screen.
					IMMessage.getInstance().sendTextMessage(userid,expressionList.get(position).expression);
					finish();
				}
			}
		}, 0,"发送常用语："
				+ "\n" + expression, "取消", "确定");
		dialog.showdialog();
		dialog.setContentGravity(Gravity.CENTER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked. Clearing and notifying before the fetch removes stale rows
		// from the screen while the new request runs.
		if(resultCode == RESULT_OK){
			expressionList.clear();
			adapter.notifyDataSetChanged();
			progressBar.setVisibility(View.VISIBLE);
			mErrorLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			getExpressionList();
		}
	}

	/**
	 * 常用语列表适配器
	 *
	 */
	public class ListViewAdapter extends BaseAdapter {
		private LayoutInflater flater;

		public ListViewAdapter(Context context) {
			flater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return expressionList.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;

			// Rows are inflated only when no recycled view is passed in. The ViewHolder stored in
			// the tag saves repeated findViewById calls.
			if (view == null) {
				holder = new ViewHolder();
				view = flater.inflate(R.layout.im_list_common_expression_item, null);
				holder.ivEdit = (ImageView) view.findViewById(R.id.iv_edit);
				holder.tvExpression = (TextView) view.findViewById(R.id.tv_expression);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Only the last row, at index count - 1, gets the single-line cell background.
			if (i == getCount() - 1) {
				view.setBackgroundResource(R.drawable.selector_cell_single_line);
			}

			//数据显示
			final IMCommonExpressionModel model = expressionList.get(i);
			holder.tvExpression.setText(model.expression);
			// The edit icon opens the editor with this row's ceId and text, using request code 1,
			// so a saved edit leads to a reload in onActivityResult.
			holder.ivEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(IMCommonExpressionActivity.this, IMAlterExpressionActivity.class);
					intent.putExtra("extra_user_id", userid);
					intent.putExtra("extra_ce_id", model.ceId);
					intent.putExtra("extra_expression", model.expression);
					startActivityForResult(intent, 1);
				}
			});
			return view;
		}
	}

	/**
	 * Holds the two child views of an inflated row; it is attached as the row's tag in getView.
	 */
	class ViewHolder {
		ImageView ivEdit;
		TextView tvExpression;
	}
}
