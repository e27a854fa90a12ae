/*
 * Abstract tag that builds its own view for a given Context.
 */
package com.qualerel.lib.serv.ui.view.template.tag;

import android.content.Context;
import android.view.View;

public abstract class BaseCellTag {

    public abstract View generateTagView(Context context);
}
