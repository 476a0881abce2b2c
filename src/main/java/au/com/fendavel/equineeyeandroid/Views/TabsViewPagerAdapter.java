/*
 * Serves the three top-level tabs to a pager. Each fragment is created once in the constructor,
 * and the same instance is returned on every request. getCount limits the pager to positions 0
 * through 2: cameras, gallery, support.
 */
package au.com.fendavel.equineeyeandroid.Views;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabsViewPagerAdapter extends FragmentPagerAdapter {
    CamerasFragment camerasFragment;
    GalleryFragment galleryFragment;
    SupportFragment supportFragment;

    public TabsViewPagerAdapter(FragmentManager fm, AppCompatActivity activity)
    {
        super(fm);
        camerasFragment = CamerasFragment.newInstance();
        galleryFragment = GalleryFragment.newInstance();
        supportFragment = SupportFragment.newInstance();
    }

    /**
     * Any position other than 0 or 1 falls through to the support fragment, so every request gets
     * a fragment back.
     */
    public Fragment getItem(int pos)
    {
        // Returns the fragment for the tab at the given position
        if (pos == 0) {
            Log.e("Showing", "Camera fragment");
            return camerasFragment;
        } else if (pos == 1) {
            Log.e("Showing", "Gallery fragment");
            return galleryFragment;
        }

        Log.e("Showing", "Support fragment");
        return supportFragment;
    }

    public int getCount()
    {
        // here we will return the total number of tabs
        return 3;
    }

}
