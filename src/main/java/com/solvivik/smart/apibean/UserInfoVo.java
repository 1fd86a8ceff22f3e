/*
 * The user record the app sends to its user service after each sign-in and registration (users/sync).
 */
package com.solvivik.smart.apibean;

/**
 * Only userName can be read back; every other field is write-only here.
 */
public class UserInfoVo {
    private String userName;
    private String userId;
    private String email;
    /**
     * gender and registryType are ints that stay 0 when their setters are not called, so 0 cannot
     * be told apart from a value set to 0.
     */
    private int gender;
    /**
     * birthday is a string with no format checked in this class.
     */
    private String birthday;
    private String iotPlatform;
    private String regionCode;
    private String country;
    /**
     * timezoneId, appVersion, osName, osVersion, model and ipAddress are passed through as
     * strings, unchecked.
     */
    private String timezoneId;
    private String appVersion;
    private String osName;
    private String osVersion;
    private String model;
    private String ipAddress;
    private int registryType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIotPlatform(String iotPlatform) {
        this.iotPlatform = iotPlatform;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setRegistryType(int registryType) {
        this.registryType = registryType;
    }
}
