/*
 * Shows a cascading three-column destination filter built over a tree of DestinationCityNode. Each
 * node's subLevels says how many levels lie below it: "0" means a leaf, "1" one more, "2" two
 * more. Tapping a non-leaf fills the next column. With one level below a first-column node, the
 * middle column is hidden and the children go straight to the right column. Tapping a leaf commits
 * it to the listener, records the three chosen positions in selectedMap, shares the map with the
 * controller, and asks the activity to refresh its tab 200 ms later. resetFilter rebuilds the
 * columns from cityNodes and selectedMap, or requests data when no nodes are loaded.
 */
package com.qualerel.lib.serv.module.destination.filter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.destination.DestinationActivity;
import com.qualerel.lib.serv.module.destination.controller.DestFilterController;
import com.qualerel.lib.serv.module.destination.entity.obj.DestinationCityNode;
import com.qualerel.lib.serv.module.destination.filter.adapter.DestFirstAdapter;
import com.qualerel.lib.serv.module.destination.filter.adapter.DestSecondAdapter;
import com.qualerel.lib.serv.module.destination.filter.adapter.DestThirdAdapter;
import com.qualerel.lib.serv.module.destination.filter.adapter.DestinationBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 目的地三级筛选布局
 *
 */
public class DestinationFilterLayout extends LinearLayout {
    /**
     * The level constants are both the selectedMap keys and the values compared with a node's
     * currentLevel.
     */
    public static final String LEVEL_FIRST = "1";
    public static final String LEVEL_SECOND = "2";
    public static final String LEVEL_THIRD = "3";
    /**
     * Compared with a node's subLevels to decide which column a tap fills.
     */
    public static final String SUB_LEVEL_NULL = "0";//最后一级
    public static final String SUB_LEVEL_ONE = "1";//有两级
    public static final String SUB_LEVEL_TWO = "2";//有三级

    private ListView lv_filter_first; // 一级Item
    private ListView lv_filter_second;// 二级Item
    private ListView lv_filter_third; // 三级Item

    private RequestDataCallBack requestDataCallBack;
    private DestinationFilterListener filterListener;

    private DestFirstAdapter destFirstAdapter;
    private DestSecondAdapter destSecondAdapter;
    private DestThirdAdapter destThirdAdapter;
    /**
     * Maps a level key to the chosen row position in that column. The same map object is handed to
     * the controller, and may be replaced by one passed to setSelectedFilterMap.
     */
    private HashMap<String, Integer> selectedMap = new HashMap<>(); //记录选中的Item
    private ArrayList<DestinationCityNode> cityNodes = new ArrayList<>();

    private DestinationActivity mActivity;
    private DestFilterController destFilterController;

    public interface RequestDataCallBack {
        /**
         * The only call shown passes true, from resetFilter when no nodes have been loaded yet.
         */
        void requestData(boolean isOTAInfoRequested);
    }

    public DestinationFilterLayout(DestinationActivity activity, DestFilterController destFilterController) {
        super(activity);
        mActivity = activity;
        this.destFilterController = destFilterController;
        // initView runs in the constructor, so the three adapters exist before any setter or
        // resetFilter is called.
        initView();
    }

