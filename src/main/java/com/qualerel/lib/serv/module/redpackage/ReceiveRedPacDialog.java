/*
 * Shows a full-screen red packet dialog (title, hint, image) and runs a share-then-claim flow. The
 * constructor starts a background download of the share image. The first tap on the share area
 * shares through WXShareUtil. When notifyShared is called, the dialog sends the claim request
 * behind a loading dialog. The claim callback updates hasReceived, reports to
 * ReceiveRedPacCallBack, or switches the button to retry. Later taps retry the claim or, once it
 * has been received, ask IReloadRedPacList to reload.
 */
package com.qualerel.lib.serv.module.redpackage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.ShareI;
import com.qualerel.lib.serv.module.redpackage.entity.obj.ReceiveRedPacObj;
import com.qualerel.lib.serv.module.redpackage.entity.reqbody.GenerateBindRedPacReqBody;
import com.qualerel.lib.serv.module.redpackage.entity.resbody.GenerateBindRedPacResBody;
import com.qualerel.lib.serv.module.redpackage.entity.webservice.RedPacParameter;
import com.qualerel.lib.serv.module.share.WXShareUtil;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 领取红包弹框
 */
public class ReceiveRedPacDialog extends Dialog implements View.OnClickListener ,ShareI{
	/**
	 * Height-to-width ratio of the receive image. For example, a 960 px wide image gets a height
	 * of (int)(960*0.75) = 720 px.
	 */
	public static final float IV_RATIO = 3f/4f;
	private ImageView iv_close,iv_share;//关闭，分享
	private TextView tv_title,tv_hint;//标题，提示语
	private ImageView iv_receive;//领取的图片
	private TextView tv_share;
	private BaseActionBarActivity activity;
	private LinearLayout ll_share;
	/**
	 * Set only by notifyShared. While false, a tap on ll_share starts a share instead of a claim.
	 */
	private boolean hasShared = false;//是否已分享到朋友圈
	/**
	 * Set only by a successful claim. After that, a tap on ll_share reloads the list instead of
	 * claiming again.
	 */
	private boolean hasReceived = false;//红包是否已领取
	private ReceiveRedPacObj receiveRedPacObj;
	private ReceiveRedPacCallBack receiveRedPacCallBack;
	private IReloadRedPacList reloadRedPacImpl;
	private String mProjectTag;
	private String extendInfo;
	/**
	 * Written from the download thread started in the constructor. It stays null if the URL is
	 * empty or the download fails, and in that case sendWebpage receives null.
	 */
	private Bitmap shareBmp;//分享的图片

	/**
	 * The context must be a BaseActionBarActivity, or the cast below throws ClassCastException.
	 * The image download starts here, before the dialog is shown, so it has time to finish before
	 * the user shares.
	 */
	public ReceiveRedPacDialog(Context context,ReceiveRedPacObj redPacObj,String projectTag) {
		super(context, R.style.Dialog_Fullscreen);
		this.receiveRedPacObj = redPacObj;
		this.mProjectTag = projectTag;
		activity = (BaseActionBarActivity)context;
		if(redPacObj!=null){
			getBitmap(redPacObj.shareImg);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redpackage_receive_pac_layout);
		setProperties();
		initView();
		initContent();
	}

