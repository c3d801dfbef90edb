/*
 * Ad completion callback that ignores its constructor argument and does nothing when the ad ends.
 */
package com.prilavio.support;

/** App-open ad completion callback of MyApp; nothing follows the ad. */
public class AdShowCompleteListener implements AdManager.OnShowAdCompleteListener {

    public AdShowCompleteListener(int mode) {
    }

    @Override
    public void onShowAdComplete() {
    }
}
