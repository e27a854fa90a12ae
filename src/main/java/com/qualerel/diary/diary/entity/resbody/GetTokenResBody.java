/*
 * Response body with an upload token plus bucket name, domain and expiry; expireUtcTime is a
 * primitive long, so it defaults to zero rather than null.
 */
package com.qualerel.diary.diary.entity.resbody;

import java.io.Serializable;

public class GetTokenResBody implements Serializable {
    /**
     * 鉴权token
     */
    public String tokenValue;
    /**
     * 空间名
     */
    public String bucketName;
    /**
     * 域名
     */
    public String domain;
    /**
     * 失效时间
     */
    public long expireUtcTime;

}
