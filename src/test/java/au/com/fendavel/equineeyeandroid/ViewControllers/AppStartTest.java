/*
 * Robolectric tests of the first screens. Each test starts from the manifest's launcher intent,
 * presses buttons found by their exact visible text, and follows each recorded start by building
 * the named activity itself. Tab contents are reached through the pager's FragmentPagerAdapter.
 * After each tab button the tests wait for the pager's current item to change, because the switch
 * is not yet visible when performClick returns.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.TestSupport;
import au.com.fendavel.equineeyeandroid.Views.CamerasFragment;
import au.com.fendavel.equineeyeandroid.Views.GalleryFragment;
import au.com.fendavel.equineeyeandroid.Views.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test builds a fresh Robolectric application, so no screen or fragment carries over between
 * the two tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Must run before each test so that the cleared singletons and the re-created services belong
     * to this test's application.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    /** The button whose text is the given one, as a user finds it. */
    static Button button(View view, String text) {
        // Returns the first match in child order, or null when no Button's text equals the given
        // string exactly. Callers call performClick on the result at once, so a missing button
        // shows as a NullPointerException.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the screen that the activity last asked for, with the intent it fired. */
    static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's record, so a second call
        // sees the following start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), intent);
        try {
            // setup runs create, start and resume with the fired intent, so the returned screen is
            // already laid out.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher, opened from the manifest's launcher intent as the phone's home screen does. */
    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        try {
            return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Callers read getView from the result, which is non-null only for a fragment whose view has
     * been created.
     */
    private static Fragment tab(Activity cameras, int index) {
        ViewPager pager = cameras.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * holds no such id.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherSkipOpensCamerasWithItsThreeTabs() {
        Activity setup = launch();
        assertTrue(setup instanceof CameraSetup);
        // Skip is the only step between the launcher and the Cameras screen; next(setup) fails if
        // it started nothing.
        button(setup.getWindow().getDecorView(), "Skip").performClick();
        Activity cameras = next(setup);
        assertTrue(cameras instanceof Cameras);
        ViewPager pager = cameras.findViewById(R.id.viewPager);
        // Three pages: 0 Cameras, 1 Gallery, 2 Support, matching the order of the buttons pressed
        // below.
        assertEquals(3, pager.getAdapter().getCount());

        assertTrue(tab(cameras, 0) instanceof CamerasFragment);
        assertTrue(text(tab(cameras, 0).getView(), R.id.wifiLabel).startsWith("Connected Wifi: "));
        assertNotNull(tab(cameras, 0).getView().findViewById(R.id.recyclerView));
        button(cameras.getWindow().getDecorView(), "Gallery").performClick();
        TestSupport.waitFor("gallery tab", () -> pager.getCurrentItem() == 1);
        assertTrue(tab(cameras, 1) instanceof GalleryFragment);
        assertEquals("Gallery", text(tab(cameras, 1).getView(), R.id.galleryTitleTextView));
        button(cameras.getWindow().getDecorView(), "Support").performClick();
        TestSupport.waitFor("support tab", () -> pager.getCurrentItem() == 2);
        assertTrue(tab(cameras, 2) instanceof SupportFragment);
        RecyclerView questions = tab(cameras, 2).getView().findViewById(R.id.recyclerView);
        // Seven support questions are expected. Adding or removing one changes this count and the
        // row positions used in the other test.
        assertEquals(7, questions.getAdapter().getItemCount());
        // The expected text uses the typographic apostrophe (U+2019); an ASCII quote would not
        // match.
        assertEquals("I’ve forgotten my password",
                text(questions.findViewHolderForAdapterPosition(0).itemView, R.id.supportItemNameTextview));
        button(cameras.getWindow().getDecorView(), "Cameras").performClick();
        // Returns to page 0 to show the Cameras button also moves the pager back, not just
        // forward.
        TestSupport.waitFor("cameras tab", () -> pager.getCurrentItem() == 0);
    }

    @Test
    public void supportQuestionOpensItsDetails() {
        Activity setup = launch();
        button(setup.getWindow().getDecorView(), "Skip").performClick();
        Activity cameras = next(setup);
        button(cameras.getWindow().getDecorView(), "Support").performClick();
        TestSupport.waitFor("support tab", () -> ((ViewPager) cameras.findViewById(R.id.viewPager)).getCurrentItem() == 2);
        RecyclerView questions = tab(cameras, 2).getView().findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns only bound rows, so row 4 must fall inside the
        // laid-out part of the list.
        View row = questions.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("Camera won’t hold connection", text(row, R.id.supportItemNameTextview));
        row.performClick();

        // The details screen is started from the fragment's host activity, so that activity's
        // shadow holds the started intent.
        Activity details = next(tab(cameras, 2).getActivity());
        assertTrue(details instanceof SupportItemDetails);
        assertEquals("Camera won’t hold connection", text(details.getWindow().getDecorView(), R.id.titleTextView));
        assertTrue(text(details.getWindow().getDecorView(), R.id.descriptionTextView).startsWith("The two most common reasons for signal issues are:"));
    }
}
