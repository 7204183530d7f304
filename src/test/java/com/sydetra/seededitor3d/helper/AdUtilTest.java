/*
 * Checks AdUtil when loading fails. The reward video shows the CustomLoader dialog at once. Only
 * after the main looper runs does it hide the dialog and call the OpenView action with code 7. Of
 * the two banner calls, Admob_Banner leaves its layout with no children, and loadBannerAdmobAd
 * hides its layout while keeping one child in it.
 */
package com.sydetra.seededitor3d.helper;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.sydetra.seededitor3d.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reward video and the banners, where no ad is ever served. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly set-up MainActivity.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void rewardVideoRunsTheActionWithCodeSevenAfterTheFailedLoad() {
        List<Integer> codes = new ArrayList<>();
        AdUtil.openRewardVideo(activity, new CustomLoader(activity, false), new OpenView() {
            @Override
            public void open(int resp) {
                codes.add(resp);
            }
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing runs synchronously; the action waits for the failure posted to the main looper.
        assertTrue(codes.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList(7), codes);
    }

    @Test
    public void bannersLeaveTheirLayoutEmptyOrHidden() {
        LinearLayout banner = new LinearLayout(activity);
        // A child placed beforehand shows that Admob_Banner empties the layout, not merely that it
        // stays empty.
        banner.addView(new View(activity));
        AdUtil.Admob_Banner(activity, banner);
        LinearLayout hidden = new LinearLayout(activity);
        AdUtil.loadBannerAdmobAd(activity, hidden, "banner");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, hidden.getVisibility());
        // The hidden layout still holds the one view AdUtil added, even though its visibility is
        // GONE.
        assertEquals(1, hidden.getChildCount());
    }
}
