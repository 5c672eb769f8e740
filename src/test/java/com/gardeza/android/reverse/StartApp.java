package com.gardeza.android.reverse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gardeza.android.reverse.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: the lookup stand-in on a free port, then MainActivity launched as on a first run. Writes
 * target/screen.png, at a common phone size, and prints the screen's text. Run by the README's start
 * command, not by the default test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ScreenTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Lookup stand-in: " + api());
        System.out.println("Dialog: " + dialogText());
        System.out.println("Screen (target/screen.png):\n" + screenText(screen));
    }
}
