// Stand-in for the Qiyu customer-service SDK's StatusBarNotificationConfig (com.qiyukf.unicorn.api): look of the
// new-message notification.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
    /** Drawable id of the notification's small icon. */
    public int notificationSmallIconId;
}