    public void setFilterListener(DestinationFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setRequestDataCallBack(RequestDataCallBack requestDataCallBack) {
        this.requestDataCallBack = requestDataCallBack;
    }

    private void initView() {
        inflate(getContext(), R.layout.destination_filter_layout, this);
        // Full width, with the height fixed to the filterbar_view_max_height dimension.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.filterbar_view_max_height)));
        setBackgroundColor(getResources().getColor(R.color.main_white));
        lv_filter_first = (ListView) findViewById(R.id.lv_filter_left);
        lv_filter_second = (ListView) findViewById(R.id.lv_filter_middle);
        lv_filter_third = (ListView) findViewById(R.id.lv_filter_right);

        destFirstAdapter = new DestFirstAdapter(getContext());
        destSecondAdapter = new DestSecondAdapter(getContext());
        destThirdAdapter = new DestThirdAdapter(getContext());

        lv_filter_first.setAdapter(destFirstAdapter);
        lv_filter_second.setAdapter(destSecondAdapter);
        lv_filter_third.setAdapter(destThirdAdapter);
    }

    /**
     * 初始化3级筛选数据
     */
    public void setFilterData(ArrayList<DestinationCityNode> destinationNodes) {
        // A null list keeps the nodes already held instead of clearing them.
        if (destinationNodes != null) {
            cityNodes = destinationNodes;
        }
    }

    public void setSelectedFilterMap(HashMap<String, Integer> selectedFilterMap) {
        if (selectedFilterMap != null) {
            // The caller's map is kept by reference, so later taps write into it directly.
            selectedMap = selectedFilterMap;
        } else {
            // A null map clears the current map in place, so any holder of the same object, such
            // as the controller, sees it emptied too.
            selectedMap.clear();
        }
    }

    /**
     * 切换到当前tab时与其他tab的状态进行同步
     */
    public void resetFilter() {
        //之前没有赋值cityNodes，从筛选列表过来时第一次会是空，这时抓取新的数据
        if (!cityNodes.isEmpty()) { // 已经拿到过初始化数据了
            //之前选中条目的position
            int selectPosFirst = selectedMap.containsKey(LEVEL_FIRST) ? selectedMap.get(LEVEL_FIRST) : 0;
            // A missing level falls back to 0 so the node lists below can still be indexed. The
            // highlight setters below use -1 instead, meaning no highlighted row.
            int selectPosSecond = selectedMap.containsKey(LEVEL_SECOND) ? selectedMap.get(LEVEL_SECOND) : 0;
            int selectPosThird = selectedMap.containsKey(LEVEL_THIRD) ? selectedMap.get(LEVEL_THIRD) : 0;
            //初始化选中时的position
            destFirstAdapter.setInitSelectedPosition(selectedMap.containsKey(LEVEL_FIRST) ? selectedMap.get(LEVEL_FIRST) : -1);
            destSecondAdapter.setInitSelectedPosition(selectedMap.containsKey(LEVEL_SECOND) ? selectedMap.get(LEVEL_SECOND) : -1);
            destThirdAdapter.setInitSelectedPosition(selectedMap.containsKey(LEVEL_THIRD) ? selectedMap.get(LEVEL_THIRD) : -1);

            //记录之前的pos，用来判断是点击还是滑动
            destFirstAdapter.setRecordedPosition(selectPosFirst);
            // The recorded positions are what the click handlers later compare with the initial
            // selection to tell whether the first two columns changed.
            destSecondAdapter.setRecordedPosition(selectPosSecond);
            destThirdAdapter.setRecordedPosition(selectPosThird);
            setListViewData(lv_filter_first, cityNodes, LEVEL_FIRST);
            // subLevels "2": the middle column shows the chosen first node's children, and the
            // right column shows the children of the middle row at selectPosSecond. Example: with
            // selectedMap {1:2, 2:0, 3:4}, first-column row 2 is expanded, its child 0 fills the
            // right column, and the lists scroll to rows 2, 0 and 4. Stored positions must be in
            // range for the current tree, or get throws.
            if (TextUtils.equals("2", cityNodes.get(selectPosFirst).subLevels)) {
                lv_filter_second.setVisibility(VISIBLE);
                setListViewData(lv_filter_second, cityNodes.get(selectPosFirst).nodes, LEVEL_SECOND);
                setListViewData(lv_filter_third, cityNodes.get(selectPosFirst).nodes.get(selectPosSecond).nodes, LEVEL_THIRD);
            } else if (TextUtils.equals("1", cityNodes.get(selectPosFirst).subLevels)) {
                lv_filter_second.setVisibility(GONE);
                setListViewData(lv_filter_third, cityNodes.get(selectPosFirst).nodes, LEVEL_THIRD);
            } else {
                // A leaf first node, or any other subLevels value, returns before the setSelection
                // calls, so no list is scrolled.
                return;
            }
            lv_filter_first.setSelection(selectPosFirst);
            lv_filter_second.setSelection(selectPosSecond);
            lv_filter_third.setSelection(selectPosThird);
        } else { // 初始化数据时为空，抓取初始化数据
            // With no nodes loaded, the host is asked to fetch them and no column is filled here.
            if (requestDataCallBack != null) {
                requestDataCallBack.requestData(true);
            }
        }
    }

    /**
     * 设置ListView的数据
     *
     * @param listView     需要设置的lv
     * @param destNodes    需要显示的Item数据
     * @param currentLevel 当前筛选的级数
     */
    private void setListViewData(final ListView listView, final ArrayList<DestinationCityNode> destNodes,
                                 final String currentLevel) {
        // An unrecognised level gives no adapter, and the call does nothing.
        final DestinationBaseAdapter adapter = getAdapter(currentLevel);
        if (listView != null && adapter != null) {
            adapter.setDestinationNodes(destNodes);
            adapter.notifyDataSetChanged();
            // Each fill replaces this adapter's click listener. The new listener captures this
            // listView and level, so taps act on the latest data set into the column.
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    final DestinationCityNode nodeItem = (DestinationCityNode) listView.getItemAtPosition(position);
                    if (nodeItem != null) {
                        if (SUB_LEVEL_NULL.equals(nodeItem.subLevels)) {
                            if (filterListener != null) {
                                filterListener.commitFilter(nodeItem);
                            }

                            // The first two positions come from the adapters' recorded rows and
                            // the third from the tapped row. The controller then receives the same
                            // map object.
                            selectedMap.put(LEVEL_FIRST, destFirstAdapter.getRecordPosition());
                            selectedMap.put(LEVEL_SECOND, destSecondAdapter.getRecordPosition());
                            selectedMap.put(LEVEL_THIRD, position);
                            destFilterController.setSelectedPositionMap(selectedMap);
                            // commitFilter runs synchronously first. The activity's tab refresh
                            // runs 200 ms later on this view's message queue.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.crossRefreshTab(nodeItem);
                                }
                            }, 200);
                            //若非最后一级Item
                        } else {
                            //不管是一级、二级还是三级点击时，都清空三级Item的选中位置，保证第三级无选中
                            destThirdAdapter.setInitSelectedPosition(-1);
                            // Recording the tapped row here is what updateSelectedPosition and the
                            // leaf branch later read as this column's choice.
                            adapter.setRecordedPosition(position);
                            adapter.notifyDataSetChanged();
                            //1. 一级Item且只有两级时
                            if (LEVEL_FIRST.equals(currentLevel) && SUB_LEVEL_ONE.equals(nodeItem.subLevels)) {
                                // The clicked column is the first one and the node has exactly one
                                // level below, so the middle column is skipped.
                                lv_filter_second.setVisibility(GONE);
                                //若两次点击一级Item位置相同
                                if (destFirstAdapter.getInitSelectedPosition() == destFirstAdapter.getRecordPosition()) {
                                    //设置三级选中以前选中的position
                                    destThirdAdapter.setInitSelectedPosition(selectedMap.containsKey(LEVEL_THIRD) ? selectedMap.get(LEVEL_THIRD) : -1);
                                }
                                setListViewData(lv_filter_third, nodeItem.nodes, LEVEL_THIRD);//填充三级数据
                            } else if (LEVEL_FIRST.equals(nodeItem.currentLevel)) { //2. 节点为一级时
                                // Reached for a node whose own currentLevel is "1" when the
                                // one-level-below case did not apply. The middle column is shown
                                // again and starts from its first row.
                                lv_filter_second.setVisibility(VISIBLE);
                                // Resetting to 0 before updateSelectedPosition means the earlier
                                // right-column highlight is restored only if the saved middle
                                // choice was also row 0.
                                destSecondAdapter.setRecordedPosition(0); // 填充二级时，默认选中第一个
                                updateSelectedPosition();
                                setListViewData(lv_filter_second, nodeItem.nodes, LEVEL_SECOND);//填充二级数据
                                // Example: a first node with children [A, B] puts A's children in
                                // the right column. A node with no children clears the right
                                // column by passing null.
                                if (nodeItem.nodes != null && nodeItem.nodes.size() > 0) {//默认选中二级第一个，填充三级数据
                                    setListViewData(lv_filter_third, nodeItem.nodes.get(0).nodes, LEVEL_THIRD);
                                } else {
                                    setListViewData(lv_filter_third, null, LEVEL_THIRD);/*清空三级*/
                                }
                                //3. 节点为二级时
                            } else if (LEVEL_SECOND.equals(nodeItem.currentLevel)) {
                                // Restoring the highlight before filling lets the right column
                                // show the saved row when the first two choices match the saved
                                // ones.
                                updateSelectedPosition();
                                setListViewData(lv_filter_third, nodeItem.nodes, LEVEL_THIRD);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 一二级选中位置未变时，恢复右边列之前的选中状态
     */
    private void updateSelectedPosition() {
        // Example: first column initial 2 and recorded 2, middle initial 1 and recorded 1, so the
        // right column gets the saved level-3 row. If the middle tap was row 3 instead, the right
        // column keeps the -1 set earlier in the click handler, so nothing is highlighted.
        if (destFirstAdapter.getInitSelectedPosition() == destFirstAdapter.getRecordPosition()
                && destSecondAdapter.getInitSelectedPosition() == destSecondAdapter.getRecordPosition()) {
            destThirdAdapter.setInitSelectedPosition(selectedMap.containsKey(LEVEL_THIRD) ? selectedMap.get(LEVEL_THIRD) : -1);
        }
    }

    /**
     * 根据级数获取对应的Adapter
     *
     * @param currentLevel 筛选的级数
     * @return adapter
     */
    private DestinationBaseAdapter getAdapter(String currentLevel) {
        // Maps a level key to its column's adapter, or null for any other value.
        return LEVEL_FIRST.equals(currentLevel) ? destFirstAdapter
                : LEVEL_SECOND.equals(currentLevel) ? destSecondAdapter
                : LEVEL_THIRD.equals(currentLevel) ? destThirdAdapter
                : null;
    }

    // 置空
    public void resetAdapter() {
        // Only the adapters' data is emptied. cityNodes and selectedMap are kept, so a later
        // resetFilter can rebuild the columns from them.
        if (destFirstAdapter != null) {
            destFirstAdapter.setDestinationNodes(null);
            destFirstAdapter.notifyDataSetChanged();
        }
        if (destSecondAdapter != null) {
            destSecondAdapter.setDestinationNodes(null);
            destSecondAdapter.notifyDataSetChanged();
        }
        if (destThirdAdapter != null) {
            destThirdAdapter.setDestinationNodes(null);
            destThirdAdapter.notifyDataSetChanged();
        }
    }
}
