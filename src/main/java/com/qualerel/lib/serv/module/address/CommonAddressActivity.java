/*
 * Shows the signed-in member's saved mailing addresses in a grid and lets the user pick one to
 * return to the caller, edit one, add one, or delete one by long press. getReciverList fills
 * interList from the address web service, and ListViewAdapter draws the grid from that same list.
 * Returns from the edit and add screens, and successful deletes, lead back to a fresh query
 * through onActivityResult and address_handler. addressId and selectAddress are shared by the
 * adapter, the delete dialog and the action bar confirm item. Only that confirm item hands a
 * result back, using code 223. Every request callback decides which of progressBar, listView and
 * mErrorLayout is showing.
 */
package com.qualerel.lib.serv.module.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.address.entity.reqbody.GetReciverListObject;
import com.qualerel.lib.serv.module.address.entity.reqbody.GetReciverListReqBody;
import com.qualerel.lib.serv.module.address.entity.reqbody.RemoveReciverReqBody;
import com.qualerel.lib.serv.module.address.entity.resbody.GetReciverListResBody;
import com.qualerel.lib.serv.module.address.entity.resbody.RemoveReciverResBody;
import com.qualerel.lib.serv.module.address.entity.webservice.AddressParameter;
import com.qualerel.lib.serv.module.address.entity.webservice.AddressWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.NoScrollGridView;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 常用邮寄地址列表页
 */
