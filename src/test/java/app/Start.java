/*
 * A Robolectric test that looks up the launcher activity in the app's own manifest and starts it
 * with full setup. It then prints every visible non-empty text in the window's view tree, depth
 * first. Finally it lays the window out at 1080 by 1920 and saves that drawing as a PNG under
 * target. Native graphics mode lets draw put real pixels into the bitmap.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher does, under Robolectric as its host: prints the texts on the first
 * screen and saves it as target/start.png. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity, in which case the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher entry is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the views are attached
        // before they are read.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getName());
        printTexts(root);

        // Measure and layout are called explicitly at a fixed phone size so the drawing has known
        // dimensions.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, as it does in a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    private static void printTexts(View view) {
        // A hidden or gone view skips its whole subtree, so no text inside it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Prints only non-empty text, visiting children in index order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
