/*
 * Base for the app's Robolectric tests. A class-level hook starts one ApiServer, a per-test hook
 * resets Api's static fields, and an after hook drops the default EventBus, so tests do not leak
 * state into each other. The helpers drive the paused main looper, follow started activities, and
 * read toasts and texts. Subclasses mix them with direct calls on shadows.
 */
package com.daldevio.house;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiServer;

import com.daldevio.house.net.Api;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the API stand-in, which starts once and which Api.baseUrl
 * points at through the api.baseUrl setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Kept in a static field, so later test classes find it set and skip starting another.
     */
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            // The real address comes from baseUrl() and is published as a system property before
            // any test runs.
            server = ApiServer.start(0);
            System.setProperty("api.baseUrl", server.baseUrl());
        }
    }

    @Before
    public void resetApp() {
        // Api's fields are static and outlive a test. Each test therefore starts with no token, no
        // coordinates and CITY_ID back at "0551", a value LocationTest expects to survive an
        // unserved city.
        Api.token = "";
        Api.lat = "";
        Api.lng = "";
        Api.CITY_ID = "0551";
    }

    @After
    public void forgetSubscribers() throws Exception {
        // Screens of earlier tests stay registered on the default bus otherwise.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        // defaultInstance is private, so reflection clears it; the next EventBus.getDefault() then
        // builds a fresh bus.
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // The condition is checked before any idling, so one that already holds returns at once.
        // Otherwise the loop polls about 1001 times, 10 ms apart, roughly ten seconds, before
        // failing.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1000) {
                throw new AssertionError("timed out");
            }
            // Idling the paused main looper delivers what background threads have posted to it.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Builds the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or a different class was, naming the intent that was
        // found.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
        }
        // setup() runs create, start, postCreate, resume and visible with the captured intent, so
        // the new screen sees the same extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String lastToast() {
        // Null when no toast has been shown in this test, which is why tests poll for non-null
        // first.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idles after the click, so handlers and queued work it posted have run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the TextViews below root that are on the screen, in order. */
    protected static String shownTexts(View root) {
        StringBuilder builder = new StringBuilder();
        // A TextView counts only if it has text, it and all its ancestors are visible, and part of
        // it lies inside the window. Empty labels and rows scrolled out of sight are skipped.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0
                && root.isShown() && root.getGlobalVisibleRect(new Rect())) {
            // Each text is followed by " | ", so neighbouring labels read "A | B | " and tests can
            // search for such joined pairs.
            builder.append(((TextView) root).getText()).append(" | ");
        }
        // Recurses depth first in child index order, so the output follows the view tree rather
        // than screen position.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                builder.append(shownTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return builder.toString();
    }
}
