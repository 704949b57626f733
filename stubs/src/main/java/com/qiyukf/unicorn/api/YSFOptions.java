// Stand-in for the Qiyu customer-service SDK's YSFOptions (com.qiyukf.unicorn.api): options given to Unicorn.init.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public OnBotEventListener onBotEventListener;
}
