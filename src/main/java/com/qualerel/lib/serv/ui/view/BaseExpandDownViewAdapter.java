package com.qualerel.lib.serv.ui.view;

import android.widget.BaseAdapter;

/**
 * Adapter of ExpandDownView's option list; the view hands it the options to show.
 */
public abstract class BaseExpandDownViewAdapter extends BaseAdapter {

    abstract void setOptions(Object[] options);

    public abstract Object[] getOptions();
}
