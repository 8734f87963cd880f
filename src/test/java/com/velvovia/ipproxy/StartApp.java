/*
 * Manual run that starts the local API server, sets up LoginActivity and prints its title and
 * every visible text view, walking the view tree down from the decor view. It asserts nothing.
 */
package com.velvovia.ipproxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host (README): the API stand-in on loopback, then the launcher activity
 * through Robolectric, with the Application from the manifest; prints what the sign-in screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestApi.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("title: " + login.getTitle());
        print(login.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Only shown TextViews are printed, buttons and edit fields included as subclasses, and an
        // empty one prints its hint instead. Other ViewGroups are walked depth first.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "(hint) " + text.getHint()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
