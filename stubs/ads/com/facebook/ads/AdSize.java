// Stand-in for the ad service's SDK: the app's code compiles and runs against it, and it serves no ad.
package com.facebook.ads;

/** Stand-in: the banner heights the app asks for. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();
}
