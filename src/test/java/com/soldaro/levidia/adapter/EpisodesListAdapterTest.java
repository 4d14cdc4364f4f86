/*
 * Checks calculateInSampleSize, which picks the BitmapFactory downsampling factor from an image's
 * bounds and a requested size.
 */
package com.soldaro.levidia.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpisodesListAdapterTest {

    @Test
    public void inSampleSizeHalvesWhileBothSidesStayAboveTheRequest() {
        // A 2000 by 1000 image against 500 and 250 gives 2, decoding at half width and height; a
        // 400 by 200 image, already smaller, gives 1, meaning no downsampling.
        assertEquals(2, EpisodesListAdapter.calculateInSampleSize(bounds(2000, 1000), 500, 250));
        assertEquals(1, EpisodesListAdapter.calculateInSampleSize(bounds(400, 200), 500, 250));
    }

    private static BitmapFactory.Options bounds(int width, int height) {
        // Only the out fields are set, as a bounds-only decode would fill them.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.outWidth = width;
        opt.outHeight = height;
        return opt;
    }
}
