// Stand-in for the ads SDK: there is no ad network here, so there is nothing to initialize.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    public static void initialize(Context context, String applicationId)
    {
    }
}
