package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;

/**
 * 旅游顾问平台文案
 */
public class TravelConsultantPlatform implements Serializable {
}
