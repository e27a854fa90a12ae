package com.zenbevio.pay.sdk.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenbevio.pay.sdk.http.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request to the pay server, off the main thread, with the device's facts and a transcode naming it; a
 * progress dialog shows the text msgId (none for 0) while it runs. The answer goes to onAnswer with its
 * ret_code and ret_msg.
 */
abstract class ServerTask extends AsyncTask<String, Void, JSONObject> {
    protected final Context context;
    private final int msgId;
    private final String transcode;
    private final boolean isTest;
    private ProgressDialog progress;

    ServerTask(Context context, int msgId, String transcode, boolean isTest) {
        this.context = context;
        this.msgId = msgId;
        this.transcode = transcode;
        this.isTest = isTest;
    }

    /** The request's own fields, from the task's params. */
    abstract JSONObject request(String[] params) throws JSONException;

    abstract void onAnswer(JSONObject answer, String retCode, String retMsg);

    @Override
    protected void onPreExecute() {
        if (msgId != 0 && context instanceof Activity && !((Activity) context).isFinishing()) {
            progress = ProgressDialog.show(context, null, context.getString(msgId), true, false);
        }
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        try {
            JSONObject json = request(params);
            json.put("transcode", transcode);
            json.put("device_info", HttpRequester.buildDeviceParams(context));
            return HttpRequester.postSecureRequest(json, transcode, isTest);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onPostExecute(JSONObject answer) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        onAnswer(answer, answer.optString("ret_code"), answer.optString("ret_msg"));
    }
}
