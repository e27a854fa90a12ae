/*
 * Package prefixes whose classes NodeUtil scans for @Node annotations when it builds its lookup
 * table.
 */
package com.qualerel.lib.serv.module.jump.core.reflect;

public class Constants {
	
    // 母APP包名 & 子APP的基础包名
    public static final String PACKAGE_PARSER = "com.qualerel.android.common.jump.parser";
    public static final String PACKAGE_PARSER2 = "com.qualerel.lib.serv.module.jump.parser";
    
}
