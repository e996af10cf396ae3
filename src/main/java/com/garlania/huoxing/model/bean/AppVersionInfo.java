/*
 * Carries the latest version number and description plus a city code, all strings. Only getters
 * exist, so the values come from reflection-based filling.
 */
package com.garlania.huoxing.model.bean;

/**
 * 最新版本信息（get_new_version_number）
 */
public class AppVersionInfo {
    private String versionNumber;
    private String versionContent;
    private String invitationActivityCityCode;

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public String getInvitationActivityCityCode() {
        return invitationActivityCityCode;
    }

}