	/**
	 * When screen metrics are cached, the window spans the full screen width and height. Otherwise
	 * the window keeps the width and height set by the dialog style.
	 */
	private void setProperties(){
		getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		if(MemoryCache.Instance.dm!=null){
			wl.width = MemoryCache.Instance.dm.widthPixels;
			wl.height = WindowManager.LayoutParams.MATCH_PARENT;
		}
		wl.gravity = Gravity.CENTER;
		getWindow().setAttributes(wl);
		getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_box));
	}

	private void initView(){
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_share = (TextView)findViewById(R.id.tv_share);
		ll_share = (LinearLayout)findViewById(R.id.ll_share);
		iv_close = (ImageView)findViewById(R.id.iv_close);
		iv_share = (ImageView)findViewById(R.id.iv_share);
		iv_receive = (ImageView)findViewById(R.id.iv_receive);
		tv_hint = (TextView)findViewById(R.id.tv_hint);
		if(MemoryCache.Instance.dm!=null){
			//iv_receive两边的margin值各20dp
			int width = MemoryCache.Instance.dm.widthPixels-DimenUtils.dip2px(activity,20)*2;
			int height = (int)(width*IV_RATIO);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
			iv_receive.setLayoutParams(lp);
		}
		iv_close.setOnClickListener(this);
		ll_share.setOnClickListener(this);
	}

	private void initContent(){
		if(receiveRedPacObj!=null){
			tv_title.setText(receiveRedPacObj.showTitle);
			tv_hint.setText(receiveRedPacObj.showHint);
			activity.imageLoader.displayImage(receiveRedPacObj.showImg,iv_receive,R.drawable.bg_yyhb_default);
		}
	}

	public void setExtendInfo(String extendInfo) {
		this.extendInfo = extendInfo;
	}

	/**
	 * Decodes the URL stream on a new thread, then scales the result to a fixed 150x150 px,
	 * ignoring aspect ratio. Malformed URL and IO errors are swallowed. The original bitmap is
	 * recycled unless createScaledBitmap returned that same object.
	 */
	private void getBitmap(final String imgUrl){
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(!TextUtils.isEmpty(imgUrl)){
					Bitmap bmp = null;
					try {
						bmp = BitmapFactory.decodeStream(new URL(imgUrl).openStream());
					} catch (MalformedURLException e) {
					} catch (IOException e) {
					}
					if(bmp!=null){
						shareBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
						if(bmp!=shareBmp){
							bmp.recycle();
						}
					}
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		// With an unshared packet, a tap shares. With a shared but unclaimed packet, it retries
		// the claim. With a claimed packet, it triggers the reload callback if one is set.
		if(v==iv_close){
			Track.getInstance(activity).sendCommonEvent(activity,"a_1082","guanbi");
			dismiss();
		}else if(v==ll_share){
			if(hasShared){
				if(!hasReceived){
					Track.getInstance(activity).sendCommonEvent(activity,"a_1082","zaishishi");
					receiveRedPac();
				}else{
					if(reloadRedPacImpl!=null){
						reloadRedPacImpl.onReLoadRedPacList();
					}
				}
			}else{
				shareToFriendCircle();
			}
		}
	}

	/**
	 * Does nothing without a packet object. The dialog adds itself to the application's
	 * activityList only when that list exists. The claim is not sent here; it waits for
	 * notifyShared.
	 */
	private void shareToFriendCircle(){
		if(receiveRedPacObj!=null){
            Track.getInstance(activity).sendCommonEvent(activity, "a_1082", "^1402^[" + mProjectTag + "]");
            if(TongChengDiaryApplication.getInstance().activityList != null) {
                TongChengDiaryApplication.getInstance().activityList.add(this);
            }
			WXShareUtil.getInstance(activity).sendWebpage(true, receiveRedPacObj.shareUrl, receiveRedPacObj.shareTitle,
					receiveRedPacObj.shareText, shareBmp);
		}
	}

	@Override
	public void notifyShared() {
		hasShared = true;
		receiveRedPac();
	}
	/**
	 * 领取红包
	 */
	private void receiveRedPac(){
		GenerateBindRedPacReqBody reqbody = new GenerateBindRedPacReqBody();
		reqbody.memberId = MemoryCache.Instance.getMemberId();
		reqbody.projectTag = mProjectTag;
		reqbody.activityId = "8793";
		reqbody.extendInfo = extendInfo;
		WebService service = new WebService(RedPacParameter.GENERATE_BIND_RED_PACKAGE);
		Requester request = RequesterFactory.create(activity,service,reqbody);
		DialogConfig.Builder builder = new DialogConfig.Builder();
		builder.cancelable(false);
		builder.loadingMessage(R.string.receive_red_pac_hint);
		activity.sendRequestWithDialog(request,builder.build(),receiveReqCallBack);
	}

	private IRequestCallback receiveReqCallBack = new IRequestCallback(){

		@Override
		public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
			GenerateBindRedPacResBody resbody = jsonResponse.getResponseBody(GenerateBindRedPacResBody.class);
			if(resbody!=null){
				UiKit.showToast(resbody.resultDesc,activity.getApplicationContext());
			}
			// Set even when the response body is null, so a success response always counts as
			// received.
			hasReceived = true;
			if(receiveRedPacCallBack!=null){
				receiveRedPacCallBack.onReceiveRedPac(true);
			}
		}

		@Override
		public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
			UiKit.showToast(jsonResponse.getRspDesc(),activity.getApplicationContext());
			if(receiveRedPacCallBack!=null){
				receiveRedPacCallBack.onReceiveBizErr(jsonResponse.getRspDesc());
			}
			// On a business error the dialog closes, and any retry is left to the
			// ReceiveRedPacCallBack handler.
			dismiss();
		}

		@Override
		public void onError(ErrorInfo err, RequestInfo requestInfo) {
			UiKit.showToast(err.getDesc(),activity);
			// hasReceived stays false here, so the next tap on ll_share retries the claim.
			setShareBtnStatus();
		}
	};

	public void setReceiveRedPacCallBack(ReceiveRedPacCallBack receiveRedPacCallBack) {
		this.receiveRedPacCallBack = receiveRedPacCallBack;
	}

	public void setReloadRedPacImpl(IReloadRedPacList reloadRedPacImpl) {
		this.reloadRedPacImpl = reloadRedPacImpl;
	}

	public interface ReceiveRedPacCallBack{
		/**
		 * 领取红包成功
		 * @param isReceived
		 */
		public void onReceiveRedPac(boolean isReceived);

		/**
		 * 领取失败
		 * @param errDesc
		 */
		public void onReceiveBizErr(String errDesc);
	}

	public interface IReloadRedPacList{
		public void onReLoadRedPacList();
	}

	public void setShareBtnStatus(){
		tv_share.setText("再试试");
		iv_share.setVisibility(View.GONE);
		// Pins ll_share to its current laid-out width, so the shorter label and the hidden icon do
		// not shrink the button.
		ll_share.getLayoutParams().width = ll_share.getWidth();
	}
}
