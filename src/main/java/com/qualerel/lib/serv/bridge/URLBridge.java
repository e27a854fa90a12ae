/*
 * Routes a URL or an IBridge target to a configured action. The URL entry parses the query into a
 * Bundle, reads the web and launch flags from it, and camel-cases project and module. Both entries
 * then meet in one private bridge method, which looks up the BridgeEvent in BridgeConfig and
 * reports a missing event to APMS. That method also checks the caller against the event's
 * visibility, tags the bundle, and builds an interceptor chain of global interceptors followed by
 * the event's own. BridgeExecutor runs the chain, and a single shared instance holds the
 * interceptor registrations.
 */
package com.qualerel.lib.serv.bridge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.apm.entity.obj.APMSLog;
import com.qualerel.lib.serv.apm.perform.PerformanceTrack;
import com.qualerel.lib.serv.bridge.action.ActionFactory;
import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.config.IBridge;
import com.qualerel.lib.serv.bridge.core.BridgeConfig;
import com.qualerel.lib.serv.bridge.core.entity.BridgeEvent;
import com.qualerel.lib.serv.bridge.core.entity.BridgeInterceptor;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.bridge.entity.URI;
import com.qualerel.lib.serv.bridge.entity.URLDissector;
import com.qualerel.lib.serv.bridge.interceptor.Interceptor;
import com.qualerel.lib.serv.bridge.interceptor.InterceptorImpl;
import com.qualerel.lib.serv.utils.ReflectUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class URLBridge {

    public static final String TAG = URLBridge.class.getSimpleName();

    /**
     * Caller bits matched against an event's visibility mask: the URL entry is bit 1 and the inner
     * IBridge entry is bit 2.
     */
    private static final int FLAG_CONDITION_URL = 0x01;
    private static final int FLAG_CONDITION_INNER = 0x02;

    public static final String BRIDGE_FLAG = "urlBridgeFlag";
    public static final String BRIDGE_LAUNCH = "launchFlag";
    public static final String BRIDGE_WEB = "urlBridgeWeb";
    public static final String BRIDGE_MODULE = "urlBridgeModule";
    public static final String BRIDGE_PROJECT = "urlBridgeProject";
    /**
     * Name-to-class registry filled by injectInterceptor and read by DefaultInterceptorImpl when
     * an event names an interceptor.
     */
    private final HashMap<String, Class<? extends Interceptor>> mInterceptorMaps;
    private final List<Class<? extends Interceptor>> mGlobalInterceptors;
    private BridgeConfig mBridgeConfig;
    private InterceptorImpl mInterceptorImpl;

    private URLBridge() {
        mInterceptorMaps = new HashMap<>();
        mGlobalInterceptors = new ArrayList<>();
        mInterceptorImpl = new DefaultInterceptorImpl();
        mBridgeConfig = new BridgeConfig();
    }

    /**
     * Holder idiom: INSTANCE is built on the first get call, and class initialization makes that
     * happen exactly once.
     */
    private static class Singleton {
        private static final URLBridge INSTANCE = new URLBridge();
    }

    public static URLBridge get(){
        return Singleton.INSTANCE;
    }

    /**
     * 为全局添加拦截器，会对所有的拦截任务都生效
     * 但是每个任务执行拦截的顺序会根据全局拦截器添加的顺序
     */
    public void addGlobalInterceptor(Class<? extends Interceptor> interceptor){
        // Duplicates are not checked, so a class added twice is kept twice in the list.
        mGlobalInterceptors.add(interceptor);
    }

    /**
     * 本地拦截器
     */
	public boolean injectInterceptor(String interceptorName, Class<? extends Interceptor> target) {
        boolean result;
        // The first registration wins: a repeated name returns false and leaves the earlier class
        // in place.
        if(mInterceptorMaps.containsKey(interceptorName)){
            result = false;
        } else {
            mInterceptorMaps.put(interceptorName, target);
            result = true;
        }
        return result;
    }

	/**
	 * 通过URL进行路由跳转
	 */
    public void bridge(Context context, String url) {

		if (TextUtils.isEmpty(url)){
            LogCat.e(TAG, "url is empty, please check!");
            return;
        }

        Bundle bundle = new Bundle();
        URI uri = null;
        // A parse failure is swallowed here; the null uri is reported only after the bundle flags
        // are read.
        try {
            uri = URLDissector.dissect(url);
        } catch (RuntimeException e) {
            // A url without "://" and a later "/" can't be parsed: uri stays null.
        }
        if (uri != null) {
            if (uri.data != null) {
                for (String key : uri.data.keySet()) {


                    try {
                        // Each query key is stored twice, as given and camel-cased; e.g.
                        // launch_flag=268435456 sets both launch_flag and launchFlag, which
                        // getIntentFlag then reads.
                        bundle.putString(key, URLDecoder.decode(uri.data.get(key), "UTF-8"));
                        bundle.putString(toCamelCase(key), URLDecoder.decode(uri.data.get(key), "UTF-8"));
                    } catch (Exception e) {
                        bundle.putString(key, uri.data.get(key));
                        bundle.putString(toCamelCase(key), uri.data.get(key));
                    }

                }
            }
        }

        int intentFlag = getIntentFlag(bundle);
        // Only urlBridgeWeb=1 gives request code 1234; any other value, a non-number or a missing
        // key gives -1.
        int requestCode = getWebFlag(bundle) != 1 ? -1 : 1234;
        if (uri == null) {
            LogCat.e(TAG, "url can not be parsed, please check!");
            return;
        }
        // Project and module get the same camel-casing as query keys, so a name such as my_module
        // is looked up as myModule.
        String project = toCamelCase(uri.project);
        String module = toCamelCase(uri.module);

        bridge(
                context,
                url,
                project,
                module,
                bundle,
                requestCode,
                intentFlag,
                FLAG_CONDITION_URL);

    }

    /**
     * The IBridge overloads fill in defaults (a new empty Bundle, request code -1, launch flag -1)
     * and all enter as an inner call.
     */
    public void bridge(Context context, IBridge bridge){
        bridge(context, bridge, -1);
    }

    public void bridge(Context context, IBridge bridge, int requestCode){
        bridge(context, bridge, new Bundle(), requestCode);
    }

    public void bridge(Context context, IBridge bridge, Bundle bundle){
        bridge(context, bridge, bundle, -1);
    }


    public void bridge(Context context, IBridge bridge, Bundle bundle, int requestCode){
        bridge(context, bridge, bundle, requestCode, -1);
    }

    public void bridge(Context context, IBridge bridge, Bundle bundle, int requestCode, int launchFlag){
        bridge(
                context,
                bridge.toString(),
                bridge.project(),
                bridge.module(),
                bundle,
                requestCode,
                launchFlag,
                FLAG_CONDITION_INNER);
    }

    private void bridge(Context context, String url, String project, String module, Bundle bundle, int requestCode, int launchFlag, int refererFlag){
        // Both names are required before the config lookup; an empty one is logged and the call
        // ends.
        if(TextUtils.isEmpty(project)){
            LogCat.e(TAG, "Project is empty or null!");
            return;
        }
        if(TextUtils.isEmpty(module)){
            LogCat.e(TAG, "Module is empty or null!");
            return;
        }

        // URI + project + module --> 桥接点获取
        BridgeEvent bridgeEvent = mBridgeConfig.get(project, module);

        // An unknown project and module pair is posted as a URL bridge error carrying the url, and
        // nothing runs.
        if (bridgeEvent == null) {
            //统计APM
            APMSLog apmsLog = new APMSLog();
            apmsLog.errorCode = APMSLog.TYPE_ERR_URL_BRIDGE;
            apmsLog.reqUrl = url;
            PerformanceTrack.post(apmsLog);
            return ;
        }

        // 当前桥是否可用
        if (!checkBridgePermission(refererFlag, bridgeEvent)) {
            LogCat.printf(TAG, "Permission denied ! Please check the permission (visibility) in your project xml");
            return;
        }

        if (TextUtils.isEmpty(bridgeEvent.getActionType())) {
            Log.e(TAG, "There is no actionType configured in in " + project + ".xml");
            return;
        }

        // The target receives project, module and a "true" bridge flag; with a null bundle these
        // are skipped and BridgeData gets null.
        if (bundle != null) {
            bundle.putString(BRIDGE_PROJECT, project);
            bundle.putString(BRIDGE_MODULE, module);
            bundle.putString(BRIDGE_FLAG, "true");
        }

        BridgeData bridgeData = new BridgeData(bridgeEvent.getActionTarget(), bundle, requestCode, launchFlag);

        try {
            // A null action is only logged. Any exception from creating the action or running the
            // chain, including from interceptors and the action itself, is caught below.
            IAction action = ActionFactory.createAction(bridgeEvent.getActionType());
            if (action != null) {

                List<Interceptor> taskInterceptor = new ArrayList<>();

                // Global interceptors come first, in the order they were added, followed by the
                // event's own in configuration order.
                if(!mGlobalInterceptors.isEmpty()){
                    final int size = mGlobalInterceptors.size();
                    Interceptor globalInterceptor;
                    for(int i = 0; i < size; i++){
                        // Entries for which getTarget returns null are left out of the chain.
                        globalInterceptor = ReflectUtils.getTarget(mGlobalInterceptors.get(i));
                        if(globalInterceptor != null){
                            taskInterceptor.add(globalInterceptor);
                        }
                    }
                }
                if(bridgeEvent.getInterceptorList() != null && !bridgeEvent.getInterceptorList().isEmpty()){
                    for(BridgeInterceptor eventInterceptorObj : bridgeEvent.getInterceptorList()){
                        // create returns null for names not registered or not instantiable;
                        // BridgeExecutor skips such entries.
                        taskInterceptor.add(mInterceptorImpl.create(eventInterceptorObj));
                    }
                }

                BridgeExecutor executor = new BridgeExecutor(context, action, taskInterceptor, bridgeData);
                // exec(null) adds no extra bundle data and starts the chain on the calling thread.
                executor.exec(null);

            } else {
                LogCat.e(TAG, "Action " + bridgeEvent.getActionType() + " has not found!");
            }
        } catch (Exception e) {
            Log.wtf(TAG, e);
        }

    }

    /**
     * 判断调用来源是否满足事件在xml中配置的可见性，未配置时默认允许
     */
    private boolean checkBridgePermission(int visionFlag, BridgeEvent bridgeEvent) {

        // Visibility is a bit mask over the caller flags: "1" allows only URL calls, "2" only
        // inner calls and "3" both; a non-numeric value counts as 3.
        if (!TextUtils.isEmpty(bridgeEvent.getVisibility())) {
            int eventFlag;
            try{
                eventFlag = Integer.parseInt(bridgeEvent.getVisibility());
            } catch (NumberFormatException e){
                eventFlag = 3;
            }
            // E.g. an inner call (2) against visibility "1" gives 2 & 1 = 0 and is denied; against
            // "3" it gives 2 and passes.
            return (visionFlag & eventFlag) > 0;
        } else {
            //未配置
            return true;
        }
    }

    private int getIntentFlag(Bundle bundle) {
        String flagStr = null;
        // A missing or non-numeric launchFlag gives -1.
        if (bundle.containsKey(BRIDGE_LAUNCH)) {
            flagStr = bundle.getString(BRIDGE_LAUNCH);
        }
        int flag = -1;
        if (flagStr != null) {
            try {
                flag = Integer.parseInt(flagStr);
            } catch (NumberFormatException e) {
            }
        }
        return flag;
    }

    private int getWebFlag(Bundle bundle) {
        String flagStr = null;
        // Same parsing as getIntentFlag: a missing or non-numeric urlBridgeWeb gives -1.
        if (bundle.containsKey(BRIDGE_WEB)) {
            flagStr = bundle.getString(BRIDGE_WEB);
        }
        int flag = -1;
        if (flagStr != null) {
            try {
                flag = Integer.parseInt(flagStr);
            } catch (NumberFormatException e) {
            }
        }
        return flag;
    }

    /**
     * Drops each underscore and upper-cases the character after it: a_b_c becomes aBC, a__b
     * becomes aB, and a trailing underscore simply vanishes.
     */
    private String toCamelCase(String s){
        if (s == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(s.length());
        boolean upperCase = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            if (c == '_') {
                upperCase = true;
            } else if (upperCase) {
                sb.append(Character.toUpperCase(c));
                upperCase = false;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private class DefaultInterceptorImpl extends InterceptorImpl {
        @Override
        public Interceptor create(BridgeInterceptor eventInterceptorObj) {
            // Looks up the class by the name from the event config, then binds that name and its
            // configured value to a new instance; an unregistered name or a failed instantiation
            // yields null.
            Class<? extends Interceptor> interceptorCls = mInterceptorMaps.get(eventInterceptorObj.getName());
            if(interceptorCls != null){
                try {
                    Interceptor tmp = interceptorCls.newInstance();
                    tmp.bindName(eventInterceptorObj.getName());
                    tmp.bindValue(eventInterceptorObj.getValue());
                    return tmp;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

}
