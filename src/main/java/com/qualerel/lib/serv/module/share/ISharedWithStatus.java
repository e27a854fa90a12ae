/*
 * Share contract that adds result handling: the implementer says whether the client or the script
 * shows the toast, receives the final share status, and reports whether the call came through the
 * bridge.
 */
package com.qualerel.lib.serv.module.share;

import com.qualerel.lib.serv.global.entity.ShareI;

public interface ISharedWithStatus extends ShareI {
    //true,由客户端自己处理Toast显示
    //false,由JS处理Toast显示
    public boolean hideToast();

    //分享成功失败后的操作
    public void respShared(EShareStatus shareStatus);

    //是否来自Bridge调用
    public boolean bFromBridge();

    /**
     * Each status pairs a string code from "0" to "3" with a description; the setters change that
     * constant for every user of it.
     */
    static enum EShareStatus {
        _success("0", "分享成功"),
        _cancel("1", "取消分享"),
        _authDenied("2", "操作被拒绝"),
        _other("3", "其他");

        private EShareStatus(String status, String desc) {
            this.status = status;
            this.desc = desc;
        }

        private String status;
        private String desc;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
