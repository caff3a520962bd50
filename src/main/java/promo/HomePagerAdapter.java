/*
 * Maps four pager positions, in order, to the four app fragments, each of which shows the catalog
 * entry with the same index.
 */
package promo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Fixed count: positions 0 to 3 each have their own case below.
     */
    private static int pageCount = 4;

    public HomePagerAdapter(FragmentManager mgr) {
        super(mgr);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int pos) {


        switch (pos) {

            case 0:
                return new FirstAppFragment();

            case 1:
                return new SecondAppFragment();

            case 2:
                return new ThirdAppFragment();

            case 3:
                return new FourthAppFragment();

            default:
                // Default to first page
                return new FirstAppFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are zero-based, so position 2 yields "Page 2" for the third fragment.
        return "Page " + position;
    }

}
