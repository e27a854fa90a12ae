package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class GetPayListResponse {
 public String defaultCheckedPayType;//默认选中的支付方式 15(村镇银行支付) 16（同程旅游卡支付）13（同安卡支付） 17(京东支付)
 public String isShowNotice;
 public String isShowNoticeText;
 public String isShowll;//国际版是否显示连连
 /**
  * Shares its name with GetPayListReq.lianUserBankCard, but that field is a String and this one is
  * a LianCardInfo.
  */
 public LianCardInfo lianUserBankCard;//会员连连已绑银行卡信息
 /**
  * This and the balance fields below are optional and stay null when absent.
  */
 public JfCardBalance jfCardBalance; // 积分优惠金额相关  非必填
 public BlankNoteBalance baitiaoBalance;  // 白条相关   非必填
 public TTB tongTongBalance; // 同同币相关  非必填
 public TravelCardResponse travelCardBalance; // 同程旅游卡余额，可用金余额相关
 /**
  * Starts as an empty list, so it is non-null at construction.
  */
 public ArrayList<PaymentInfo> payTypeList = new ArrayList<>(); // payTypeCode//支付方式的code 微信13 支付宝12银联卡15 白条16 can字段为0，表示支付类型为灰色，不允许选中，1为可选中
 // payTypeName//支付类型名称
 // payTypeDetail//支付类型说明
 // payTypeSubValue//支付卡号
 // bankCode//银行缩写 如：招商银行 CMB
 // jfAmount//积分金额
}
