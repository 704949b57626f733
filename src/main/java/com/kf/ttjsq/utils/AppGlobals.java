/*
 * Process-wide values shared between screens: the customer-service options last built for
 * Unicorn.init (AppHelper).
 */
package com.kf.ttjsq.utils;

import com.qiyukf.unicorn.api.YSFOptions;

public class AppGlobals {

    public static YSFOptions ysfOptions;
}
