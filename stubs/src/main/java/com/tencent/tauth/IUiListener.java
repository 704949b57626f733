// Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth): result of a login, user-info or share request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
