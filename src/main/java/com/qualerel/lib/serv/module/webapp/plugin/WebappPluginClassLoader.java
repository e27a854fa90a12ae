package com.qualerel.lib.serv.module.webapp.plugin;

import com.qualerel.lib.core.utils.LogCat;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;

/**
 * 内部的：
 * {@link IActivityProxy}
 * {@link IWebappPlugin}
 */
public class WebappPluginClassLoader extends ClassLoader {

    public static final String REPLACE_RES_DIR = "assets/webapp/IWebappPlugin";
    public static final String REPLACE_ACTIVITY_RES_DIR = "assets/webapp/IActivityProxy";
    private String replaceRes;

    /**
     * original becomes the parent, which still loads classes and single resources. Only
     * getResources is redirected.
     */
    public WebappPluginClassLoader(ClassLoader original, String replaceRes) {
        super(original);
        this.replaceRes = replaceRes;
    }

    /**
     * Finds the resource with the specified name on the search path.
     *
     * @param name the name of the resource to find
     * @return a URL which can be used for reading the resource,
     * or <tt>null</tt> if the resource could not be
     * found
     */
    @Override
    public URL getResource(String name) {
        return super.getResource(name);
    }

    /**
     * Returns an enumeration of <tt>URL</tt> objects
     * representing all the resources at the replacement path;
     * the given name is only logged.
     *
     * @param name The resource name
     * @return An enumeration of resource <tt>URL</tt> objects
     * @throws IOException If I/O errors occur
     */
    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        LogCat.i("wrn Webapp2Native", "default:" + name + " replace:" + replaceRes);
        // ServiceLoader asks for "META-INF/services/<interface name>". Every such request is
        // answered from replaceRes instead, so provider lists are read from the assets path given
        // to the constructor.
        return super.getResources(replaceRes);
    }

    private final String replaceMetaInfFolderName(final String original) {
        if (original.startsWith("META-INF")) {
            // "META-INF" -> "META_INF"
            char[] capitals = original.toCharArray();
            capitals[4] = '_';
            String newStr = new String(capitals);
            return newStr;
        } else {
            return original;
        }
    }

}
