package com.qualerel.lib.serv.ui.view.pull;

import android.view.View;

/**
 * Lets the pull-to-refresh wrapper set an empty view on its inner list without the list sending it
 * back to the wrapper.
 */
public interface EmptyViewMethodAccessor {

    void setEmptyViewInternal(View emptyView);

    void setEmptyView(View emptyView);
}
