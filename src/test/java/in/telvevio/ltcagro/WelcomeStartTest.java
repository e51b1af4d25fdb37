/*
 * Launches welcome with a known IMEI and checks that the looked-up email fills a locked field and
 * that the password and sign-in controls are shown. It then prints the visible texts and saves a
 * 480x800 PNG of the screen; native graphics mode makes draw produce real pixels.
 */
package in.telvevio.ltcagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: the launcher activity, welcome, against the backend stand-in (README's start command). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomeStartTest extends AppTest {

    @Test
    public void launcherShowsWelcomeWithEmailLookedUp() throws Exception {
        final welcome w = start(RAVI_IMEI);
        waitFor(() -> w.emailFetched);
        assertEquals(RAVI, w.emailField.getText().toString());
        assertFalse(w.emailField.isEnabled());
        assertTrue(w.passField.isShown());
        assertTrue(w.signInButton.isShown());

        View root = w.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        describe(root, text);
        System.out.println("welcome screen shows:" + text);
        layout(root);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory the tests run in.
        File png = new File("target/welcome.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    static void describe(View v, StringBuilder out) {
        // An invisible view hides its whole subtree, so the walk stops there.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // The hint is added only when the text is empty, so filled fields show their value
            // alone.
            out.append("\n  [").append(t.getText()).append(t.getHint() != null && t.getText().length() == 0 ? t.getHint() : "").append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
