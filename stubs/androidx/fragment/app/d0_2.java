/*
 * Stand-in for the shrinker's short name of FragmentPagerAdapter: it is a FragmentPagerAdapter.
 */
package androidx.fragment.app;

@SuppressWarnings("deprecation")
public abstract class d0_2 extends FragmentPagerAdapter {
    public d0_2(FragmentManager fm) {
        super(fm);
    }

    public d0_2(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
}
