package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;

/**
 * 申请成为旅行社文案
 */
public class TravelAgentObject implements Serializable {
}
