package com.qualerel.lib.serv.module.im.fragment;

import com.qualerel.lib.serv.component.fragment.BaseFragment;

/**
 * 线路选择页的列表基类：选中的线路发给 userid
 */
public class IMRouteBaseFragment extends BaseFragment {
    protected String userid;

    public void init(String userid) {
        this.userid = userid;
    }
}
