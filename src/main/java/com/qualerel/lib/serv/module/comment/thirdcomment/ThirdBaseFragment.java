/*
 * Base frame for third-party comment fragments: it inflates a layout that holds a loading panel, a
 * scroll view with the subclass's body and a divider, and an error layout, and it switches between
 * them. onCreateView runs the subclass hooks in a fixed order: it builds the body view, then reads
 * the arguments, then requests data. A subclass can therefore rely on its body view existing when
 * getBundle runs, and on its arguments being set when requestData runs. Subclasses report results
 * through hideLoadingView, showErrorView, showNoResultView and hasThirdComment.
 */
package com.qualerel.lib.serv.module.comment.thirdcomment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.fragment.BaseFragment;
import com.qualerel.lib.serv.module.comment.list.CommentListActivity;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.netframe.entity.ErrorInfo;

/**
 *
 * 第三方点评
 */
public abstract class ThirdBaseFragment extends BaseFragment implements IThirdComment {

    private static final String RESULT_TIP01 = "暂时还没有点评，敬请期待";
    private static final String RESULT_TIP02 = "赞美或批评我们统统接受，点评一下吧";
    // 无数据页面
    private LoadErrLayout mErrorLayout;

    // 请求数据时loading
    private LinearLayout mLoading;
    private ScrollView mScrollView;
    private LinearLayout mBodyViewContainer;


    /**
     * Only the no-network state retries; a tap in the no-result state does nothing.
     */
    private LoadErrLayout.ErrorClickListener errorClickListener = new LoadErrLayout.ErrorClickListener() {
        @Override
        public void noWifiState() {
            resetLoadData();
        }

        @Override
        public void noResultState() {
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.third_base_fragment, null);
        findViews(root);
        // Must follow findViews so the body view exists, and must come before requestData so the
        // request carries the arguments.
        getBundle(getArguments());
        requestData(getActivity());
        return root;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
    }

    private void findViews(View root) {
        mBodyViewContainer = (LinearLayout) root.findViewById(R.id.ll_view_container);
        mScrollView = (ScrollView) root.findViewById(R.id.scrollView);
        mLoading = (LinearLayout) root.findViewById(R.id.ll_loading);
        mErrorLayout = (LoadErrLayout) root.findViewById(R.id.rl_err);
        mErrorLayout.setErrorClickListener(errorClickListener);

        addBodyView();
        // Sets the default tip, RESULT_TIP01, once the error layout has been found.
        refreshNoResultTips(false);
    }


    private void addBodyView() {
        mBodyViewContainer.addView(createBodyView());
        mBodyViewContainer.addView(createLine(getActivity().getApplicationContext()));
    }


    /**
     * 生成横线
     */
    private View createLine(Context context) {
        // 一条1px的横线
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        View divideLine = new View(context);
        divideLine.setBackgroundColor(getResources().getColor(R.color.main_line));
        divideLine.setLayoutParams(linParams);
        return divideLine;
    }

    protected void hideLoadingView(){
        // Leaves the error layout alone; resetLoadData hides it before a retry, so after a
        // successful retry only the body shows.
        mScrollView.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
    }

    private void showLoadingView(){
        mLoading.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
    }

    private void resetLoadData(){
        showLoadingView();
        mErrorLayout.setVisibility(View.GONE);// 隐藏错误布局
        requestData(getActivity());
    }

    protected void showErrorView(ErrorInfo errInfo,String msg){
        mLoading.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorLayout.showError(errInfo,msg);
    }

    protected void showNoResultView(String msg){
        mLoading.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        // Unlike showErrorView, this passes no ErrorInfo, then swaps in the review icon and hides
        // the no-result button.
        mErrorLayout.showError(null, msg);
        mErrorLayout.setNoResultIcon(R.drawable.icon_no_result_review);
        mErrorLayout.setNoResultBtnGone();
    }

    protected void hasThirdComment(boolean hasComment){
        // Only a CommentListActivity host is told; with any other host this does nothing.
        if(getActivity() instanceof CommentListActivity){
            ((CommentListActivity)getActivity()).hasThirdComment(hasComment);
        }
    }

    /**
     * 刷新无结果提示语
     * @param showWriteComment 是否提示去点评
     */
    public void refreshNoResultTips(boolean showWriteComment){
        // The null check lets callers use this before onCreateView has found the views; such a
        // call is dropped, and findViews later applies RESULT_TIP01.
        if(null != mErrorLayout){
            mErrorLayout.setNoResultTips(showWriteComment ? RESULT_TIP02:RESULT_TIP01);
        }
    }
}