public class CommonAddressActivity extends BaseActionBarActivity implements
		View.OnClickListener,AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener {

	//传入的默认地址的id
	private static final String ADDRESS_ID 	= "addressId";
	//传入的是否可选中
	private static final String CAN_SELECT= "canSelect";
	//传入参数——联系人名称
	private static final String ADDRESS_NAME = "contactPerson";
	//传入参数——联系人手机号
	private static final String ADDRESS_MOBILE = "contantMobile";

	private NoScrollGridView listView;// 邮寄地址列表
	private ListViewAdapter adapter;
	/**
	 * The adapter reads rows straight from this list by position. It is replaced on each
	 * successful query and cleared before each reload, so the grid stays empty until new data
	 * arrives.
	 */
	private ArrayList<GetReciverListObject> interList = new ArrayList<GetReciverListObject>();
	private LoadErrLayout mErrorLayout;
	private String  mErrorMsg;
	private String mErrorMsgTips;
	private View progressBar;
	private LinearLayout ll_top;
	private TCActionbarSelectedView actionBarView;

	/**
	 * When true the screen is in selection mode: rows show a radio mark, the edit icon is active,
	 * and the confirm menu item is visible.
	 */
	private boolean canSelect=false;
	/**
	 * Id of the row that is currently marked. It starts as the id passed in and changes when a row
	 * is tapped; a null value simply matches no row.
	 */
	private String addressId="";
	/**
	 * The address the confirm item returns. getView sets it when a row's id matches addressId, a
	 * row tap sets it, and deleting the marked row clears it.
	 */
	private GetReciverListObject selectAddress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The bundle is read before initActionBar, because the action bar hides or shows its menu
		// item from canSelect. initUI runs before the first query because the request callbacks
		// touch those views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list);
		initDataFromBundle();
		initActionBar("常用邮寄地址");
		initUI();
		getReciverList();

	}

	/**
	 * Opens the screen in selection mode with addressId pre-marked. The caller receives result
	 * code 223 with extra "recieverObj" when the user confirms.
	 */
	public static final void startActivityForResult(Activity fromActivity,String addressId,int requestCode) {
		Intent intent = new Intent(fromActivity, CommonAddressActivity.class);
		intent.putExtra(CAN_SELECT,true);
		intent.putExtra(ADDRESS_ID,addressId);
		fromActivity.startActivityForResult(intent,requestCode);
	}

	/**
	 * Opens the screen in browse mode, where no result is returned and tapping a row opens the
	 * editor.
	 */
	public static final void startActivity(Activity fromActivity) {
		Intent intent = new Intent(fromActivity, CommonAddressActivity.class);
		intent.putExtra(CAN_SELECT,false);
		fromActivity.startActivity(intent);
	}

	private void initDataFromBundle() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// The default of true only applies when extras exist but lack the key; with no extras
			// at all, canSelect keeps its false initial value.
			canSelect = bundle.getBoolean(CAN_SELECT,true);
			addressId = bundle.getString(ADDRESS_ID);
		}

	}

	//初始化
	private void initUI() {

		// These texts fill the empty-state panel shown when no addresses exist.
		mErrorMsg = "没有常用邮寄地址";
		mErrorMsgTips ="添加之后买票出游更便捷" ;
		listView = (NoScrollGridView) findViewById(R.id.common_address_lv);// 联系人
		mErrorLayout = (LoadErrLayout)findViewById(R.id.rl_err);
		progressBar = findViewById(R.id.progressBar);
		ll_top = (LinearLayout)findViewById(R.id.ll_top);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		ll_top.setOnClickListener(this);
		adapter = new ListViewAdapter(getApplicationContext());
		listView.setAdapter(adapter);
		// Both retry paths do the same thing: show the spinner, hide the error panel and query
		// again.
		mErrorLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
			@Override
			public void noWifiState() {
				progressBar.setVisibility(View.VISIBLE);
				mErrorLayout.setVisibility(View.GONE);
				// 获取常用邮寄地址
				getReciverList();
			}

			@Override
			public void noResultState() {
				progressBar.setVisibility(View.VISIBLE);
				mErrorLayout.setVisibility(View.GONE);
				// 获取常用邮寄地址
				getReciverList();
			}
		});
	}


	// 获取所有常用邮寄地址列表
	public void getReciverList() {
		// The query sends only the member id held in MemoryCache.
		GetReciverListReqBody contactList = new GetReciverListReqBody();
		contactList.memberId = MemoryCache.Instance.getMemberId();
		sendRequestWithNoDialog(RequesterFactory.create(this,new AddressWebService(AddressParameter.QUERY_RECIVER), contactList), new IRequestListener() {

			@Override
			public void onCanceled(CancelInfo cancelInfo) {
				// Rows that are already loaded stay on screen after a cancel; only an empty list
				// switches to the no-address panel, with its button hidden.
				progressBar.setVisibility(View.GONE);
				if(interList.size()!=0){
					listView.setVisibility(View.VISIBLE);
					mErrorLayout.setVisibility(View.GONE);
				}else{
					listView.setVisibility(View.GONE);
					mErrorLayout.setVisibility(View.VISIBLE);
					mErrorLayout
							.errShow(mErrorMsg,R.drawable.icon_no_result_address);
					mErrorLayout.setNoResultTips(mErrorMsgTips);
					mErrorLayout.setNoResultBtnGone();

				}
			}

			@Override
			public void onError(ErrorInfo err, RequestInfo requestInfo) {
				progressBar.setVisibility(View.GONE);
				if(interList.size()!=0){
					listView.setVisibility(View.VISIBLE);
					mErrorLayout.setVisibility(View.GONE);
				}else{
					listView.setVisibility(View.GONE);
					mErrorLayout.setVisibility(View.VISIBLE);
					mErrorLayout.errShow(err, null);
					mErrorLayout.setNoResultIcon(R.drawable.icon_no_result_address);
					mErrorLayout.setNoResultBtnGone();
				}
			}

			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				// The list is made visible before the null check, so when the content can't be
				// read only the list changes and the spinner keeps showing.
				ResponseContent<GetReciverListResBody> de = jsonResponse.getResponseContent(GetReciverListResBody.class);
				listView.setVisibility(View.VISIBLE);
				if (de != null) {
					progressBar.setVisibility(View.GONE);
					GetReciverListResBody update = de.getBody();
					// The list is replaced, not appended to: three returned entries leave exactly
					// three rows.
					interList.clear();
					for (GetReciverListObject contact : update.reciverList) {
						interList.add(contact);
					}
					if(interList.size()==0){
						listView.setVisibility(View.GONE);
						mErrorLayout.setVisibility(View.VISIBLE);
						mErrorLayout
								.errShow(mErrorMsg,R.drawable.icon_no_result_address);
						mErrorLayout.setNoResultTips(mErrorMsgTips);
						mErrorLayout.setNoResultBtnGone();

					}else{
						listView.setVisibility(View.VISIBLE);
						mErrorLayout.setVisibility(View.GONE);
					}

					// This redraw runs in both branches, after the list has been replaced.
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onBizError(JsonResponse jsonResponse,
								   RequestInfo requestInfo) {
				progressBar.setVisibility(View.GONE);
				// Like onCanceled, loaded rows are kept; in the empty case the message comes from
				// the response header, with mErrorMsg passed alongside.
				if(interList.size()!=0){
					listView.setVisibility(View.VISIBLE);
					mErrorLayout.setVisibility(View.GONE);
				}else{
					listView.setVisibility(View.GONE);
					mErrorLayout.setVisibility(View.VISIBLE);
					mErrorLayout
							.errShow(jsonResponse.getHeader(),mErrorMsg);
					mErrorLayout.setNoResultTips(mErrorMsgTips);
					mErrorLayout.setNoResultIcon(R.drawable.icon_no_result_address);
					mErrorLayout.setNoResultBtnGone();
				}
			}
		});
	}


	//删除邮寄地址
	public void removeReciver(String reciverId) {
		RemoveReciverReqBody remove = new RemoveReciverReqBody();
		remove.memberId = MemoryCache.Instance.getMemberId();
		remove.reciverId = reciverId;
		// Callers hide the list before calling this. The failure and cancel paths show it again,
		// while the success path leaves it hidden until the reload repopulates it.
		sendRequestWithNoDialog(RequesterFactory.create(this,new AddressWebService(AddressParameter.REMOVE_RECIVER), remove), new IRequestListener() {

			@Override
			public void onCanceled(CancelInfo cancelInfo) {
				listView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(ErrorInfo err, RequestInfo requestInfo) {
				listView.setVisibility(View.VISIBLE);
				UiKit.showToast("删除失败", CommonAddressActivity.this);
			}

			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				ResponseContent<RemoveReciverResBody> de = jsonResponse.getResponseContent(RemoveReciverResBody.class);
				// On success, message what=2 makes address_handler clear the list and start a new
				// query, whose onSuccess shows the grid again.
				listView.setVisibility(View.GONE);
				if (de != null) {
					UiKit.showToast("删除成功", CommonAddressActivity.this);
					Message msg=new Message();
					msg.what=2;
					address_handler.sendMessage(msg);

				}

			}

			@Override
			public void onBizError(JsonResponse jsonResponse,
								   RequestInfo requestInfo) {
				listView.setVisibility(View.VISIBLE);
				UiKit.showToast("删除失败", CommonAddressActivity.this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The add row logs a tracking event, then opens the new-address screen pre-filled with the
		// contact name and mobile extras.
		if(v==ll_top){
			Track.getInstance(mActivity).sendCommonEvent(mActivity,"a_1208", "yjdz_add");
			GetReciverListObject getReciverListObject = null;
			// Extras can exist without these keys, in which case the name and mobile come back
			// null from the bundle.
			if(getIntent().getExtras()!=null){
				getReciverListObject = new GetReciverListObject();
				getReciverListObject.reciverName = getIntent().getExtras().getString(ADDRESS_NAME);
				getReciverListObject.reciverMobileNumber = getIntent().getExtras().getString(ADDRESS_MOBILE);
			}
			// Request code 3 is never checked, because onActivityResult branches on the result
			// code.
			NewAddressActivity.startActivityForResult(this,getReciverListObject,3);
		}
	}

	
	//删除邮寄地址
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position,
			long id) {
		// The long-press dialog deletes only on "BTN_RIGHT"; "BTN_LEFT" just logs a tracking
		// event.
		CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity,new CommonShowInfoDialogListener(){

			@Override
			public void refreshUI(String sType) {
				if (sType.equals("BTN_RIGHT")) {
					Track.getInstance(mActivity).sendCommonEvent(mActivity,"a_1208", "yjdz_delete_1");					
					String reciverId=interList.get(position).id;
					// Clearing selectAddress stops the confirm item from returning an address that
					// is being deleted; addressId itself is left unchanged.
					if(reciverId.equals(addressId)){
						selectAddress=null;
					}
					listView.setVisibility(View.GONE);
					removeReciver(reciverId);
				}else if(sType.equals("BTN_LEFT")){
					Track.getInstance(mActivity).sendCommonEvent(mActivity,"a_1208", "yjdz_delete_0");
				}
				
			}
			
		},0, "您确定要删除该地址？","取消","确定");
		dialog.showdialog();
		// Returning true consumes the long press, so onItemClick is not also delivered for it.
		return true;
	}

	//进入修改邮寄地址
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only browse mode opens the editor here. In selection mode the click listener that
		// getView puts on each row handles taps.
		if (!canSelect) {
			Intent intent = new Intent(getApplicationContext(),AlterAddressActivity.class);
			intent.putExtra("recieverObj", interList.get(position));
			intent.putExtra("isCanDelete", true);
			startActivityForResult(intent, 1);
			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Message msg = new Message();
		// The switch is on resultCode, so any child returning 1, 3 or 4 takes these branches
		// whatever the request code was. Codes 1 (edited) and 3 (added) reload the list; code 4
		// deletes the id returned in "reciverId".
		switch (resultCode) {
			case 1:
				// The list is emptied before the handler redraws, so the old rows disappear while
				// the new query runs.
				interList.clear();
				msg.what = 1;
				address_handler.sendMessage(msg);
				progressBar.setVisibility(View.VISIBLE);
				mErrorLayout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);

				// 获取常用邮寄地址
				getReciverList();
				break;
			case 4:

				// 删除指定id地址
				String reciverId = intent.getStringExtra("reciverId");
				listView.setVisibility(View.GONE);
				removeReciver(reciverId);

				break;
			case 3:
				interList.clear();
				msg.what = 3;
				address_handler.sendMessage(msg);
				progressBar.setVisibility(View.VISIBLE);
				mErrorLayout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);

				// 获取常用邮寄地址
				getReciverList();

				break;
			default:
				break;
		}
	}

	// 内部类
	public final class ViewHolder {
		public ImageView icon;
		public TextView nickname;
		public TextView tv_moblie;
		private ImageView iv_check;
		public TextView address;
		public RelativeLayout rl_common_address;
		public TextView tv_line;
	}


	/**
	 * getItem returns null and getItemId returns 0, so click handlers look up interList by
	 * position instead.
	 */
	public class ListViewAdapter extends BaseAdapter {
		private LayoutInflater flater;

		public ListViewAdapter(Context context) {
			this.flater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return interList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			final GetReciverListObject reciverObj = interList.get(position);
			String reciverId=reciverObj.id;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = flater.inflate(R.layout.address_list_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.nickname = (TextView) convertView
						.findViewById(R.id.nickname);
				holder.address = (TextView)convertView.findViewById(R.id.address);
				holder.iv_check = (ImageView)convertView.findViewById(R.id.iv_check);
				holder.tv_moblie = (TextView)convertView.findViewById(R.id.tv_moblie);
				holder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the last row gets the single-line background, and it is set only here.
			if(position==getCount()-1){
				convertView.setBackgroundResource(R.drawable.selector_cell_single_line);
			}
			// The top divider shows only on the first row.
			if(position==0){
				holder.tv_line.setVisibility(View.VISIBLE);
			}else{
				holder.tv_line.setVisibility(View.GONE);
			}
			if(canSelect){
				holder.iv_check.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(R.drawable.icon_edit_common);
				// Drawing has a side effect here: the row that matches addressId becomes
				// selectAddress. For example, opening with addressId "A" when A is in the list
				// lets confirm return A without any tap.
				if(reciverId.equals(addressId)){
					holder.iv_check.setImageResource(R.drawable.radiobtn_common_selected);
					selectAddress = interList.get(position);
				}else{
					holder.iv_check.setImageResource(R.drawable.radiobtn_common_rest);
				}
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A tap moves the mark: both fields are updated and the grid is redrawn,
						// so the radio images follow the tapped row.
						selectAddress = reciverObj;
						addressId = reciverObj.id;
						adapter.notifyDataSetChanged();
					}
				});
				// In selection mode the edit icon opens the editor with delete turned off, since
				// !canSelect is false here. An edit returning code 1 reloads the list.
				holder.icon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(),
                                AlterAddressActivity.class);
                        intent.putExtra("recieverObj", (Serializable)interList.get(position));
                        intent.putExtra("isCanDelete", !canSelect);
                        startActivityForResult(intent, 1);						
					}
				});
			}else{
				holder.iv_check.setVisibility(View.GONE);
			}
			String phone = reciverObj.reciverMobileNumber;
			String userName = reciverObj.reciverName;
			holder.nickname.setText(userName);
			holder.tv_moblie.setText(phone);
			String reciverProvinceName = reciverObj.reciverProvinceName;
			String reciverCityName = reciverObj.reciverCityName;
			String reciverDistrictName = reciverObj.reciverDistrictName;
			String reciverStreetAddress = reciverObj.reciverStreetAddress;
			// The parts are joined with no separators, and a null part shows up as the text "null"
			// through Java string concatenation.
			String address=reciverProvinceName+reciverCityName+reciverDistrictName+reciverStreetAddress;
			holder.address.setText(address);
			return convertView;
		}
	}
	
	/**
	 * What 1 and 3 only redraw the grid after onActivityResult has already cleared the list and
	 * started a query. What 2 comes from a successful delete and does the clearing and reloading
	 * itself.
	 */
	Handler address_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				adapter.notifyDataSetChanged();
				break;
			case 2:
				adapter.notifyDataSetChanged();
				interList.clear();
				progressBar.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				getReciverList();

				break;
			case 3:
				adapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The confirm item sends selectAddress back to the caller and closes the screen, or shows a
	 * toast when nothing is marked. It is visible only in selection mode.
	 */
	private void initActionBar(String title) {

		actionBarView = new TCActionbarSelectedView(mActivity);
		TCActionBarInfo actionbarInfo = new TCActionBarInfo();
		actionBarView.setActionbarTitle(title);
		actionbarInfo.setTitle("确定");
		actionbarInfo.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick() {
				if(selectAddress==null){
					UiKit.showToast("请选择邮寄地址",mActivity);
				}else{
					Intent data = new Intent();
					data.putExtra("recieverObj", selectAddress);
					setResult(223,data);
					finish();
				}	
			}
		});
		actionBarView.setSingleActionbarItem(actionbarInfo);
		if(canSelect){
			actionBarView.getSingleMenuItem().setVisibility(View.VISIBLE);
		}else{
			actionBarView.getSingleMenuItem().setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// A tracking event is logged before the default back handling, which closes the screen
		// without setting a result here.
		Track.getInstance(mActivity).sendCommonEvent(mActivity,"a_1208", "yjdz_back");
		super.onBackPressed();
	}
}
