/*
 * Shows each way of building a confirm dialog through CommonDialogFactory, with one public method
 * per variant, and each method shows the dialog at once on the given context. The variants add
 * button labels, click handlers that show a toast, text styled through Html.fromHtml, gravity, and
 * the cancelable and dismissable flags. show10 and show11 build the same dialog, first with
 * separate calls and then as one chain.
 */
package com.qualerel.lib.serv.ui.dialog.demo;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.utils.UiKit;

/**
 * 常用面板Demo示例
 */
public class CommonDialogDemo {

    public void show00(final Context context) {
        // Only the content text is passed, so the buttons and layout come from the factory's
        // defaults.
        CommonDialogFactory.create(context, "是否放弃删除？").show();
    }

    public void show01(final Context context) {
        CommonDialogFactory.createConfirm(context, "是否放弃删除？").show();
    }

    public void show02(final Context context) {
        // One button, labelled by the third argument, with no click handler given.
        CommonDialogFactory.createSingle(context, "是否放弃删除？", "才不").show();
    }

    public void show03(final Context context) {
        // Same single button, but a click now shows a toast; context is final so the anonymous
        // listener can capture it.
        CommonDialogFactory.createSingle(context, "是否放弃删除？", "才不", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiKit.showToast("从未放弃删除", context);
            }
        }).show();

    }

    public void show04(final Context context) {
        // The flags are chained after the factory call and before show, so they are set before the
        // dialog appears.
        CommonDialogFactory.createSingle(context, "是否放弃删除？", "才不", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiKit.showToast("从未放弃删除", context);
            }
        }).cancelable(true).dismissable(false).show();
    }

    public void show05(final Context context) {
        // Html.fromHtml turns the font tag into a colored span, so the content accepts a
        // CharSequence and not only a String.
        CommonDialogFactory.createSingle(context, Html.fromHtml("是否放弃<font color='red'>删除</font>？"), "才不").show();
    }

    public void show06(final Context context) {
        // Styling applies to the button label here, not the content.
        CommonDialogFactory.createSingle(context, "是否放弃删除？", Html.fromHtml("<font color='red'>才不</font>")).show();
    }

    public void show07(final Context context) {
        // gravity is chained like the other setters and returns the dialog, so show can follow
        // directly.
        CommonDialogFactory.create(context, "是否放弃删除？").gravity(Gravity.CENTER).show();
    }

    public void show08(final Context context) {
        CommonDialogFactory.createDouble(context, "是否放弃删除？", "放弃", "不放弃").show();
    }

    public void show09(final Context context) {
        // The first listener belongs to the first label and the second to the second, in the same
        // order as the labels.
        CommonDialogFactory.createDouble(context, "是否放弃删除？", "放弃", "不放弃", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiKit.showToast("已放弃删除", context);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiKit.showToast("从未放弃删除", context);
            }
        }).show();
    }

    public void show10(final Context context) {
        // Starting from an empty dialog means every part below must be set by hand before show.
        CommonDialogFactory.CommonDialog dialog = CommonDialogFactory.create(context);
        dialog.gravity(Gravity.RIGHT);
        dialog.dismissable(false);
        dialog.cancelable(false);
        dialog.content("是否放弃删除？");
        // The left button gets its label and its listener in two calls, while the right button
        // gets both in one.
        dialog.left("放弃");
        dialog.left(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiKit.showToast("已放弃删除", context);
            }
        });
        dialog.right("才不", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiKit.showToast("从未放弃删除", context);
            }
        });
        dialog.show();
    }

    public void show11(final Context context) {
        // The same setup as show10, possible because each setter returns the dialog itself.
        CommonDialogFactory.create(context).gravity(Gravity.RIGHT).dismissable(false).cancelable(false).content("是否放弃删除？").left("放弃").left(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiKit.showToast("已放弃删除", context);
            }
        }).right("才不", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiKit.showToast("从未放弃删除", context);
            }
        }).show();
    }
}
