package com.camera.component.scaleview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The time line of card recordings: its points and the record it picks when scrolling stops. */
@RunWith(RobolectricTestRunner.class)
public class ScaleViewTest {

    @Test
    public void aPointEndsItsLengthAfterItsStart() {
        assertEquals("01:30", new DrawPoint(3600, 1800, 1, "a.mp4", 1000).getStrEndTimes());
        assertEquals("01:30", new DrawPoint(3600L, 3600, 1800, 1, "a.mp4", 1000).getStrEndTimes());
    }
}
