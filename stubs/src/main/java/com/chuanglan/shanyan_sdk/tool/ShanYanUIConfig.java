/*
 * Stand-in for the one-click sign-in SDK's look of its sign-in page (public API), written from
 * MyLoginActivity. The builder hands every setting to the SDK's own init.PageConfig.Builder (whose
 * setters carry a "2" suffix) and a custom view's ShanYanCustomInterface to its
 * ContextViewCallback; build() keeps the PageConfig.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.view.View;

import com.chuanglan.shanyan_sdk.callback.ContextViewCallback;
import com.chuanglan.shanyan_sdk.init.PageConfig;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

/**
 * Only a few of the sign-in SDK's page settings are here, each passed straight on to
 * PageConfig.Builder; the SDK's own ShanYanUIConfig.Builder has many more, such as background,
 * privacy-clause and checkbox settings, so a caller that uses those will not compile against this
 * stub.
 */
public class ShanYanUIConfig {

    private final PageConfig pageConfig;

    private ShanYanUIConfig(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }

    public static class Builder {

        private final PageConfig.Builder page = new PageConfig.Builder();

        public Builder setNavColor(int color) {
            page.setNavColor2(color);
            return this;
        }

        public Builder setNavText(String text) {
            page.setNavText2(text);
            return this;
        }

        public Builder setNavTextColor(int color) {
            page.setNavTextColor2(color);
            return this;
        }

        public Builder setNavReturnImgPath(String imgName) {
            page.setNavReturnImgPath2(imgName);
            return this;
        }

        public Builder setLogoImgPath(String imgName) {
            page.setLogoImgPath2(imgName);
            return this;
        }

        public Builder setLogoWidth(int widthDip) {
            page.setLogoWidthDip2(widthDip);
            return this;
        }

        public Builder setLogoHeight(int heightDip) {
            page.setLogoHeightDip2(heightDip);
            return this;
        }

        public Builder setLogoOffsetY(int offsetY) {
            page.setLogoOffsetY2(offsetY);
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            page.setLogoHidden2(hidden);
            return this;
        }

        public Builder setNumberColor(int color) {
            page.setNumberColor2(color);
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            page.setNumFieldOffsetY2(offsetY);
            return this;
        }

        public Builder setLogBtnText(String text) {
            page.setLogBtnText2(text);
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            page.setLogBtnTextColor2(color);
            return this;
        }

        public Builder setLogBtnImgPath(String imgName) {
            page.setLogBtnImgPath2(imgName);
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            page.setLogBtnOffsetY2(offsetY);
            return this;
        }

        /**
         * The colour of the privacy line and the colour of the agreement names in it.
         */
        public Builder setAppPrivacyColor(int baseColor, int clauseColor) {
            page.setClauseColor2(baseColor, clauseColor);
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            page.setPrivacyOffsetY2(offsetY);
            return this;
        }

        public Builder setSloganTextColor(int color) {
            page.setSloganTextColor2(color);
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            page.setSloganOffsetY2(offsetY);
            return this;
        }

        /**
         * Adds view to the page; a click on it runs listener (PageConfig.Builder.addView's
         * hasTitle and isFinish flags).
         */
        public Builder addCustomView(View view, boolean hasTitle, boolean isFinish, final ShanYanCustomInterface listener) {
            page.addView(view, hasTitle, isFinish, new ContextViewCallback() {
                @Override
                public void onContextView(Context context, View view) {
                    listener.onClick(context, view);
                }
            });
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(page.build());
        }
    }
}
