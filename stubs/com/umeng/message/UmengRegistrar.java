package com.umeng.message;

// Stand-in for the Umeng push registrar: no push server is reached here, so no registration id is
// ever issued and the answer is always "".

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
