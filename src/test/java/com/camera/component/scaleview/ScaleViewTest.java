/*
 * Checks the recording time line on two points. The first is the end-time text of a DrawPoint. The
 * second is the player position that NumberListener.onRecordPath reports when scrolling stops, for
 * a centre inside and past a 30 s record.
 */
package com.camera.component.scaleview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The time line of card recordings: its points and the record it picks when scrolling stops. */
@RunWith(RobolectricTestRunner.class)
public class ScaleViewTest {

    @Test
    public void aPointEndsItsLengthAfterItsStart() {
        // Start 3600 s plus length 1800 s ends at 5400 s, shown as "01:30" (hours:minutes) by both
        // constructors.
        assertEquals("01:30", new DrawPoint(3600, 1800, 1, "a.mp4", 1000).getStrEndTimes());
        assertEquals("01:30", new DrawPoint(3600L, 3600, 1800, 1, "a.mp4", 1000).getStrEndTimes());
    }

    /** Player position reported when scrolling stops at centre on a 30 s record. */
    private static int stopAt(int centre, long recordSize) {
        ScaleView view = new ScaleView(RuntimeEnvironment.getApplication());
        view.AddPoint(new DrawPoint(3600, 30, 1, "a.mp4", recordSize));
        // Stays -1 if onRecordPath is never called.
        int[] played = {-1};
        view.setNumberListener(new ScaleView.NumberListener() {
            public void onChanged(int num) {
            }

            public void onStopVideo() {
            }

            public void onPlayVideo() {
            }

            public void onRecordPath(String filePath, long record_size, int recordType, int tlenPosion, int tlenLen,
                                     String curTime, int playerPos, long startime) {
                played[0] = playerPos;
            }
        });
        view.setCenterNum(centre);
        // onFinished acts as the end of a scroll, so it reports the record under the centre.
        view.onFinished();
        return played[0];
    }

    @Test
    public void stoppingPastTheEndOfAShortRecordPlaysNoFurtherThanItsEnd() {
        // Centre 3615 is 15 s into the 30 s record, half its length, giving 500 of 1000. Centre
        // 3640 is past its end at 3630 and gives the full 1000. With a size of -100 the result is
        // 3630, the record's end time.
        assertEquals(500, stopAt(3615, 1000));
        assertEquals(1000, stopAt(3640, 1000));
        assertEquals(3630, stopAt(3640, -100));
    }
}
