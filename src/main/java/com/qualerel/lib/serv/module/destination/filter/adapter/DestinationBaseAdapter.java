/*
 * Holds the shared state for the three destination level adapters: the node list, a click
 * listener, and two marked positions that subclasses read in getView to style rows. Callers set
 * nodes and positions through the setters, and none of these calls notifyDataSetChanged, so the
 * caller must do that for the list to redraw.
 */
package com.qualerel.lib.serv.module.destination.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.qualerel.lib.serv.module.destination.entity.obj.DestinationCityNode;

import java.util.ArrayList;

/**
 * 目的地列表基类
 */
public abstract class DestinationBaseAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    protected AdapterView.OnItemClickListener itemClickListener;
    /**
     * Kept by reference, so later changes to the passed list show up here.
     */
    private ArrayList<DestinationCityNode> nodes; //目的地列表
    /**
     * Both positions start at -1, which matches no row since list positions begin at 0.
     */
    protected int initSelectedPosition = -1;
    protected int recordPosition = -1;

    public DestinationBaseAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setDestinationNodes(ArrayList<DestinationCityNode> destCityNodes) {
        nodes = destCityNodes;
    }

    public void setInitSelectedPosition(int position) {
        initSelectedPosition = position;
    }

    public int getInitSelectedPosition() {
        return initSelectedPosition;
    }

    public void setRecordedPosition(int position) {
        recordPosition = position;
    }

    public int getRecordPosition() {
        return recordPosition;
    }

    @Override
    public int getCount() {
        return nodes == null ? 0 : nodes.size();
    }

    @Override
    public DestinationCityNode getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id changes whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
