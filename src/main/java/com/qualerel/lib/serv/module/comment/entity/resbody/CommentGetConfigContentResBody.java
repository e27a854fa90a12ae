package com.qualerel.lib.serv.module.comment.entity.resbody;

/**
 * Comment page config. Flags arrive as strings such as "0", "1" or "2", so compare with
 * "1".equals(x), which also copes with null.
 */
public class CommentGetConfigContentResBody {
    /**
     * 总标题，例如 对航司本次机票购买满意度评价？{航班号东航XXXX|}
     */
    public String contentMainTitle;

    /**
     * 内层标题，例如 非常满意，享受到了五星级酒店的服务
     */
    public String contentInnerTitle;

    /**
     * 内容，例如宣传海报图
     */
    public String content;

    /**
     * 高亮
     */
    public String highLight;

    /**
     * 0 不显示 1 显示某个项目的点评完成后获得的优惠点 2 显示某个项目点评完成后获得的优惠点和有保险申请bao
     */
    public String isDoubleBonus;

    /**
     * 是否显示加赠bao图标
     */
    public String isTcBao;

    /**
     * projectTag==12时，引导点评需求 0 不显示 1 显示""
     */
    public String isTraffic;

    /**
     * <p>
     * 比分享消息多出来的字段，标识写差评时，是否可以同时点赞，如果是，就允许点赞，否则点赞选项会被禁用
     * 0=不能点赞，1=能点赞
     * </p>
     */
    public String isCanGood;

    /**
     * <p>
     * 0 不显示 1 仅在差评时显示投诉链接 2 总是显示投诉链接
     * </p>
     */
    public String needContentUrl;

    /**
     * 保险点评时，引导跳转到填单页
     */
    public String expamtapply;

    /**
     * 是否显示准备材料
     */
    public String guideContent;


}
