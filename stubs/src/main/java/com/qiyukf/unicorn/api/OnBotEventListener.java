// Stand-in for the Qiyu customer-service SDK's OnBotEventListener (com.qiyukf.unicorn.api): the app's handling of a
// link tapped in a bot answer.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnBotEventListener {
    /** @return true when the app opened the link itself */
    boolean onUrlClick(Context context, String url);
}
