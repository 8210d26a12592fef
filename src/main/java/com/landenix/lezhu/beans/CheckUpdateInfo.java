/*
 * Read-only update record. isForceUpdate is a String, not a boolean, so it must be read as text
 * rather than tested directly.
 */
package com.landenix.lezhu.beans;

/**
 * App 新版本信息 (接口 appPackage).
 */
public class CheckUpdateInfo {
    private String download_url;
    private String description;
    private String packageName;
    private String isForceUpdate;

    public String getDownload_url() {
        return download_url;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }
}
