package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

/**
 * 广告语句
 */
public class GetAdtReqBody implements Serializable{
}
