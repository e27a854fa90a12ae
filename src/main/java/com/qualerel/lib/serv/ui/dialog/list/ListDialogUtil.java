/*
 * Builds DialogBundle entries for phone numbers and online-service links, then shows them in a
 * ListDialog through CommonDialListDialogAdapter. The create methods fill in the display text and
 * a URI whose first argument is 0 for a number and 1 for a URL. Each show method puts its bundles
 * in a list and passes it to showDialog, the one point that builds the adapter and dialog.
 * dailTcPhone(Context, String) skips the list and opens the system dialer.
 */
package com.qualerel.lib.serv.ui.dialog.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.dialog.list.impl.CommonDialListDialogAdapter;
import com.qualerel.lib.serv.ui.dialog.list.model.DialogBundle;
import com.qualerel.lib.serv.ui.dialog.list.model.URI;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨打电话常用操作类
 */
public class ListDialogUtil {

    //----------------------------生成DialogBundle---------------------------------
    public static DialogBundle createURLBundle(String showText, String url) {
        DialogBundle bundle = new DialogBundle();
        bundle.showText = showText;
        // Only the first URI argument sets this apart from createDialBundle: 1 here for the link,
        // 0 there for the number.
        bundle.uri = new URI(1, url);
        return bundle;
    }

    //----------------------------生成DialogBundle---------------------------------
    public static DialogBundle createDialBundle(String phone) {
        DialogBundle bundle = new DialogBundle();
        // The phone number itself is the display text.
        bundle.showText = phone;
        bundle.uri = new URI(0, phone);
        return bundle;
    }

    public static DialogBundle createOnlineCustomerServiceData(Activity activity, String url) {
        DialogBundle bundle = new DialogBundle();
        bundle.showText = activity.getString(R.string.online_customer_service);
        bundle.uri = new URI(1, url);
        return bundle;
    }

    public static DialogBundle createDomesticPhoneData(Activity activity) {
        DialogBundle bundle = new DialogBundle();
        String dailNumber = activity.getString(R.string.domestic_phone_number);
        // Display text joins the label and the number with two spaces, while the URI keeps only
        // the number.
        bundle.showText = activity.getString(R.string.domestic) + "  " + dailNumber;
        bundle.uri = new URI(0, dailNumber);
        return bundle;
    }

    public static DialogBundle createInternationalPhoneData(Activity activity) {
        DialogBundle bundle = new DialogBundle();
        String dailNumber = activity.getString(R.string.international_phone_number);
        bundle.showText = activity.getString(R.string.international) + "  " + dailNumber;
        bundle.uri = new URI(0, dailNumber);
        return bundle;
    }

    //----------------------------弹出Dialog---------------------------------
    public static void showDialog(Activity activity, List<DialogBundle> datas) {
        // Every list dialog here goes through this adapter, and the Builder defaults give a
        // centered dialog with no title.
        CommonDialListDialogAdapter adapter = new CommonDialListDialogAdapter(activity);
        adapter.setData(datas);
        ListDialog listDialog = new ListDialog.Builder(activity).setAdapter(adapter).build();
        listDialog.show();
    }

    public static void showTongchengDialDialog(Activity activity) {
        ArrayList<DialogBundle> datas = new ArrayList<DialogBundle>();
        datas.add(createDomesticPhoneData(activity));
        datas.add(createInternationalPhoneData(activity));
        showDialog(activity, datas);
    }

    public static void dailTcPhone(Context context) {
        // The cast requires that the context really is an Activity.
        showTongchengDialDialog((Activity) context);
    }

    public static void dailTcPhone(Context context, String tel) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // a failed start, such as no app handling the intent, shows an error toast.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
            context.startActivity(intent);
        } catch (Exception e) {
            UiKit.showToast(context.getString(R.string.err_phone_tip), context);

        }
    }


    public static void showOnlineAndTongchengDialDialog(Activity activity, String url) {
        showOnlineAndTongchengDialDialog(activity, url, null, null);
    }

    public static void showOnlineAndTongchengDialDialog(Activity activity, String url, String[] umIds, String[] umTypes) {
        ArrayList<DialogBundle> datas = new ArrayList<DialogBundle>();
        // The online entry comes first only when a URL is given, so the list holds either two or
        // three items.
        if (!TextUtils.isEmpty(url)) {
            datas.add(createOnlineCustomerServiceData(activity, url));
        }
        datas.add(createDomesticPhoneData(activity));
        datas.add(createInternationalPhoneData(activity));

        int size = datas.size();

        // 统计
        for (int i = 0; i < size; i++) {
            DialogBundle bundle = datas.get(i);
            // Tracking IDs line up by list position, not by entry kind: with an empty url,
            // umIds[0] goes to the domestic entry. Extra IDs are ignored, and missing ones leave
            // those fields unset.
            if (umIds != null && umIds.length > i) {
                bundle.umId = umIds[i];
                bundle.umType = umTypes[i];
            }
        }

        showDialog(activity, datas);
    }


    public static void showDialDialog(Activity activity, String dialNumber) {
        // With one argument, the number is both dialed and shown.
        showDialDialog(activity, dialNumber, dialNumber);
    }

    public static void showDialDialog(Activity activity, String dialNumber, String dialContent) {
        ArrayList<DialogBundle> datas = new ArrayList<DialogBundle>();
        DialogBundle inLandBundle = new DialogBundle();
        // The display text and the dialed number can differ, for example a label next to the
        // number it dials.
        inLandBundle.showText = dialContent;
        inLandBundle.uri = new URI(0, dialNumber);
        datas.add(inLandBundle);
        showDialog(activity, datas);
    }

    public static void showOnlineDialog(Activity activity, String url, String umId, String umType) {
        ArrayList<DialogBundle> datas = new ArrayList<DialogBundle>();
        DialogBundle onLineService = createOnlineCustomerServiceData(activity, url);
        // Both values must be non-null for either to be stored.
        if (umId != null && umType != null) {
            onLineService.umId = umId;
            onLineService.umType = umType;
        }
        datas.add(onLineService);
        showDialog(activity, datas);
    }

    public static void showDialog(Activity activity, String[] phones) {
        ArrayList<DialogBundle> data = new ArrayList<DialogBundle>();
        // One entry per number, in array order.
        for (String phone : phones) {
            data.add(createDialBundle(phone));
        }
        showDialog(activity, data);
    }
}
