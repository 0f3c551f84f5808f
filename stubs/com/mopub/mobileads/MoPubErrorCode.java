// Stand-in for MoPub SDK's com.mopub.mobileads.MoPubErrorCode (ad service, not served).
package com.mopub.mobileads;

/**
 * Why an ad did not load. The stand-in never has an ad to give, so it reports NO_FILL.
 */
public enum MoPubErrorCode {
    NO_FILL
}
