/*
 * Wraps the TalkingData ad-tracking (TalkingDataAppCpa) and analytics (TCAgent) SDKs behind one
 * lazily created shared instance. init reads two on/off switches from SharedPreferences, caches
 * them in fields and starts each SDK only if its switch is on. Every later reporting call checks
 * the cached ad-tracking switch, or the analytics switch for onEvent, before reaching its SDK.
 * Order and payment amounts are given in yuan as floats and turned into integer fen before they
 * are sent. When Config's debug flag is set, each call also shows what it reported in a long
 * toast.
 */
package com.qualerel.lib.serv.module.talkingdata;

import android.content.Context;
import android.text.TextUtils;

import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.utils.UiKit;

import java.math.BigDecimal;

public class TalkingDataClient {

    public static int NONE_UNIT_PRICE = 0;
    /**
     * Sentinel price values offered to callers. MULTI_UNIT_PRICE passed through getIntegerPriceFen
     * becomes "-0.01", then -1 fen.
     */
    public static float MULTI_UNIT_PRICE = -0.01f;
    public static int NONE_PRODUCT_AMOUNT = -1;
    /**
     * Member id sent with orders and payments when MemoryCache has no member id.
     */
    public static String NO_MEMBER_ORDER_FLAG = "no_member_order";

    /**
     * Cached switch states. Both stay false until init runs, so every reporting method does
     * nothing before then.
     */
    private boolean isAdTrackingOpen;
    private boolean isAnalyticsOpen;

    private static TalkingDataClient instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static TalkingDataClient getInstance() {
        if (instance == null) {
            instance = new TalkingDataClient();
        }
        return instance;
    }

    /**
     * The switches must be read before the two SDK init helpers run, because they test the cached
     * fields. Values saved later by saveTalkingDataSwitcher only take effect when init runs again.
     */
    public void init(Context context) {
        isAdTrackingOpen = getAdTrackSwitcher();
        isAnalyticsOpen = getAnalyticsSwitcher();
        initAdTracking(context);
        initAnalyticsSDK(context);
    }

    private boolean canUseAdTracking() {
        return isAdTrackingOpen;
    }

    private boolean canUseAnalytics() {
        return isAnalyticsOpen;
    }

    /**
     * 初始化推广sdk
     *
     * @param context
     */
    private void initAdTracking(Context context) {
        if (canUseAdTracking()) {
            TalkingDataAppCpa.init(context, "YOUR_TALKINGDATA_APPCPA_APP_ID", MemoryCache.Instance.getRefId());
            showValueToast("REFID = 8888", context);
        }
    }

    /**
     * 初始化统计sdk
     *
     * @param context
     */
    private void initAnalyticsSDK(Context context) {
        if (canUseAnalytics()) {
            // Turns off the SDK's own logging and enables reporting of uncaught exceptions for
            // this analytics session.
            TCAgent.LOG_ON = false;
            TCAgent.init(context, "YOUR_TALKINGDATA_ANALYTICS_APP_ID", MemoryCache.Instance.getRefId());
            TCAgent.setReportUncaughtExceptions(true);
            showValueToast("REFID = 8888", context);
        }
    }

    /**
     * 注册成功
     *
     * @param context
     */
    public void onRegister(Context context) {
        if (canUseAdTracking()) {
            showValueToast("memerId = " + MemoryCache.Instance.getMemberId(), context);
            // Registration and login are both reported with the member id cached in MemoryCache at
            // call time.
            TalkingDataAppCpa.onRegister(MemoryCache.Instance.getMemberId());
        }
    }

    /**
     * 用户登录
     *
     * @param context
     */
    public void onLogin(Context context) {
        if (canUseAdTracking()) {
            showValueToast("memerId = " + MemoryCache.Instance.getMemberId(), context);
            TalkingDataAppCpa.onLogin(MemoryCache.Instance.getMemberId());
        }
    }

    /**
     * @param context
     * @param linkUrl 深度链接地址
     */
    public void onReceiveDeepLink(Context context, String linkUrl) {
        if (canUseAdTracking()) {
            showValueToast("linkUrl = " + linkUrl, context);
            TalkingDataAppCpa.onReceiveDeepLink(linkUrl);
        }
    }

