/*
 * Holds string fields describing a downloadable package: location, name, size, MD5 and version.
 */
package com.qualerel.lib.serv.module.webapp.entity.http.resbody;

public class GetWebappVersionIncrementPackageResBody {

    public String filePath;
    public String fileName;
    public String zipSize;
    public String md5;
    public String dataVersion;

}
