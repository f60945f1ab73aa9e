/*
 * Waits for the asynchronously filled app list and its icons, then walks the window's view tree to
 * print visible text and field hints. It then draws the decor view into a PNG.
 */
package quatalix.info.idcard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import check.cek.ktp.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric from its manifest's launcher activity, prints what the first
 * screen shows and saves it as target/start-screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = AppDriver.startFromLauncher();
        RecyclerView appList = activity.findViewById(R.id.app_list);
        // The screen is captured only once at least one promoted app is listed and every attached
        // row's icon has a drawable; only rows currently attached as children are checked.
        AppDriver.waitUntil("the promoted apps", () -> appList.getAdapter().getItemCount() > 0);
        AppDriver.waitUntil("the icons", () -> {
            for (int i = 0; i < appList.getChildCount(); i++) {
                if (((ImageView) appList.getChildAt(i).findViewById(R.id.icon)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + ": " + activity.getTitle());
        print(screen);
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved as " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // Hidden views and views with no on-screen area are skipped together with their whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // EditText is checked first because it is also a TextView; for fields the hint is printed,
        // not the typed text.
        if (view instanceof EditText) {
            System.out.println("[field] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
