package com.VelreLix.BirdBrainQuizDemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The start of the app: plays the system's part for it in Robolectric. It launches Splash as a
 * launcher would, builds every activity the app starts, resumes the one below when one finishes
 * and hands it the result, and reads commands from the file named by -Dscript (see README).
 * Not one of the suite's tests: run it with -Dtest=Host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {
	/** An activity the host runs, with the request code its starter gave (-1 for none). */
	static class Entry {
		ActivityController<? extends Activity> controller;
		int requestCode;
	}

	final Deque<Entry> stack = new ArrayDeque<Entry>();

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		main.setClassName("com.VelreLix.BirdBrainQuizDemo", Splash.class.getName());
		launch(main, -1);
		BufferedReader script = Files.newBufferedReader(Paths.get(System.getProperty("script")));
		for (String line; (line = script.readLine()) != null;) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) continue;
			System.out.println("host: " + line.trim());
			if (stack.isEmpty()) break;
			switch (w[0]) {
			case "tap": touch(num(w[1]), num(w[2]), num(w[1]), num(w[2])); break;
			case "drag": touch(num(w[1]), num(w[2]), num(w[3]), num(w[4])); break;
			case "back": back(); break;
			case "wait": waitFor(Long.parseLong(w[1])); break;
			case "shot": shot(w[1]); break;
			case "start": start(w); break;
			default: throw new IllegalArgumentException("unknown command: " + line);
			}
			follow();
		}
		System.out.println("host: script done");
	}

	static float num(String s) {
		return Float.parseFloat(s);
	}

	Activity top() {
		return stack.peek().controller.get();
	}

	/** Builds and resumes the activity an intent names, pausing the one under it. */
	void launch(Intent intent, int requestCode) throws Exception {
		Entry below = stack.peek();
		if (below != null) below.controller.pause();
		Entry e = new Entry();
		e.requestCode = requestCode;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		e.controller = Robolectric.buildActivity(cls, intent);
		stack.push(e);
		e.controller.setup();
		if (below != null) below.controller.stop();
		System.out.println("host: resumed " + cls.getSimpleName());
	}

	/** Lets the app run, then does what the system would with the activities it started or finished. */
	void follow() throws Exception {
		boolean changed = true;
		while (changed && !stack.isEmpty()) {
			changed = false;
			shadowOf(Looper.getMainLooper()).idle();
			IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
			if (started != null) {
				ComponentName c = started.intent.getComponent();
				if (c != null && c.getPackageName().equals(top().getPackageName())) {
					launch(started.intent, started.requestCode);
				} else {
					System.out.println("host: intent for another app: " + started.intent);
				}
				changed = true;
			} else if (top().isFinishing()) {
				finishTop();
				changed = true;
			}
		}
	}

	void finishTop() {
		Entry done = stack.pop();
		Activity a = done.controller.get();
		done.controller.pause();
		System.out.println("host: finished " + a.getClass().getSimpleName());
		Entry below = stack.peek();
		if (below != null) {
			if (done.requestCode >= 0) {
				ReflectionHelpers.callInstanceMethod(Activity.class, below.controller.get(), "onActivityResult",
						ClassParameter.from(int.class, done.requestCode),
						ClassParameter.from(int.class, shadowOf(a).getResultCode()),
						ClassParameter.from(Intent.class, shadowOf(a).getResultIntent()));
			}
			if (!below.controller.get().isFinishing()) {
				below.controller.restart().resume();
				System.out.println("host: resumed " + below.controller.get().getClass().getSimpleName());
			}
		}
		done.controller.stop().destroy();
	}

	/** Waits in real time, since the app's threads and tasks run on real time, idling the main looper. */
	void waitFor(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
			follow();
			if (stack.isEmpty()) return;
		}
	}

	/** The dialog of the top activity that is shown last, or null. */
	Dialog topDialog() {
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			Context c = d.getContext();
			while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
			if (d.isShowing() && c == top()) found = d;
		}
		return found;
	}

	int[] dialogOrigin(Dialog d) {
		View v = d.getWindow().getDecorView();
		View screen = top().getWindow().getDecorView();
		return new int[] {(screen.getWidth() - v.getWidth()) / 2, (screen.getHeight() - v.getHeight()) / 2};
	}

	void touch(float x1, float y1, float x2, float y2) {
		Dialog d = topDialog();
		float dx = 0, dy = 0;
		if (d != null) {
			int[] o = dialogOrigin(d);
			dx = -o[0];
			dy = -o[1];
		}
		long t = SystemClock.uptimeMillis();
		send(d, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1 + dx, y1 + dy, 0));
		boolean moves = x1 != x2 || y1 != y2;
		for (int i = 1; moves && i <= 10; i++) {
			send(d, MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10 + dx,
					y1 + (y2 - y1) * i / 10 + dy, 0));
		}
		send(d, MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x2 + dx, y2 + dy, 0));
	}

	void send(Dialog d, MotionEvent e) {
		if (d != null) d.dispatchTouchEvent(e);
		else top().dispatchTouchEvent(e);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Back key: a dialog over the top activity takes it as the system hands it to dialogs. */
	void back() {
		Dialog d = topDialog();
		if (d != null) {
			d.onBackPressed();
			return;
		}
		for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
			top().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		}
	}

	/** As "am start" would: the named activity on top, with int, boolean or text extras. */
	void start(String[] w) throws Exception {
		Intent i = new Intent();
		i.setClassName("com.VelreLix.BirdBrainQuizDemo", "com.VelreLix.BirdBrainQuizDemo." + w[1]);
		for (int k = 2; k < w.length; k++) {
			String[] kv = w[k].split("=", 2);
			if (kv[1].matches("-?\\d+")) i.putExtra(kv[0], Integer.parseInt(kv[1]));
			else if (kv[1].equals("true") || kv[1].equals("false")) i.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
			else i.putExtra(kv[0], kv[1]);
		}
		launch(i, -1);
	}

	/** Saves what the screen shows: the top window, the quiz thread's picture and the dialog over it. */
	void shot(String name) throws Exception {
		Activity a = top();
		View screen = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		screen.draw(c);
		if (a instanceof Quiz && ((Quiz) a).quizView.quizThread != null) {
			QuizView.QuizThread q = ((Quiz) a).quizView.quizThread;
			c.save();
			synchronized (q.holder) {
				q.Draw(c);
			}
			c.restore();
		}
		Dialog d = topDialog();
		if (d != null) {
			int[] o = dialogOrigin(d);
			c.translate(o[0], o[1]);
			d.getWindow().getDecorView().draw(c);
		}
		File f = new File("target/screens/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("host: saved " + f);
	}
}
