/*
 * Stand-in for the log-upload SDK's controller: its environment switches.
 */
package com.efs.sdk.base.core.controller;

public final class ControllerCenter {

    private static final GlobalEnvStruct ENV = new GlobalEnvStruct();

    public static GlobalEnvStruct getGlobalEnvStruct() {
        return ENV;
    }

    public static class GlobalEnvStruct {
        private boolean enableWaStat;

        public boolean isEnableWaStat() {
            return enableWaStat;
        }

        public void setEnableWaStat(boolean enable) {
            enableWaStat = enable;
        }
    }
}
