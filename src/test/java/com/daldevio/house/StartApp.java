/*
 * Runs the app through a first and a second launch under Robolectric and records each screen it
 * reaches: its visible texts on standard output and a PNG screenshot under target/screens. Native
 * graphics mode and a fixed 360x640dp xhdpi configuration let draw produce real pixels at a stable
 * size. Before any activity starts, location and storage permissions are granted and a GPS
 * last-known location is set, so screens that read location find both.
 */
package com.daldevio.house;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldevio.house.activity.ProtocolActivity;
import com.daldevio.house.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app as a person would, twice, against the API
 * stand-in, printing each screen's visible texts and writing its screenshot to target/screens/.
 * Not a test: surefire runs it only when asked for by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.82);
        location.setLongitude(117.23);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        System.out.println("First launch");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "1-splash");
        // The splash counts down for three seconds; advancing the main looper's clock by that much
        // lets it move on to the agreement screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ProtocolActivity protocol = next(splash, ProtocolActivity.class);
        // The agreement URL arrives asynchronously, so the screenshot waits for it.
        waitFor(() -> com.daldevio.house.net.Api.privacy_protocol != null);
        show(protocol, "2-agreement");
        click(protocol.getWindow().getDecorView(), R.id.btn_confirm);
        MainActivity main = next(protocol, MainActivity.class);
        RecyclerView homeList = main.findViewById(R.id.rv_home_list);
        // A count above one means the list holds its header plus at least one loaded row.
        waitFor(() -> homeList.getAdapter().getItemCount() > 1);
        show(main, "3-main");

        System.out.println("Next launch");
        // The second launch shares the Hawk state written when the agreement was accepted, so the
        // splash goes straight to MainActivity.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show(next(splash, MainActivity.class), "4-main");
    }

    private static void show(Activity activity, String name) throws Exception {
        // Runs pending main-thread work so texts and layout are final before they are read and
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + shownTexts(root));
        // The bitmap takes the decor view's laid-out size; createBitmap throws if the view has not
        // been laid out and its width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use; mkdirs is a no-op when it already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot " + file);
    }
}
