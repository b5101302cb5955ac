// Stand-in for the Tencent QQ open SDK (com.tencent.connect.share.QQShare), which is not served; only the members the app calls.
package com.tencent.connect.share;

public class QQShare {
   public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
   public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
}
