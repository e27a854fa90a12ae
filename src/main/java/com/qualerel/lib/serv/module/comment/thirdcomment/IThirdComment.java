/*
 * Contract for an external comment page: request data, take a Bundle, build its body view.
 */
package com.qualerel.lib.serv.module.comment.thirdcomment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 第三方点评页
 */
public interface IThirdComment {
    void requestData(Activity activity);

    void getBundle(Bundle bundle);

    View createBodyView();
}
