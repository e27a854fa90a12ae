/*
 * Serializable holder of card-voucher detail strings, so instances can be stored in a Bundle or
 * Intent.
 */
package com.qualerel.diary.user.feedback.obj;

import java.io.Serializable;

public class KaQuanDetailObject implements Serializable {


   public String unit; // 面量
   public String zhouMo; // 周末
   public String youPiao; // 邮票
   public String dianZi;
   public String aiLv; // 爱率

}
