/*
 * Two shared tasks that move DrawerActivity's static pager to page 0 (incoming) or page 1
 * (outgoing). The pager must exist when they run.
 */
package com.prilavio.callrecord.support;

import com.prilavio.callrecord.activity.DrawerActivity;

/**
 * Reopen the tab of the deleted record after DeleteClickListener restarts the drawer.
 */
public final class DeleteCallbacks {

    public static final Runnable incomingRefresh = () -> DrawerActivity.viewPager.setCurrentItem(0);
    public static final Runnable outgoingRefresh = () -> DrawerActivity.viewPager.setCurrentItem(1);
}
