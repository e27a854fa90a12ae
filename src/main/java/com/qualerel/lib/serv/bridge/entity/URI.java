/*
 * Four public fields with no logic; data stays null until assigned.
 */
package com.qualerel.lib.serv.bridge.entity;

import java.util.HashMap;

/**
 * URLDissector 拆出的 protocol://project/module?data
 */
public class URI {
    public String protocol;
    public String project;
    public String module;
    public HashMap<String, String> data;
}
