package com.prilavio.support;

/** App-open ad completion callback of MyApp; nothing follows the ad. */
public class SurroundingDeleter implements AdManager.OnShowAdCompleteListener {

    public SurroundingDeleter(int mode) {
    }

    @Override
    public void onShowAdComplete() {
    }
}
