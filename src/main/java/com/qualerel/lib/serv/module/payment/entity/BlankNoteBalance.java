package com.qualerel.lib.serv.module.payment.entity;

/**通联白条余额**/
public class BlankNoteBalance {
    /**
     * Only 0 is usable; 1, 2 and 3 all rule the balance out.
     */
    public String state;//有效和无效     0有效 1失效   2 破产  3无白条
    public String link;//点击后的H5页面
}
