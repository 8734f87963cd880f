/*
 * Robolectric test of the location picker. With an area stored under "ip_loc", the list shows a
 * random entry, then the server's areas, with the stored one highlighted. Picking a row stores it
 * and closes the picker, and the next connect asks for that area. An empty area list then leaves
 * only the random entry.
 */
package com.velvovia.ipproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.proxy.ui.LocationCallback;

import f2.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * Rows are read straight from the RecyclerView's laid-out children, so a row index matches a
     * child index only while every row fits on screen.
     */
    private static String rowText(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row)).getText().toString();
    }

    @Test
    public void pickedAreaIsStoredAndRequestedByTheNextConnect() throws Exception {
        MainActivity main = TestApi.signIn();
        MainFragment home = (MainFragment) main.fragments.get(0);
        home.kv.encode("ip_loc", "{\"info\":\"上海\",\"corp\":\"电信\"}");
        home.binding.locationButton.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        RecyclerView list = picker.binding.locationList;
        // Five children means the random entry plus the four areas from the server.
        TestApi.await(() -> list.getChildCount() == 5);

        assertEquals(main.getString(R.string.random_location), rowText(list, 0));
        assertEquals("北京-联通", rowText(list, 1));
        int selected = main.getColor(R.color.location_selected);
        // Row 2 is expected to be the stored 上海 area and to take the selected colour, while the
        // random row keeps the normal one.
        assertEquals(selected, ((TextView) list.getChildAt(2)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.location_normal), ((TextView) list.getChildAt(0)).getCurrentTextColor());

        list.getChildAt(3).performClick();
        assertTrue(picker.isFinishing());
        // Row 3 is the 广东 area; clicking it writes that area's JSON under ip_loc and finishes the
        // picker.
        assertTrue(home.kv.decodeString("ip_loc").contains("广东"));

        TestApi.connect(main);
        // The connect sends the stored area, and the server's reply of area, dash and carrier is
        // shown on the home page.
        assertEquals("广东-移动", home.binding.locationText.getText().toString());

        // an empty area list from the server leaves the random entry alone
        new LocationCallback(picker, 0).onResult(200, "{\"success\":true,\"data\":[]}");
        // The reply is fed to the callback by hand; a single child afterwards shows the list was
        // rebuilt with only the random entry.
        TestApi.await(() -> list.getChildCount() == 1);
        assertEquals(main.getString(R.string.random_location), rowText(list, 0));
    }
}
