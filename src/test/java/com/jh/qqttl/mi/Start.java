/*
 * Builds GameActivity through its full setup and idles the main looper so posted startup work has
 * run. It then dumps the visible view tree as indented class names, with the text of each
 * TextView. The decor view is measured and laid out at a fixed 480 by 800 and drawn into a bitmap
 * of the same size, which native graphics mode renders to real pixels. Nothing is asserted;
 * results are only printed, including the next activity the launcher started, if any.
 */
package com.jh.qqttl.mi;

import android.app.Activity;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric: creates the Application from the manifest, launches the
 * launcher activity, prints the visible screen and saves a screenshot under target/.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        print(root, "  ");
        // EXACTLY specs force the root to 480x800 whatever the window size. layout then places it
        // at those same bounds, so draw fills the whole bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        // mkdirs creates target/ when it is missing; the relative path resolves against the
        // working directory.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        // Returns the first intent the activity started, or null if it started none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("The launcher opened next: " + next.getComponent().getClassName());
        }
    }

    /**
     * Prints depth-first with two more spaces per level. A view that is not VISIBLE is skipped
     * together with all of its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
