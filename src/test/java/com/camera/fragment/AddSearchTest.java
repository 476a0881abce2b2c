/*
 * Opens the LAN search fragment inside CommonActivity and waits for the camera DID to appear in
 * the result list. Pressing its add button stores the camera in CameraDao, and the Cameras screen
 * then lists it. A camera already stored shows as "Added", is disabled and is not stored twice.
 * Search answers, database writes and list loading arrive asynchronously, so each step is polled
 * with TestSupport.waitFor.
 */
package com.camera.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.activity.CommonActivity;
import com.equineeye.R;
import com.renretia.db.CameraDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import au.com.fendavel.equineeyeandroid.TestSupport;
import au.com.fendavel.equineeyeandroid.ViewControllers.Cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AddSearchTest {

    private static final String DID = "HOW-000001";   // the camera that answers every LAN search
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        app = RuntimeEnvironment.getApplication();
    }

    private static Activity openSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_PATH, "com.camera.fragment.Add_SearchFragment");
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    /** The listed row of the camera, once the search has answered (every simulated camera answers, so scroll). */
    private static View row(Activity search) {
        RecyclerView list = search.findViewById(R.id.search_list_view);
        View[] found = new View[1];
        int[] next = new int[1];
        TestSupport.waitFor("the search's answer", () -> {
            // A RecyclerView has children only for rows on screen, so each poll scans the children
            // shown at that moment.
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (DID.equals(((TextView) child.findViewById(R.id.did_txt)).getText().toString())) {
                    found[0] = child;
                }
            }
            if (found[0] == null && list.getAdapter().getItemCount() > 0) {
                // next counts up and wraps by the item count, so repeated polls scroll through
                // every position; with 3 items they visit 0, 1, 2, 0 and so on.
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aCameraFoundOnTheLanIsAddedAndThenListedWithTheCameras() {
        Activity search = openSearch();
        View row = row(search);
        // The refresh view stays visible once the answer has been listed.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_refresh_view).getVisibility());
        String name = ((TextView) row.findViewById(R.id.name_txt)).getText().toString();
        TextView add = row.findViewById(R.id.add_btn);
        assertEquals("Add", add.getText().toString());

        add.performClick();
        TestSupport.waitFor("the camera stored", () -> CameraDao.getInstance(app).isExist(DID));
        // The camera is the only one stored, so get(0) is it, and it keeps the name shown in the
        // row.
        assertEquals(name, CameraDao.getInstance(app).queryAll().get(0).getDevName());

        Activity cameras = Robolectric.buildActivity(Cameras.class).setup().get();
        RecyclerView list = cameras.findViewById(au.com.fendavel.equineeyeandroid.R.id.recyclerView);
        // One stored camera gives exactly one row once the list has loaded.
        TestSupport.waitFor("the cameras list", () -> list.getChildCount() == 1);
        TextView shown = list.getChildAt(0).findViewById(au.com.fendavel.equineeyeandroid.R.id.cameraNameTextView);
        // The Cameras screen shows "Equine Eye Cam" for a camera named "IPCAM" and the stored name
        // otherwise.
        assertEquals(name.equals("IPCAM") ? "Equine Eye Cam" : name, shown.getText().toString());
    }

    @Test
    public void aCameraAlreadyStoredIsListedAsAddedAndCannotBeAddedAgain() {
        TestSupport.storeCamera(DID, "Stable", "admin");
        TextView add = row(openSearch()).findViewById(R.id.add_btn);
        assertEquals("Added", add.getText().toString());
        assertFalse(add.isEnabled());
        // Still one camera stored, with the name given by storeCamera.
        assertEquals(1, CameraDao.getInstance(app).queryAll().size());
    }
}
