package com.qualerel.lib.serv.module.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** Test helper: the texts a screen shows. */
public final class CommentTestSupport {
    private CommentTestSupport() {
    }

    /** Every TextView text under the view, in order. */
    public static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
