/*
 * Response holding a pay URL plus a name, description and image for display.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class AgentPayResponse {
    public String payUrl;
    public String name;
    public String desc;
    public String image;
}
