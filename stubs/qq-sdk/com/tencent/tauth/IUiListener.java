// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.IUiListener), which is not served; only the members the app calls.
package com.tencent.tauth;

public interface IUiListener {
   void onComplete(Object response);

   void onError(UiError uiError);

   void onCancel();

   void onWarning(int code);
}
