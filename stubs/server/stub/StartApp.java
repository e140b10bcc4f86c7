/*
 * The app's start on this machine: Robolectric stands in for the phone and hosts the launcher
 * activity while the stand-in server runs; the screen is saved to target/screen.png.
 * Run it with: mvn test -Dtest=StartApp
 */
package stub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.braratec.mobileapp.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer.get();
        View screen = Robolectric.setupActivity(LoginActivity.class).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app's screen: target/screen.png");
    }
}
