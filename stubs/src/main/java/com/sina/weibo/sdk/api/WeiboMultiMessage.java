// Stand-in for the Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk.api): one share of text and/or image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
