/*
 * Stand-in for the ad SDK's ad record: the template type the splash picks its picture shape from.
 */
package com.miui.zeus.mimo.sdk.server.api;

public class BaseAdInfo {

    private final String templateType;

    public BaseAdInfo(String templateType) {
        this.templateType = templateType;
    }

    public String getTemplateType() {
        return templateType;
    }
}
