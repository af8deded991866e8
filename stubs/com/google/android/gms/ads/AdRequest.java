// Stand-in for the ads SDK: an ad request carries nothing, as there is no ad network here.
package com.google.android.gms.ads;

public class AdRequest
{
    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
