// Stand-in for the ads SDK's interstitial: with no ad network, no ad ever finishes loading.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void loadAd(AdRequest request)
    {
    }

    public boolean isLoaded()
    {
        // Always false, unlike the SDK once loaded.
        return false;
    }

    public void show()
    {
    }
}
