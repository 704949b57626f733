/*
 * Stand-in for the carrier sign-in SDK's (com.sdk) look of its authorization page, written from
 * CtcLoginManager, which only passes it on to the page as an Intent extra.
 */
package com.sdk.mobile.manager.login;

import java.io.Serializable;

public class UiConfig implements Serializable {
}
