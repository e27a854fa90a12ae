/*
 * Contract for building each section of the write-comment screen: header with its tip text,
 * product, overall and sub-key ratings, picture upload, extra options and content. refreshHeadTip
 * updates the header tip with a current count and a limit text.
 */
package com.qualerel.lib.serv.module.comment.writecomment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 写点评页的各个区块视图
 */
public interface ICommentView {
    View createHeadTopView(Intent intent, String splashTips);

    CharSequence getHeadTopTip(String curValue);

    void refreshHeadTip(String currentNum, String exceedLimit);

    View createProductView(Intent localData);

    View createTotalEvaluationView();

    void createSubKeyEvaluationView();

    View createUploadPictureView();

    View createEvaluationAdditional(LayoutInflater layoutInflater);

    View createCommentContentView();
}
