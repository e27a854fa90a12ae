package com.qualerel.lib.serv.module.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** Test helper: the texts a screen shows, and the view showing one. */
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

    /** The first visible TextView under the view showing this text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
