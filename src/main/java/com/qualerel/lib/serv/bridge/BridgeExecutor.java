/*
 * Runs one bridge task as a chain. Interceptors are taken from the front of the list one at a
 * time, and the action's actEvent fires once the list is used up or abort is called. Each
 * interceptor gets this executor, so one that halts the chain can later resume it through exec or
 * finish it through abort. mInterceptorFlag holds the latest intercept result and decides whether
 * exec may continue.
 */
package com.qualerel.lib.serv.bridge;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.bridge.interceptor.Interceptor;

import java.util.List;

/**
 * 桥接执行器（外界无关）
 *
 */
public final class BridgeExecutor {
    private Context mContext;

    private IAction mBaseAction;

    private List<Interceptor> mInterceptors;
    private BridgeData mBridgeData;
    private int mInterceptorFlag;

    BridgeExecutor(Context context, IAction action, List<Interceptor> interceptorList, BridgeData bridgeData) {
        mContext = context;
        mBaseAction = action;
        mInterceptors = interceptorList;
        mBridgeData = bridgeData;
        // Starts at 1 so the first exec is allowed; a result of -1 from an interceptor makes every
        // later exec return at once.
        mInterceptorFlag = 1;
    }

    /**
     * 执行桥接，可提供Intent中的数据
     */
    public void exec(Bundle bundle){
        if(mInterceptorFlag == -1){
            return;
        }
        if(bundle != null){
            //将参数添加进路由
            mBridgeData.put(bundle);
        }
        loop();
    }

    /**
     * 手动中断桥接
     */
    public void abort(){
        mInterceptors.clear();
        //中断拦截直接进行当前事件
        mBaseAction.actEvent(mContext, mBridgeData);
    }

    private void loop(){
        if(mInterceptors == null || mInterceptors.isEmpty()){
            //传入路由信息
            mBaseAction.actEvent(mContext, mBridgeData);
        } else {
            // Removing instead of indexing means a resumed exec continues with the next
            // interceptor and never repeats one.
            Interceptor interceptor = mInterceptors.remove(0);

            // Null entries, such as unregistered names from URLBridge, and invalid interceptors
            // are skipped without stopping the chain.
            if(interceptor == null || !interceptor.isValid()){
                loop();
            } else {
                Log.i(URLBridge.TAG, "Interceptor " + interceptor.getClass().getSimpleName() + " started!");
                interceptor.setExecutor(this);
                mInterceptorFlag = interceptor.intercept(mContext, mBridgeData);
                // 拦截器未拦截时继续执行下一个
                if(mInterceptorFlag == 0){
                    loop();
                }
            }
        }
    }

}
