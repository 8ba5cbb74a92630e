/*
 * Drives the launcher splash through its phone-permission request, takes whichever activity
 * start-up reaches next, draws that activity's window into a bitmap, writes it as a PNG and prints
 * the activity's name and the file's path.
 */
package kr.co.alvavex.study_check;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import kr.co.alvavex.study_check.login.WsSplash_;

/**
 * The start: runs the app from its launcher against the backend stand-in, allows the phone
 * permission as a user would, lets start-up run to the screen it reaches and saves that screen as
 * target/start-screen.png. Run it with `mvn -q test -Dtest=StartApp`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        WsSplash_ splash = start(WsSplash_.class);
        // Reads back the request the splash made when it started, so that its request code and
        // permission list can be answered unchanged.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Granting first in the shadow application makes any later permission check agree with the
        // granted result handed to the callback.
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Activity screen = next(splash, Activity.class);
        View root = screen.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist or
        // FileOutputStream fails.
        File png = new File("target", "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + "; its screen is in " + png.getAbsolutePath());
    }
}
