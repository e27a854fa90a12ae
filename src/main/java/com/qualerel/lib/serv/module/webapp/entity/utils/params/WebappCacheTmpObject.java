/*
 * Serializable wrapper around one string-to-string map.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import java.io.Serializable;
import java.util.HashMap;

public class WebappCacheTmpObject implements Serializable {
    public HashMap<String, String> map;
}
