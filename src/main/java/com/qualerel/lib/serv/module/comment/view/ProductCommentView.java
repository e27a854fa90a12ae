/*
 * Shows a product's comment list inside a vertical LinearLayout that starts hidden and is filled
 * through a CommentListAdapter. Construction only builds the inner SimulateListView. init must run
 * next to create the adapter, because setCommentData and every setter do nothing while mAdapter is
 * null. setCommentData then fills the adapter and shows or hides the whole view depending on
 * whether the response carries comments.
 */
package com.qualerel.lib.serv.module.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.comment.adapter.CommentListAdapter;
import com.qualerel.lib.serv.module.comment.entity.resbody.CommentListResBody;
import com.qualerel.lib.serv.module.comment.prot.ICommentOperate;
import com.qualerel.lib.serv.ui.view.SimulateListView;

/**
 * 产品详情页点评显示控件
 */
public class ProductCommentView extends LinearLayout {
	private SimulateListView mCommentListView;
	private CommentListAdapter mAdapter;
	
	/**
	 * 构造函数
	 *
	 * @param context
	 */
	public ProductCommentView(Context context) {
		super(context);
		findView();
	}
	
	/**
	 * 构造函数
	 *
	 * @param context
	 * @param attrs
	 */
	public ProductCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		findView();
	}
	
	/**
	 * 构造函数
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ProductCommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		findView();
	}

	/**
	 * 初始化View
	 */
	private void findView() {
		// The list fills this layout, and the view stays GONE until setCommentData receives a
		// non-empty comment list.
		mCommentListView = createListView();
		addView(mCommentListView);
		setOrientation(LinearLayout.VERTICAL);
		setVisibility(View.GONE);
	}

	/**
	 * 生成列表
	 */
	private SimulateListView createListView(){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		SimulateListView commentListView = new SimulateListView(getContext());
		commentListView.setLayoutParams(params);
		commentListView.setDivider(R.drawable.comment_divider_line);
		commentListView.setOrientation(LinearLayout.VERTICAL);
		return commentListView;
	}

	/**
	 * 初始化Adapter
	 * @param activity 当前的Activity
	 * @param projectTag 项目
	 */
	public void init(BaseActionBarActivity activity, String projectTag, String projectId) {
		// Each call builds a fresh adapter, so listeners and flags set through the setters before
		// a later init are lost and must be set again.
		mAdapter = new CommentListAdapter(activity, projectTag);
		mAdapter.setProjectId(projectId);
		mAdapter.setReFrom("2");
		// Comment text defaults to four lines here, and setMaxLines can change it afterwards.
		mAdapter.setMaxLine(4);
		mCommentListView.setAdapter(mAdapter);
	}

	/**
	 * 设置点评数据
	 * @param resBody 点评数据
	 */
	public void setCommentData(CommentListResBody resBody){
		// A null response or missing adapter leaves the current visibility untouched, while a
		// response with a null or empty dpList hides the view.
		if (resBody != null && mAdapter != null) {
			if (resBody.dpList != null && !resBody.dpList.isEmpty()) {
				mAdapter.setAdapterData(resBody.dpList);
				// Only the exact string "1" in isCanEnter enables entry to the comment center;
				// null or any other value disables it.
				mAdapter.setCanEnterCommentCenter("1".equals(resBody.isCanEnter));
				mAdapter.notifyDataSetChanged();
				setVisibility(View.VISIBLE);
			}else{
				setVisibility(View.GONE);
			}
		}

	}
	
	/**
	 * 设置是否需要登录监听器
	 * @param loginListener
	 */
	public void setNotLoginListener(CommentListAdapter.INotLoginListener loginListener) {
		if (mAdapter != null) {
			mAdapter.setNotLoginListener(loginListener);
		}
	}

	/**
	 * 设置点评操作监听器
	 * @param operation 点评操作监听器
	 */
	public void setCommentOperation(ICommentOperate operation) {
		if(mAdapter != null){
			mAdapter.setCommentOperate(operation);
		}
	}

	/**
	 * 设置是否显示点赞
	 */
	public void setShowThumbUp(boolean b) {
		if (mAdapter != null) {
			mAdapter.setShowThumbUp(b);
		}
	}
	
	/**
	 * 设置评论内容最多行数
	 */
	public void setMaxLines(int num) {
		if (mAdapter != null) {
			mAdapter.setMaxLine(num);
		}
	}

	/**
	 * 点评加载成功后，通知Adapter更新点赞状态
	 */
	public void loadSuccess(){
		if(mAdapter != null){
			mAdapter.thumbUp();
		}
	}
}
