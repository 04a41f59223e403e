package com.dordedor.biscuit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dordedor.biscuit.controller.StartActivity_;
import com.dordedor.standin.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of the README (not a test; surefire runs it only when named): starts the
 * backend stand-in, launches StartActivity_ in Robolectric, follows each activity it opens and
 * saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
	@Test
	public void start() throws Exception {
		AppTestSupport.reset();
		BackendServer server = new BackendServer().start(0);
		BiscuitApplication.apiBaseUrl = server.baseUrl();
		File dir = new File("target/screens");
		dir.mkdirs();
		try {
			Activity activity = Robolectric.buildActivity(StartActivity_.class).setup().get();
			// The step number prefixes each file name, such as "1-StartActivity_.png", so the
			// files sort in visiting order.
			for (int step = 1; activity != null; step++) {
				// Queued database tasks and the results they post run before drawing, so the
				// picture shows the loaded screen.
				AppTestSupport.idle();
				File png = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
				save(activity.getWindow().getDecorView(), png);
				System.out.println("screen: " + png);
				// A null intent here ends the loop.
				Intent next = shadowOf(activity).getNextStartedActivity();
				activity = next == null ? null : open(next);
			}
		} finally {
			server.stop();
		}
	}

	private static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type =
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			System.out.println("opens " + intent.getComponent().getClassName() + ", not in this build yet");
			return null;
		}
	}

	private static void save(View view, File file) throws Exception {
		// The bitmap takes the decor view's laid-out size; a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