    /**
     * 订单生成成功
     *
     * @param context
     * @param projectTag  产品标识
     * @param orderId     订单id
     * @param productName 产品名称
     * @param productId   产品id
     * @param totalPrice  订单总价
     * @param unitPrice   单价
     * @param amount      此项订单的数量
     */
    public void onOrderSuccess(Context context, String projectTag, String orderId, String productName,
                               String productId, float totalPrice, float unitPrice, int amount) {
        if (canUseAdTracking()) {

            // Both prices become integer fen. For example, a unit price of 12.5f gives 1250 and a
            // total of 25.0f gives 2500.
            int intUnitPrice = getIntegerPriceFen(unitPrice);
            int intTotalPrice = getIntegerPriceFen(totalPrice);

            // The order carries one item. The total and the item unit price are in fen and the
            // currency is fixed to CNY.
            Order order = Order.createOrder(orderId, intTotalPrice, "CNY")
                    .addItem(productId, projectTag, productName, intUnitPrice, amount);
            // TextUtils.isEmpty treats null and "" alike, so either one sends NO_MEMBER_ORDER_FLAG
            // instead of a member id.
            String memberId = TextUtils.isEmpty(MemoryCache.Instance.getMemberId()) ? NO_MEMBER_ORDER_FLAG : MemoryCache.Instance.getMemberId();
            TalkingDataAppCpa.onPlaceOrder(memberId, order);
            showValueToast("ProjectTag = " + projectTag + "\norderId = " + orderId
                    + "\nproductName = " + productName + "\nproductId = " + productId
                    + "\ntotalPrice = " + intTotalPrice + "\nunitPrice = " + intUnitPrice + "\namount = " + amount
                    + "\nmemberId = " + memberId, context);
        }
    }

    /**
     * 订单支付成功
     *
     * @param context
     * @param orderId    订单id
     * @param totalPrice 支付金额
     * @param payType    支付类型
     */
    public void onPaySuccess(Context context, String orderId, float totalPrice, String payType) {
        if (canUseAdTracking()) {

            // The paid amount is converted the same way as order prices, so 99.9f is reported as
            // 9990 fen.
            int intTotalPrice = getIntegerPriceFen(totalPrice);

            String memberId = TextUtils.isEmpty(MemoryCache.Instance.getMemberId()) ? NO_MEMBER_ORDER_FLAG : MemoryCache.Instance.getMemberId();
            TalkingDataAppCpa.onOrderPaySucc(memberId, orderId, intTotalPrice, "CNY", payType);
            showValueToast("orderId = " + orderId + "\ntotalPrice = " + intTotalPrice + "\npayType = " +
                    payType + "\nmemberId = " + memberId, context);
        }
    }

    /**
     * 浏览产品页面
     *
     * @param context
     * @param projectTag  产品标识
     * @param productId   产品id
     * @param productName 产品名称
     * @param unitPrice   单价
     */

    public void onViewProductDetail(Context context, String projectTag, String productId,
                                    String productName, float unitPrice) {
        if (canUseAdTracking()) {

            int intUnitPrice = getIntegerPriceFen(unitPrice);
            TalkingDataAppCpa.onViewItem(productId, projectTag, productName, intUnitPrice);
            showValueToast("productId = " + productId + "\nprojectTag = " + projectTag
                    + "\nproductName = " + productName + "\nunitPrice = " + intUnitPrice, context);
        }
    }

    /**
     * <p>将以元为单位的价格转换为以分为单位的整数，先转为字符串再用BigDecimal乘以100
     *
     * @param price 价格
     * @return int 返回分
     */
    public int getIntegerPriceFen(float price) {
        String bStr = String.valueOf(price);
        BigDecimal b = new BigDecimal(bStr);
        BigDecimal one = new BigDecimal(100);
        return new BigDecimal(b.multiply(one).intValue()).intValue();
    }

    /**
     * "0" switches a feature off, and any other string leaves it on. The saved values are read
     * only by init.
     */
    public void saveTalkingDataSwitcher(String adtrackSwitcher, String analyticsSwitcher) {
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();
        sp.putString("ad_tracking", adtrackSwitcher);
        sp.putString("ad_analytics", analyticsSwitcher);
        sp.commitValue();
    }

    public boolean getAdTrackSwitcher() {
        // A missing key defaults to "1", so tracking is on unless exactly "0" was stored.
        // getAnalyticsSwitcher follows the same rule.
        String result = SharedPreferencesUtils.getInstance().getString("ad_tracking", "1");
        return !"0".equals(result);
    }

    public boolean getAnalyticsSwitcher() {
        String result = SharedPreferencesUtils.getInstance().getString("ad_analytics", "1");
        return !"0".equals(result);
    }

    public void onEvent(Context context, String eventId, String eventLabel) {
        // Custom events depend on the analytics switch, not the ad-tracking switch. The toast
        // shows the event id under the word "label".
        if (canUseAnalytics()) {
            TCAgent.onEvent(context, eventId, eventLabel);
            showValueToast("label = " + eventId + "\nvalue = " + eventLabel, context);
        }
    }

    private boolean isNeedToast() {
        return Config.IS_OPEN_TALKING_DATA_TOAST;
    }

    /**
     * Toasts appear only while Config.IS_OPEN_TALKING_DATA_TOAST is true, so turning that flag off
     * silences every debug message here.
     */
    private void showValueToast(String content, Context context) {
        if (isNeedToast()) {
            UiKit.showToastLong(content, context);
        }
    }

    private void showValueDialog(String content, Context context) {
        if (isNeedToast()) {
            // Dialog version of the debug message, under the same Config flag. A tap outside the
            // dialog closes it.
            CommonShowInfoDialog infoDialog = new CommonShowInfoDialog(context, 8, content, "", "确认");
            infoDialog.setCanceledOnTouchOutside(true);
            infoDialog.showdialog();
        }
    }
}
