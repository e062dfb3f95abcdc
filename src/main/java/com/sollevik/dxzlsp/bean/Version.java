/*
 * Latest-release data; UpdateManager turns versioncode into an int and falls back to a configured
 * address when downloadaddress is blank.
 */
package com.sollevik.dxzlsp.bean;

/**
 * 最新版本
 */
public class Version {

    private String versioncode;
    private String versionname;
    private String downloadaddress;

    public String getVersioncode() {
        return versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public String getDownloadaddress() {
        return downloadaddress;
    }
}
