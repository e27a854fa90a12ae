/*
 * One consultant impression, as an id and name pair of strings.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

public class ConsultantImpression {

    // 印象ID
    public String impressionId;

    // 印象名称
    public String impressionName;


}
