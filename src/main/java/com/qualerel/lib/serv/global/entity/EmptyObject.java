package com.qualerel.lib.serv.global.entity;

/**
 * 空请求体
 */
public class EmptyObject {
}
