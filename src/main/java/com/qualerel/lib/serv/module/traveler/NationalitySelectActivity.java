/*
 * Lets the user pick a nationality from a country list fetched from the server, grouped by first
 * letter, and hands the choice back to the calling screen. onCreate reads any preselected
 * nationality from the launching intent, makes both error-layout buttons retry, and sends the
 * request. A successful response is appended to nationalityList, and initData then builds the
 * sectioned main list and a side bar of letters. Touching a letter scrolls the main list to that
 * letter's section. Tapping a row returns its text with RESULT_OK and finishes; request failures
 * show the error layout instead.
 */
package com.qualerel.lib.serv.module.traveler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.webservice.FlightParameter;
import com.qualerel.lib.serv.module.traveler.entity.obj.NationalityInfo;
import com.qualerel.lib.serv.module.traveler.entity.reqbody.GetNationalityInfoReqBody;
import com.qualerel.lib.serv.module.traveler.entity.resbody.GetNationalityInfoResBody;
import com.qualerel.lib.serv.module.traveler.view.adapter.NationalityItemAdapter;
import com.qualerel.lib.serv.module.traveler.view.adapter.NationalityListAdapter;
import com.qualerel.lib.serv.module.traveler.view.adapter.SeparatedListAdapter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 国籍选择
 */
