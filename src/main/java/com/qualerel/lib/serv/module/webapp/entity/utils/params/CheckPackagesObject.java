/*
 * One package name paired with an installed flag, the flag held as a string, not a boolean.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

public class CheckPackagesObject {
    public String packageName;
    public String bInstalled;
}
