package com.qualerel.lib.location;

/**
 * 定位失败信息。type：1 网络，2 权限，3 超时，4 无结果，5 服务，6 参数，7 其他；code 为定位SDK的错误码
 */
public class FailInfo {
    private int type;
    private String code;

    public int getType() {
        return type;
    }

    public FailInfo setType(int type) {
        this.type = type;
        return this;
    }

    public String getCode() {
        return code;
    }

    public FailInfo setCode(String code) {
        this.code = code;
        return this;
    }
}