public class NationalitySelectActivity extends BaseActionBarActivity {
    private ListView lv_nationality;
    private ListView lv_tag;
    private SeparatedListAdapter mCityListAdapter;
    /**
     * Filled only by addAll in onSuccess and read by initData; nothing in this class clears it
     * between requests.
     */
    private ArrayList<NationalityInfo> nationalityList = new ArrayList<NationalityInfo>();
    /**
     * Starts as "" and becomes null if the intent carries no "nationality" extra, so initData
     * checks both null and empty before using it.
     */
    private String nationality = "";
    private LoadErrLayout errLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nationality_select_activity);
        initFromBundle();
        initView();
        getNationalityInfo();
    }

    private void initFromBundle() {
        Bundle extras = getIntent().getExtras();
        try {
            // getExtras() returns null when the intent has no extras; the resulting exception is
            // caught here and nationality keeps its initial "".
            nationality = extras.getString("nationality");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        setActionBarTitle("国籍选择");
        lv_nationality = (ListView) findViewById(R.id.lv_nationality);
        lv_tag = (ListView) findViewById(R.id.lv_tag);

        errLayout = (LoadErrLayout) findViewById(R.id.rl_err);
        // Both the no-network and no-result states re-run the same request, which hides this
        // layout again before sending.
        errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noWifiState() {
                getNationalityInfo();
            }

            @Override
            public void noResultState() {
                getNationalityInfo();
            }
        });
    }

    /**
     * 无数据处理
     */
    private void solveErrNull() {
        // Called for business errors; it only shows the no-result state and leaves the two lists'
        // visibility unchanged.
        errLayout.setVisibility(View.VISIBLE);
        errLayout.setNoResultBtnVisible();
        errLayout.errShow("查无结果");
        errLayout.setNoResultTips("");
        errLayout.setNoResultIcon(R.drawable.icon_no_result_collection);
        errLayout.setNoResultBtnText(R.string.common_no_collection_button_msg);
    }

    private void initData() {

        ArrayList<String> headers = new ArrayList<String>();
        HashMap<String, ArrayList<String>> sectionMap = new HashMap<String, ArrayList<String>>();
        ArrayList<String> tagList = new ArrayList<String>();
        // Example: entries (A, "阿富汗|阿尔巴尼亚"), (B, "巴西"), (A, "安哥拉") give headers [A, B], section A
        // = [阿富汗, 阿尔巴尼亚, 安哥拉] and section B = [巴西]. Letters keep their first-seen order, and a
        // repeated letter adds to its earlier section even when the entries are not adjacent.
        for (int j = 0; j < nationalityList.size(); j++) {
            NationalityInfo info = nationalityList.get(j);
            String title = info.firstLetter;
            if (!headers.contains(title)) {
                headers.add(title);
                sectionMap.put(title, new ArrayList<String>());
            }
            if (!TextUtils.isEmpty(info.countryCNName)) {
                // One entry may hold several names separated by "|"; each becomes its own row. The
                // pipe is escaped because split takes a regular expression.
                String[] strs = info.countryCNName.split("\\|");
                ArrayList<String> nationalities = new ArrayList<String>();
                for (String string : strs) {
                    nationalities.add(string);
                }
                sectionMap.get(title).addAll(nationalities);
            }
            // tagList ends up with the same letters in the same order as headers, including
            // letters whose section stays empty.
            if (!tagList.contains(title)) {
                tagList.add(title);
            }
        }

        mCityListAdapter = new SeparatedListAdapter(this);

        for (int j = 0; j < headers.size(); j++) {
            String key = headers.get(j);
            ArrayList<String> cityList = sectionMap.get(key);
            // Letters whose entries had no Chinese names get no section, although they still
            // appear in the side bar.
            if (cityList.size() > 0) {
                // When the preselected nationality is in this section, its index within the
                // section is passed to the item adapter.
                if (nationality != null && nationality.length() > 0 && cityList.contains(nationality)) {
                    mCityListAdapter.addSection(key, new NationalityItemAdapter(
                            this, cityList, cityList.indexOf(nationality)));
                } else {
                    mCityListAdapter.addSection(key, new NationalityItemAdapter(
                            this, cityList));
                }
            }

        }

        mCityListAdapter.getIndexList();
        lv_nationality.setAdapter(mCityListAdapter);
        lv_nationality.setFocusable(true);
        lv_nationality
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The result is the trimmed text shown in the row's list_item_tv, not an
                        // id or code from NationalityInfo.
                        RelativeLayout layout = (RelativeLayout) view;
                        TextView tv = (TextView) layout
                                .findViewById(R.id.list_item_tv);
                        // 取得该国籍
                        String nationalityName = tv.getText().toString()
                                .trim();
                        sendResult(nationalityName);
                    }
                });

        // tag列表所有信息
        final String[] tags = tagList.toArray(new String[0]);
        lv_tag.setAdapter(new NationalityListAdapter(layoutInflater, tags));

        ViewTreeObserver vto = lv_tag.getViewTreeObserver();
        // The side bar's real size is known only after layout, so on the first pre-draw the height
        // and width are copied into its adapter and the adapter is refreshed. The iListHeight == 0
        // check keeps this from repeating once a height is recorded, and returning true lets
        // drawing go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (((NationalityListAdapter) lv_tag.getAdapter()).iListHeight == 0) {
                    ((NationalityListAdapter) lv_tag.getAdapter()).iListHeight = lv_tag.getHeight();
                    ((NationalityListAdapter) lv_tag.getAdapter()).iListWidth = lv_tag.getWidth();
                    ((NationalityListAdapter) lv_tag.getAdapter()).notifyDataSetChanged();
                }
                return true;
            }

        });

        lv_tag.setOnTouchListener(new View.OnTouchListener() {
            int touchIndex;
            String tagName = "";

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // event.getX(),event.getY()为左上角为原点的坐标
                touchIndex = lv_tag.pointToPosition((int) event.getX(),
                        (int) event.getY());
                // pointToPosition gives -1 for a point outside any row, so such touches are
                // ignored; a position past the last letter is clamped to the last letter.
                if (touchIndex >= 0) {
                    if (touchIndex >= tags.length) {
                        touchIndex = tags.length - 1;
                    }
                    tagName = tags[touchIndex % tags.length];
                    // Nothing happens when the touched row equals the adapter's iSel.
                    if (touchIndex != ((NationalityListAdapter) lv_tag.getAdapter()).iSel) {
                        // The letter is first looked up among the adapter's section headers, then
                        // converted to a position in the flat list, and setSelection jumps there.
                        // A letter with no section gives -1 and is skipped.
                        int headersIndex = mCityListAdapter.headers
                                .getPosition(tagName);
                        if (headersIndex != -1) {
                            int index = mCityListAdapter
                                    .getPosition(headersIndex);
                            if (index != -1) {
                                lv_nationality.setSelection(index);
                            }
                        }
                    }
                }
                // Consuming every touch event lets a finger dragged along the side bar keep moving
                // the main list.
                return true;
            }
        });

    }

    /**
     * 发送选中的国籍信息，返回上一界面
     */
    private void sendResult(String nationality) {
        // 抛送给上一个界面信息
        Intent data = new Intent();
        // The caller reads the chosen name under this key.
        data.putExtra("selectNationality", nationality);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 获取国籍信息
     */
    private void getNationalityInfo() {
        // Hides any earlier error state so a retry starts from a clean screen.
        errLayout.setVisibility(View.GONE);

        GetNationalityInfoReqBody getNationalityInfoReqBody = new GetNationalityInfoReqBody();
        getNationalityInfoReqBody.deviceId = MemoryCache.Instance.deviceId;
        WebService service = new WebService(FlightParameter.GET_COUNTRY_LIST);
        // The request goes through the base class helper with a default DialogConfig, and the
        // callback below handles its outcome.
        sendRequestWithDialog(RequesterFactory.create(mActivity,service,getNationalityInfoReqBody), new DialogConfig.Builder().build(),new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse , RequestInfo requestInfo) {
                // A null response skips the parsing but still shows the lists and runs initData
                // with whatever is already in nationalityList. A missing content or body returns
                // early and leaves the screen unchanged.
                if (jsonResponse != null) {
                    ResponseContent<GetNationalityInfoResBody> responseContent = jsonResponse.getResponseContent(GetNationalityInfoResBody.class);
                    if (responseContent == null)
                        return;
                    GetNationalityInfoResBody getNationalityInfoResBody = responseContent.getBody();
                    if(getNationalityInfoResBody == null)
                        return;

                    nationalityList.addAll(getNationalityInfoResBody.interFlightCountryList);
                }

                lv_nationality.setVisibility(View.VISIBLE);
                lv_tag.setVisibility(View.VISIBLE);
                // initData creates new adapters on every call, so each successful request rebuilds
                // both lists from the whole accumulated nationalityList.
                initData();

            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse , RequestInfo requestInfo) {
                solveErrNull();
            }

            @Override
            public void onError(ErrorInfo errorInfo , RequestInfo requestInfo) {
                // On a request error both lists are hidden, and the error layout shows a state
                // derived from errorInfo; its buttons then call getNationalityInfo again.
                lv_nationality.setVisibility(View.GONE);
                lv_tag.setVisibility(View.GONE);
                errLayout.showError(errorInfo,null);
                
            }
        });
    }
}
