/*
 * Response listing ABTestResult entries, each pairing an experiment key with its group.
 */
package com.qualerel.lib.serv.module.abtest.entity.resbody;

import com.qualerel.lib.serv.module.abtest.entity.obj.ABTestResult;

import java.util.ArrayList;

public class ABTestConfigResBody {
    public ArrayList<ABTestResult> results;
}
