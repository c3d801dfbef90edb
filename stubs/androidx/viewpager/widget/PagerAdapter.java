// Stand-in for androidx PagerAdapter: supplies the pages of a ViewPager.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Here instantiateItem returns a View; in androidx it returns an Object, and isViewFromObject must
 * also be written.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    // Returns the root view of the page at position.
    public abstract View instantiateItem(ViewGroup container, int position);
}
