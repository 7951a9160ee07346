/*
 * Launches the app the way its home-screen icon does and captures the resulting screen. start
 * installs a store offering the remove-ads product and starts SplashActivity from the package's
 * launch intent. It drains the main looper so startup dialogs can appear, then prints the visible
 * texts of the activity and of any showing dialog. Finally it composes both into one bitmap,
 * written as PNG.
 */
package com.torvenex.pdftoimage.pdftojpg.converter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import support.PlayStoreInstaller;

/**
 * Starts the app (not a test; run with mvn -B test -Dtest=AppLauncher): the launcher activity with
 * MyApp, the stand-in ad network and the stand-in Play Store selling the remove-ads product. Prints
 * the texts on the screen and draws the screen (the dialog over the dimmed
 * activity, as the window manager shows it) to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The product id is read from the app's own resources, so the offer matches the id the app
        // asks the store for.
        PlayStoreInstaller.install(Map.of(app.getString(R.string.remoe_ads_inapp_product_id), "1,99 €"));
        // Resolving the launcher intent from the package manager starts whichever activity the
        // manifest marks as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was created and then dismissed is ignored, so only a dialog still on
        // screen is printed and drawn.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        printTexts(screen);
        if (dialogView != null) {
            printTexts(dialogView);
        }
        // Sized from the decor view, which setup() has already measured and laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialogView != null) {
            // Dims the drawn activity with black at the window's dimAmount. For example, dimAmount
            // 0.6 gives alpha round(255 × 0.6) = 153.
            canvas.drawColor(Color.argb(Math.round(255 * dialog.getWindow().getAttributes().dimAmount), 0, 0, 0));
            // Centres the dialog. For example, a 1080-wide screen with a 900-wide dialog shifts it
            // right by (1080 − 900) / 2 = 90.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f,
                    (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first and prints each shown, non-empty TextView. isShown also requires
     * every ancestor to be visible, so hidden branches print nothing. Buttons are TextView
     * subclasses and print too.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
