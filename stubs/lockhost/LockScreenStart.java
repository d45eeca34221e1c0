package lockhost;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the stand-in host under Robolectric with a sample weather report, prints what
 * the lock screen shows and saves a picture of it as target/lockscreen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenStart {
    @Test
    public void start() throws Exception {
        Intent weather = new Intent().putExtra("type", 7).putExtra("current", 68f).putExtra("high", 77f)
                .putExtra("low", 59f).putExtra("city", "Lisbon");
        // Robolectric's clock starts near 1970; the start shows the real time.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        HostActivity host = Robolectric.buildActivity(HostActivity.class, weather).setup().get();
        // Robolectric draws nothing by itself, so the start stands for the display: a frame every
        // 16 ms, which also moves the hint's shimmer.
        View screen = host.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int frame = 0; frame < 45; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
        print(host.rootView, "");
        try (FileOutputStream out = new FileOutputStream("target/lockscreen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/lockscreen.png");
    }

    /** Each view that is shown, with its text or its image's name. */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            line += id > 0 ? " " + view.getResources().getResourceEntryName(id) : "";
        }
        System.out.println(line + " at " + view.getLeft() + "," + view.getTop() + " alpha " + view.getAlpha());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
