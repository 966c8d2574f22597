/*
 * Draws a channel card's icon into a bitmap after a full start through the splash, giving it a
 * plain blue drawable so that any clipping shows as missing colour.
 */
package com.ixterel.chinamusic;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class RoundImageViewTest extends AppTestBase {

    // Job 22: the channel card's icon (given an opaque image; the logo is round) is clipped.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void channelIconHasRoundedCorners() throws Exception {
        MainActivity main = startFromSplash();
        RoundImageView icon = main.recyclerView.getChildAt(0).findViewById(R.id.iv_list_icon);
        icon.setImageDrawable(new ColorDrawable(Color.BLUE));
        Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        // Any colour at (1,1) would come from the opaque fill, so transparency there shows the
        // corner was clipped while the centre stays blue.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(1, 1));
        assertEquals(Color.BLUE, drawn.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }
}
