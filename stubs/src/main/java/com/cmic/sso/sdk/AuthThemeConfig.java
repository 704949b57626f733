/*
 * Stand-in for the carrier sign-in SDK's (CMCC, com.cmic.sso.sdk) theme of its authorization page,
 * written from what the one-click sign-in's init.PageConfig calls: a builder that records each
 * setting. The page itself is not part of the stand-in.
 */
package com.cmic.sso.sdk;

/**
 * The recorded settings sit in private Builder fields with no getters, so nothing reads them and
 * none has any effect, unlike the carrier SDK, which lays out its authorization page from them.
 */
public class AuthThemeConfig {

    /**
     * This Builder has no build(), unlike the carrier SDK's, whose build() returns the
     * AuthThemeConfig handed to its sign-in helper; a caller that builds a theme will not compile
     * against this stub.
     */
    public static class Builder {
        private int navColor;
        private String navText;
        private int navTextColor;
        private String navReturnImgPath;
        private String logoImgPath;
        private int logoWidthDip;
        private int logoHeightDip;
        private int logoOffsetY;
        private boolean logoHidden;
        private int numberColor;
        private boolean switchAccHidden;
        private int numFieldOffsetY;
        private String logBtnText;
        private int logBtnOffsetY;
        private int logBtnTextColor;
        private String logBtnImgPath;
        private int privacyOffsetY;
        private boolean privacyState;
        private int sloganOffsetY;
        private int sloganTextColor;
        private int clauseBaseColor;
        private int clauseColor;
        private String clauseOneName;
        private String clauseOneUrl;
        private String clauseTwoName;
        private String clauseTwoUrl;

        public Builder setNavColor(int navColor) {
            this.navColor = navColor;
            return this;
        }

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setNavTextColor(int navTextColor) {
            this.navTextColor = navTextColor;
            return this;
        }

        public Builder setNavReturnImgPath(String navReturnImgPath) {
            this.navReturnImgPath = navReturnImgPath;
            return this;
        }

        public Builder setLogoImgPath(String logoImgPath) {
            this.logoImgPath = logoImgPath;
            return this;
        }

        public Builder setLogoWidthDip(int logoWidthDip) {
            this.logoWidthDip = logoWidthDip;
            return this;
        }

        public Builder setLogoHeightDip(int logoHeightDip) {
            this.logoHeightDip = logoHeightDip;
            return this;
        }

        public Builder setLogoOffsetY(int logoOffsetY) {
            this.logoOffsetY = logoOffsetY;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            this.logoHidden = logoHidden;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }

        public Builder setSwitchAccHidden(boolean switchAccHidden) {
            this.switchAccHidden = switchAccHidden;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            this.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            this.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            this.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setLogBtnTextColor(int logBtnTextColor) {
            this.logBtnTextColor = logBtnTextColor;
            return this;
        }

        public Builder setLogBtnImgPath(String logBtnImgPath) {
            this.logBtnImgPath = logBtnImgPath;
            return this;
        }

        public Builder setPrivacyOffsetY(int privacyOffsetY) {
            this.privacyOffsetY = privacyOffsetY;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            this.privacyState = privacyState;
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            this.sloganOffsetY = sloganOffsetY;
            return this;
        }

        public Builder setSloganTextColor(int sloganTextColor) {
            this.sloganTextColor = sloganTextColor;
            return this;
        }

        public Builder setClauseColor(int baseColor, int clauseColor) {
            this.clauseBaseColor = baseColor;
            this.clauseColor = clauseColor;
            return this;
        }

        public Builder setClauseOne(String name, String url) {
            this.clauseOneName = name;
            this.clauseOneUrl = url;
            return this;
        }

        public Builder setClauseTwo(String name, String url) {
            this.clauseTwoName = name;
            this.clauseTwoUrl = url;
            return this;
        }
    }
}
