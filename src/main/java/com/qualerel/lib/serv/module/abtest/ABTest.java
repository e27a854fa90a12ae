/*
 * Fetches A/B test results from a web service, merges them with the results already known, and
 * keeps the merged list both in the in-memory cache and in an on-disk cache; it also reports a
 * single experiment result to a second service. requestConfig sends its request asynchronously
 * and, on success, hands the results to update. Reads go through getABTestResults, which prefers
 * memory and falls back to disk via restore. Writes go through setABTestResults, which updates
 * memory and disk together. save and restore use the same folder, name and element type, so a
 * change to one must be made to the other.
 */
package com.qualerel.lib.serv.module.abtest;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.qualerel.cache.Cache;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.abtest.entity.ABTestParameter;
import com.qualerel.lib.serv.module.abtest.entity.obj.ABTestResult;
import com.qualerel.lib.serv.module.abtest.entity.reqbody.ABExpresultReqBody;
import com.qualerel.lib.serv.module.abtest.entity.reqbody.ABTestConfigReqBody;
import com.qualerel.lib.serv.module.abtest.entity.resbody.ABTestConfigResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.net.impl.Type;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.IService;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * AB测试相关功能
 * */
public class ABTest {
    static final String AB_DIR = "ab_test";
    static final String AB_RESULT = "ab_ret";

    /**
     * 发送Http请求，获取AB测试信息
     * */
    public static void requestConfig(Context context){
        if (context == null) {
            return;
        }

        // Only the application context is captured by the callback, and it is later used for the
        // disk write.
        final Context appContext = context.getApplicationContext();
        final IService abServ = new WebService(ABTestParameter.GET_ABTEST_RESULT);
        Requester abReq = RequesterFactory.create(appContext, abServ, new ABTestConfigReqBody());
        TCHttpTaskHelper helper = TCHttpTaskHelper.create(appContext, Type.OK_HTTP);
        helper.sendRequest(abReq, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                ABTestConfigResBody body = jsonResponse.getResponseBody(ABTestConfigResBody.class);
                if (body != null) {
                    ArrayList<ABTestResult> abResults = body.results;
                    // A missing or empty result list leaves the stored results untouched.
                    if (abResults != null && !abResults.isEmpty()) {
                        ABTest.update(appContext, abResults);
                    }
                }
            }
        });
    }

    /**
     * 收集AB测试实验信息
     * @param expNo
     * @param ret
     * */
    public static void expConfig(String expNo, String ret){
        final IService collectServ = new WebService(ABTestParameter.COLLECT_EXP_RESULT);
        ABExpresultReqBody body = new ABExpresultReqBody();
        body.expNo = expNo;
        body.result = ret;
        Requester abReq = RequesterFactory.create(TongChengDiaryApplication.getInstance(), collectServ, body);
        TCHttpTaskHelper helper = TCHttpTaskHelper.create(TongChengDiaryApplication.getInstance(), Type.OK_HTTP);
        // No callback is given, so the response is not examined.
        helper.sendRequest(abReq, null);
    }


    /**
     * 合并新的AB测试次数据，更新AB测试结果
     *
     * @param context
     * @param newResults
     * */
    public static void update(Context context, ArrayList<ABTestResult> newResults) {
        ArrayList<ABTestResult> oldResults = getABTestResults(context);
        // With nothing stored yet, the new list is stored as is; an empty new list is then dropped
        // by setABTestResults.
        if(oldResults == null || oldResults.isEmpty()){
            setABTestResults(context, newResults);
            return;
        }

        // 融合新旧数据，即保留新数据，将旧的没有更新的数据也合并
        ArrayList<ABTestResult> finalResults = new ArrayList<ABTestResult>();
        finalResults.addAll(newResults);
        // Old results survive only for keys the new list lacks; for example, old keys A,B,C and
        // new keys A,D give the final order A(new),D,B,C.
        HashMap<String, ABTestResult> newMap = arrayToMap(newResults);
        int size = oldResults.size();
        for (int i=0; i<size; i++) {
            ABTestResult result = oldResults.get(i);
            String key = result.key;
            if (!newMap.containsKey(key)) { //新结果没有此key的测试，保留此组key的测试结果
                finalResults.add(result);
            }
        }

        setABTestResults(context, finalResults);
    }

    public static void save(Context context, ArrayList<ABTestResult> results) {
        if (context != null) {
            // The folder is marked undeletable, and dir and name must match those in restore.
            Cache.with(context.getApplicationContext()).load().undeletableFolder().dir(AB_DIR).name(AB_RESULT).writeObject(results, new TypeToken<ArrayList<ABTestResult>>(){}.getType());
        }
    }

    public static ArrayList<ABTestResult> restore(Context context) {
        if (context == null) {
            return null;
        }
        // Returns whatever the cache reads back, which can be null when nothing was saved; the
        // cast to the list type is unchecked.
        return (ArrayList<ABTestResult>) Cache.with(context.getApplicationContext()).load().undeletableFolder().dir(AB_DIR).name(AB_RESULT).readObject(new TypeToken<ArrayList<ABTestResult>>(){}.getType());
    }

    private static HashMap<String, ABTestResult> arrayToMap(ArrayList<ABTestResult> results) {
        HashMap<String, ABTestResult> map = null;
        if (results == null) {
            return map;
        }

        map = new HashMap<String, ABTestResult>();

        int size = results.size();
        for (int i=0; i<size; i++) {
            ABTestResult result = results.get(i);
            // If two results share a key, the later one replaces the earlier in the map, but
            // finalResults in update still keeps every new entry.
            map.put(result.key, result);
        }

        return map;
    }

    private static ArrayList<ABTestResult> getABTestResults(Context context) {
        ArrayList<ABTestResult> results = MemoryCache.Instance.getABResults();
        // An empty in-memory list is treated like a missing one, so the disk copy is consulted.
        if (results == null || results.isEmpty()) {
            results = ABTest.restore(context);
        }
        return results;
    }

    private static void setABTestResults(Context context, ArrayList<ABTestResult> results) {
        // Null or empty lists are never written, so this path cannot clear results that were
        // stored earlier.
        if (results != null && !results.isEmpty()) {
            MemoryCache.Instance.setAbTestResults(results);
            ABTest.save(context, results);
        }
    }
}
