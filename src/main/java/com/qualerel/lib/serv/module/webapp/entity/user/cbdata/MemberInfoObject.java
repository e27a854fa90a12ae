package com.qualerel.lib.serv.module.webapp.entity.user.cbdata;

/**
 * 用户信息
 *
 */
public class MemberInfoObject {

    /**
     * <string>
     * 用户名
     * </string>
     */
    public String userName;
    /**
     * <string>
     * 头像
     * </string>
     */
    public String headImg;
    /**
     * <string>
     * 性别
     * </string>
     */
    public String sex;
    /**
     * <string>
     * email
     * </string>
     */
    public String email;
    /**
     * <string>
     * 手机
     * </string>
     */
    public String mobile;
    /**
     * <string>
     * 会员id
     * </string>
     */
    public String memberId;
    /**
     * <string>
     * 会员loginName
     * </string>
     */
    public String loginName;
    /**
     * <string>
     * 真实姓名
     * </string>
     */
    public String trueName;
}
