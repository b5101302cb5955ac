// Stand-in for VasDolly's ChannelReaderUtil (com.tencent.vasdolly:helper), which reads the channel
// written into the APK signing block. An app not installed from a channel-stamped APK has none: null.
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
