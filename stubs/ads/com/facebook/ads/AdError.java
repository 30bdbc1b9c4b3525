// Stand-in for the ad service's SDK: the app's code compiles and runs against it, and it serves no ad.
package com.facebook.ads;

/** Stand-in: why an ad did not load. */
public class AdError {
}
