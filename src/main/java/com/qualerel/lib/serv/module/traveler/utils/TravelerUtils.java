/*
 * Static helpers for traveler screens. They look up and replace identifications by type code, map
 * type codes to names and to lists of types, derive gender from an 18-character ID-card number,
 * mask identification numbers for display, and set a view background while keeping its padding.
 * The private constructor prevents instances.
 */
package com.qualerel.lib.serv.module.traveler.utils;

import android.text.TextUtils;
import android.view.View;

import com.qualerel.lib.serv.module.traveler.entity.IdentificationType;
import com.qualerel.lib.serv.module.traveler.entity.obj.Identification;
import com.qualerel.lib.serv.utils.validate.IDCardValidator;

import java.util.ArrayList;

/**
 * 常旅客相关工具类
 */
public class TravelerUtils {

    private TravelerUtils() {}

    /**
     * 根据证件类型值返回证件类型名称
     * @param type
     * @return
     */
    public static String getIdentificationName(String type) {
        // Scans the enum in declaration order and returns the first name whose type code matches,
        // or null when none does.
        String result = null;
        for (IdentificationType velue : IdentificationType.values()) {
            if (velue.getType().equals(type)) {
                result = velue.getName();
                break;
            }
        }

        return result;
    }


    /**
     * @param type          查找的证件类型
     * @param identificationList 证件列表
     * @return
     */
    public static Identification findIdentification(String type, ArrayList<Identification> identificationList) {
        // Returns the first entry whose certType equals type, skipping null entries. Returns null
        // for a null or empty list, an empty type, or no match.
        Identification identification = null;
        if (identificationList != null && !identificationList.isEmpty() && !TextUtils.isEmpty(type)) {
            for (Identification item : identificationList) {
                if (item != null && type.equals(item.certType)) {
                    identification = item;
                    break;
                }
            }
        }

        return identification;
    }

    /**
     * 仅替换类型，不增加类型
     * @param identification
     * @param identificationList
     * @return
     */
    public static boolean replaceIdentification(Identification identification, ArrayList<Identification> identificationList) {
        // Replaces only the first entry whose certType matches. When nothing matches, the list is
        // left unchanged and false is returned, so callers must add a new type themselves.
        boolean result = false;
        if (identificationList != null && !identificationList.isEmpty()
                && identification != null && !TextUtils.isEmpty(identification.certType)) {
            int selectedIndex = -1;
            for (int i = 0; i < identificationList.size(); i++) {
                Identification item = identificationList.get(i);
                if (item != null && identification.certType.equals(item.certType)) {
                    selectedIndex = i;
                    break;
                }
            }

            if (selectedIndex != -1) {
                identificationList.set(selectedIndex, identification);
                result = true;
            }
        }

        return result;
    }

    /**
     * 常旅客性别描述信息
     * @param sexType 0-女 1-男
     * @return
     */
    public static String getTravelerSexString(String sexType) {
        // Any other value, including null, gives an empty string.
        if ("0".equals(sexType)) {
            return "女";
        } else if ("1".equals(sexType)) {
            return "男";
        }
        
        return "";
    }

    /**
     * 根据身份证号解析出性别
     * @param IDCard
     * @return 0-女 1-男
     */
    public static String generateGenderFromIDCard(String IDCard) {
        String result = null;
        // Only numbers that are exactly 18 characters and pass validation give a result; all
        // others give null. The 17th character (index 16) decides: an odd digit such as 3 gives
        // "1" and an even one gives "0".
        if (IDCard != null && new IDCardValidator().IDCardValidate(IDCard) && IDCard.length() == 18) {
            int index = Integer.parseInt(IDCard.substring(16, 17));
            result = index % 2 != 0 ? "1" : "0";
        }

        return result;
    }

    /**
     * 脱敏展示证件号
     * @param identification
     * @return identification.certNo 脱敏处理
     */
    public static String generateHiddenIdentificationNum(Identification identification) {
        String result = null;
        if (identification != null 
                && !TextUtils.isEmpty(identification.certType) 
                && !TextUtils.isEmpty(identification.certNo)) {
            String type = identification.certType;
            result = identification.certNo;

            int length = result.length();

            // ID cards and driving licences of 8 or more characters keep 4 leading and 3 trailing
            // characters, so "12345678" becomes "1234*678". Other values of 5 or more characters
            // keep two at each end, so "AB12345" becomes "AB***45". Values of 3 or 4 characters
            // keep one at each end, and shorter ones are returned unchanged. "\\w" masks only
            // letters, digits and underscores, so other characters such as hyphens stay visible.
            if (length >= 8 && (IdentificationType.ID_CARD.getType().equals(type)
                    || IdentificationType.DRIVING_LICENCE.getType().equals(type))) {
                //前四位、中间替换、后三位
                String target = result.substring(4, length - 3);
                target = target.replaceAll("\\w", "*");
                result = result.substring(0, 4) + target + result.substring(length - 3, length);
            } else if (length >= 5) {
                //前两位、中间替换、后两位
                String target = result.substring(2, length - 2);
                target = target.replaceAll("\\w", "*");
                result = result.substring(0, 2) + target + result.substring(length - 2, length);
            } else if (length >= 3) {
                //第一位、中间替换、后一位
                String target = result.substring(1, length - 1);
                target = target.replaceAll("\\w", "*");
                result = result.substring(0, 1) + target + result.substring(length - 1, length);
            }
        }

        return result;
    }


    /**
     * 设置背景文件，填写原有padding值
     * @param view
     * @param background
     */
    public static void setBackgroundWithPadding(View view, int background) {
        // setBackgroundResource can replace the view's padding with the drawable's own, so the old
        // padding is read first and restored afterwards.
        if (view != null) {
            int left = view.getPaddingLeft();
            int top = view.getPaddingTop();
            int right = view.getPaddingRight();
            int bottom = view.getPaddingBottom();
            view.setBackgroundResource(background);
            view.setPadding(left, top, right, bottom);
        }
    }


    /**
     * 创建证件类型列表
     */
    public static ArrayList<IdentificationType> convertIdentificationTypes(String cTypes) {
        // Parses a comma-separated list of type codes and keeps the input order. Empty or unknown
        // codes are skipped, and a code that repeats is added each time it appears. Always returns
        // a list, which is empty when nothing matches.
        ArrayList<IdentificationType> mList = IdentificationType.getValuesList();
        ArrayList<IdentificationType> realList = new ArrayList<IdentificationType>();
        if (!TextUtils.isEmpty(cTypes) && mList != null && mList.size() != 0) {
            String[] typeList = cTypes.split(",");
            for (String type : typeList) {
                if (!TextUtils.isEmpty(type)) {
                    for (IdentificationType tmpIdentificationType : mList) {
                        if (type.equals(tmpIdentificationType.getType())) {
                            realList.add(tmpIdentificationType);
                            break;
                        }
                    }
                }
            }
        }
        return realList;
    }
}
