// Stand-in for Google Mobile Ads' load error (not served by any registry here); the app reads
// nothing from it.
package com.google.android.gms.ads;

/**
 * Empty here; the library's LoadAdError carries an error code and message.
 */
public class LoadAdError {
}
