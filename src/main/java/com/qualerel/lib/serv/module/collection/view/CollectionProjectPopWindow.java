/*
 * Shows a full-screen popup grid of project filters and reports which one the user picks. The
 * caller supplies the list and the current selection through setProjects. The inner adapter reads
 * the outer filterList and curSelectPostion fields directly, so a notify after they change redraws
 * the grid. A tap on a different item moves the highlight, calls the listener and dismisses the
 * popup. A tap on the current item, or anywhere outside the grid's items, only dismisses it.
 */
package com.qualerel.lib.serv.module.collection.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.collection.entity.obj.FilterListObject;

import java.util.ArrayList;

public class CollectionProjectPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context mContext;
    private GridView gv_projects;
    private GridAdapter adapter;
    private ArrayList<FilterListObject> filterList = new ArrayList<>();

    public interface OnProjectSelectedListener {
        void onProjectSelected(String projectTag, int selectPosition);
    }

    private int curSelectPostion = 0;
    private OnProjectSelectedListener onProjectSelectedListener;

    public CollectionProjectPopWindow(Context context) {
        mContext = context;
        // Window properties are set before the content view is built. Width and height are
        // MATCH_PARENT, so the root view covers the whole screen.
        setProperties();
        initView();
    }

    private void initView() {
        View rootView =  LayoutInflater.from(mContext).inflate(R.layout.collection_projects_layout, null) ;
        // The root fills the screen, so a tap on it outside the grid's items acts as a tap outside
        // the popup and closes it.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isShowing()) {
                    dismiss();
                }
            }
        });
        gv_projects = (GridView) rootView.findViewById(R.id.gv_projects);
        gv_projects.setOnItemClickListener(this);
        setContentView(rootView);
    }

    private void setProperties() {
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.popupwindow_animation);
    }

    /**
     * The first call creates the adapter and binds it to the grid. Later calls only swap the list
     * and notify, because the adapter reads the field rather than a copy. selectPosition is
     * expected to index into filterList.
     */
    public void setProjects(ArrayList<FilterListObject> filterList, int selectPosition) {
        this.filterList = filterList;
        curSelectPostion = selectPosition;
        if(adapter == null) {
            adapter = new GridAdapter();
            gv_projects.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Tapping the item already selected fires no listener call. For example, with item 0
        // selected, tapping 2 sets the selection to 2, redraws the grid and passes item 2's
        // projectTag with 2 before dismissing.
        if(curSelectPostion == position) {
            dismiss();
        } else {
            curSelectPostion = position;
            adapter.notifyDataSetChanged();
            if(onProjectSelectedListener != null) {
                onProjectSelectedListener.onProjectSelected(adapter.getItem(curSelectPostion).projectTag, position);
            }
            dismiss();
        }
    }

    public void setOnProjectSelectedListener(OnProjectSelectedListener onProjectSelectedListener) {
        this.onProjectSelectedListener = onProjectSelectedListener;
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list shows an empty grid instead of failing.
            return filterList == null ? 0 : filterList.size();
        }

        @Override
        public FilterListObject getItem(int position) {
            return filterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.collection_grid_item_layout, null);
            }

            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_name.setText(getItem(position).tagText);
            // Only the cell whose position equals curSelectPostion is marked selected. Recycled
            // views are reset on every bind, so a stale highlight cannot remain.
            tv_name.setSelected(curSelectPostion == position);
            return convertView;
        }
    }
}
