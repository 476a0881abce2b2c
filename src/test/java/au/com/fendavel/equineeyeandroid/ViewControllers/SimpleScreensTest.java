/*
 * Smoke tests for activities with little logic. The support details screen is given an extra that
 * is not JSON and must keep its layout's own texts. Four other screens are opened with no extras
 * and must each show their layout.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import au.com.fendavel.equineeyeandroid.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SimpleScreensTest {

    /**
     * Reads the text of the TextView with the given id in the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void supportItemDetailsKeepsTheLayoutsTextWhenTheExtraIsNotJson() {
        // The "SupportItem" extra holds plain text that cannot be parsed as JSON.
        Activity activity = Robolectric.buildActivity(SupportItemDetails.class,
                new Intent().putExtra("SupportItem", "not json")).setup().get();
        // Inflating the same layout fresh, with no parent, gives its default texts. The activity's
        // title and description must still equal them, so the bad extra changed neither.
        View layout = LayoutInflater.from(activity).inflate(R.layout.activity_support_item_details, null);
        assertEquals(((TextView) layout.findViewById(R.id.titleTextView)).getText().toString(),
                text(activity, R.id.titleTextView));
        assertEquals(((TextView) layout.findViewById(R.id.descriptionTextView)).getText().toString(),
                text(activity, R.id.descriptionTextView));
    }

    @Test
    public void plainScreensOpenWithTheirLayouts() {
        // Each screen is built with no intent extras. Its content frame must hold exactly one
        // child, the layout it set.
        for (Class<? extends Activity> screen : new Class[]{Camera.class, DevicesFound.class, Gallery.class, Support.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertTrue(screen.getSimpleName(), content.getChildCount() == 1);
        }
    }
}
