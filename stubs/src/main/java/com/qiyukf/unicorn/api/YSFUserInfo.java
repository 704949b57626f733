// Stand-in for the Qiyu customer-service SDK's YSFUserInfo (com.qiyukf.unicorn.api): the visitor identity given to
// Unicorn.setUserInfo (the app only passes null, to sign the visitor out).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
}
