package com.VelreLix.BirdBrainQuizDemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.Animation;
import com.common.AudioHelper;
import com.common.Settings;
import com.common.TexturePool;
import com.common.Utility;
import com.common.Vector2;

public class QuizView extends SurfaceView implements SurfaceHolder.Callback {

	public long questionTimer;

	public int restartState;

	public int birdState;

	// bool
	public boolean moveUp;
	public boolean isLoaded;

	// Canvas Context
	public Context mContext;

	public Paint mBitmapPaint;

	// UI layout
	public Rect qsRect;

	public Animation birdAnimation;

	// Nest Layout
	public int nestWidth;
	public int nestX1;
	public int nestY1;
	public int nestX2;
	public int nestY2;
	public int nestX3;
	public int nestY3;
	public int nestX4;
	public int nestY4;

	// Location Variables
	public int jumpedAnswer;
	public int birdJumpY;

	public float backX;
	public float backY;
	public float bCameraX;
	public float bCameraY;

	public int qTouchY;
	public int questionScrollY;
	public float sensitivity;

	public int gameState;
	public int questionsState;
	public int currentQuestion;
	public int lastQuestion;

	int quizType;

	boolean isCategoryQuiz;
	boolean quizResume; // quiz

	public int screenW;
	public int screenH;

	public class QuizThread extends Thread {
		public static final int STATE_READY = 3;
		public static final int STATE_RUNNING = 4;
		public static final int STATE_PAUSE = 2;
		public static final int STATE_START = 1;
		public static final int STATE_GAMEOVER = 5;

		public int mMode;
		// 循环标志位
		public volatile boolean running;

		public SurfaceHolder holder;
		public QuizView quizView;

		public long sleepTime = 0l;

		public QuizThread(QuizView quizView, SurfaceHolder surfaceHolder,
				Context context) {
			this.quizView = quizView;
			this.holder = surfaceHolder;

			// Must be set before start(). As a daemon thread, the loop does not keep the process
			// alive.
			this.setDaemon(true);

		}

		@Override
		public void run() {
			long beginTime = 0;
			long t = 0, dt = 0;
			while (running) {
				Canvas c = null;
				try {
					// lockCanvas returns null while the surface is not ready. Update still runs,
					// but Draw and unlockCanvasAndPost are skipped.
					c = holder.lockCanvas();
					beginTime = System.currentTimeMillis();
					// dt is never below FRAME_DELAY. If the previous frame took longer, dt is that
					// frame's duration instead. For example, a 40 ms frame with a smaller
					// FRAME_DELAY gives the next Update a dt of 40.
					dt = Utility.FRAME_DELAY;
					if (dt < t)
						dt = t;
					// Update and Draw run under the holder lock, which doStart, onPause and
					// onResume also take, so mMode cannot change partway through a frame.
					synchronized (holder) {
						if (mMode == STATE_RUNNING) {
							Update(dt);
						}
						if (c != null) {
							synchronized (c) {
								Draw(c);
							}
						}

					}
					t = System.currentTimeMillis() - beginTime;
					// Sleeps only for whatever is left of FRAME_DELAY. A frame that overruns
					// starts the next one at once.
					sleepTime = Utility.FRAME_DELAY - t;
					if (sleepTime > 0) {
						try {
							Thread.sleep(sleepTime);
						} catch (InterruptedException e) {
						}
					}

				} finally {
					if (c != null) {
						holder.unlockCanvasAndPost(c);
					}
				}
			}

		}

		public void LoadBirdLanding() {
			birdAnimation.x = lastQuizBirdX;
			birdAnimation.y = lastQuizBirdY;

			int answer = 0;
			int x = (int) birdAnimation.x;
			int y = 0;

			if (answer == 1) {
				birdLandingX = nestX1 + nestWidth / 2;
				y = nestY1;
			} else if (answer == 2) {
				birdLandingX = nestX2 + nestWidth / 2;
				y = nestY2;
			} else if (answer == 3) {
				birdLandingX = nestX3 + nestWidth / 2;
				y = nestY3;
			} else if (answer == 4) {
				birdLandingX = nestX4 + nestWidth / 2;
				y = nestY4;
			} else if (answer == 0) { // safety
				if (x > nestX1 && x < nestX2) {
					birdLandingX = nestX1 + nestWidth / 2;
					y = nestY1;
					jumpedAnswer = 1;
				} else if (x >= nestX2 && x < nestX3) {
					birdLandingX = nestX2 + nestWidth / 2;
					y = nestY2;
					jumpedAnswer = 2;
				} else if (x >= nestX3 && x < nestX4) {
					birdLandingX = nestX3 + nestWidth / 2;
					y = nestY3;
					jumpedAnswer = 3;
				} else if (x >= nestX4 && x < screenW) {
					birdLandingX = nestX4 + nestWidth / 2;
					y = nestY4;
					jumpedAnswer = 4;
				}
			}
			if (answer > 0)
				jumpedAnswer = answer;
			// Takes the fall time from the vertical gap at the current vy, then picks vx so the
			// bird reaches the nest centre at the same moment. For example, a gap of 200 at vy 10
			// gives a time of 20, and a horizontal gap of 100 then gives vx 5.
			float time = (y - birdAnimation.y) / birdAnimation.vy;
			birdAnimation.vx = (birdLandingX - birdAnimation.x) / time;
			birdJumpY = y;

		}

		public void Draw(Canvas canvas) {

			if (!Settings.isScalingAllowed())
				canvas.setMatrix(Settings.scaleMatrix);

			if (restartState == 2) {
				canvas.drawBitmap(TexturePool.textures[19],
						Settings.ConvertFloat(backX - bCameraX),
						Settings.ConvertFloat(backY - bCameraY), mBitmapPaint);
				// The second background is placed directly under the first by adding the first
				// bitmap's height.
				canvas.drawBitmap(TexturePool.textures[20],
						Settings.ConvertFloat(backX - bCameraX),
						TexturePool.textures[19].getHeight()
								+ Settings.ConvertFloat(-bCameraY),
						mBitmapPaint);

				DrawSprites(canvas, mBitmapPaint);
				dustManager.Draw(canvas, mBitmapPaint);
			}
		}

		public void Update(long dt) {
			// Upward movement replaces all other updates. The bird itself updates only once
			// questionsState reaches 3.
			if (moveUp) {
				UpdateMoveUpdards(dt);
			} else {
				if (restartState != 2) {
					UpdateRestart();
				} else {
					if (questionsState >= 3) {
						UpdateBird(dt);

					}
					UpdateBirdEye(dt);

					UpdateBackground(dt);

					UpdateQuestionAnimation(dt);
					UpdateAnswerAnimation(dt);
					UpdateParticles(dt);
					UpdateTime(dt);
					UpdateHUD(dt);
					if (quizType > 0 && isCategoryQuiz) {
						UpdateMedal();
					}
					UpdateTeleport(dt);
					UpdateScore(dt);
					UpdateIdleBirds(dt);
					UpdateBirdIdleTimer(dt);
					dustManager.Update(dt);
				}
			}
		}

		public void doStart() {
			synchronized (holder) {
				mMode = STATE_RUNNING;

				// A Thread can be started only once, so a later doStart only switches the mode
				// back to running.
				if (this.getState() == Thread.State.NEW) {
					this.start();
				}
			}
		}

		public void onPause() {
			synchronized (holder) {
				mMode = STATE_PAUSE;
			}
			Log.i("QuizView", "surface pause");
		}

		public void onResume() {
			synchronized (holder) {
				mMode = STATE_RUNNING;
			}
			Log.i("QuizView", "surface resume");
			Log.i("on Resume Timer=", "=" + questionTimer);

		}

		// 线程安全退出
		public void destroy() {
			// Every pooled bitmap is recycled and its slot cleared. Draw reads slots 19 and 20, so
			// it must not run after this.
			DestroyThread();
			for (int i = 0; i < TexturePool.textures.length; i++) {
				if (TexturePool.textures[i] != null) {
					TexturePool.textures[i].recycle();
					TexturePool.textures[i] = null;
				}
			}
		}

		/**
		 * Handles a touch on the quiz screen.
		 * 
		 * @param event
		 */
		public boolean onTouchEvent(MotionEvent event) {

			int action = event.getAction();
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Touch coordinates are mapped into the scaled game space before any hit test.
			Vector2 v = Settings.InvertTouchCoord(x, y);

			x = (int) v.x;
			y = (int) v.y;
			if (action == MotionEvent.ACTION_DOWN) {
				dustManager.AddParticles(x, y);
			}

			// *****************************************************************************//

			if ((action == MotionEvent.ACTION_UP)
					&& (mMode == STATE_PAUSE || mMode == STATE_START)) {

				mMode = STATE_RUNNING;
				gameState = 1;
				if (quizResume) {

				}
				try {
					Thread.sleep(Utility.UPDATE_DELAY);
				} catch (InterruptedException e) {
				}

				return true;
			}
			// *****************************************************************************//
			boolean questionTouch = false;

			if (questionTouch) {
				if (action == MotionEvent.ACTION_DOWN)
					qTouchY = y;
				else if (action == MotionEvent.ACTION_UP) {
					qTouchY = y - qTouchY;
					questionScrollY += (int) (qTouchY * sensitivity);
					// The scroll offset is clamped at zero. The visible window is always 270 high,
					// so an offset of 30 shows rows 30 to 300.
					if (questionScrollY < 0) {
						questionScrollY = 0;
					}
					qsRect.top = questionScrollY;
					qsRect.bottom = questionScrollY + 270;
				}
			} else if (action == MotionEvent.ACTION_UP
					&& birdState == 1)
				NestClick(x, y);

			if (action == MotionEvent.ACTION_UP) {
				NextClick(x, y);
				QuitClick(x, y);
				PlayAgainClick(x, y);
				TriviaClick(x, y);
				iconManager.CheckClick(x, y);

			}

			// Each handled touch is held for UPDATE_DELAY before returning.
			try {
				Thread.sleep(Utility.UPDATE_DELAY);
			} catch (InterruptedException e) {

			}
			return true;
		}

		/*
		 * * * Handle a key-down
		 */
		public int onKeyDown(int keyCode, KeyEvent msg) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Log.i("BackPres", "true");

				if (currentQuestion > lastQuestion) {
					Log.i("Save", "Quiz Done");
				}

				Exit();

			}

			// Returns the key code itself rather than a handled flag.
			return keyCode;
		}

		void ThreadExit() {
			// running is volatile, so the loop sees the change and ends after its current frame.
			running = false;
		}

	}

	public int birdLandingX;
	float lastQuizBirdX, lastQuizBirdY;
	DustManager dustManager;

	SoundIconManager iconManager;
	CancelableNormalDialog dialog;

	public class LoadAsyncTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {

			screenW = Quiz.screenwidth;
			screenH = Quiz.screenheight;

			InitPreference();
			InitDBAudio();
			InitSoundIcons();

			//**********************************************************************************//
			Runtime r = Runtime.getRuntime();

			InitCharOffset(12);
			InitPaints();

			// Each stage reports a fixed percentage, then checks for cancellation before the next
			// stage starts. A cancel stops loading at the next check.
			publishProgress(10);
			if (this.isCancelled()) {
				dialog.dismiss();
				Log.i("do in background", "cancelled");
			} else
			{
				LoadBirdBitmaps();
				r.gc();
				publishProgress(20);
				if (this.isCancelled()) {
					dialog.dismiss();
					Log.i("do in background", "cancelled");
				} else
				{

					LoadAnimations();
					r.gc();
					publishProgress(40);
					if (this.isCancelled()) {
						dialog.dismiss();
						Log.i("do in background", "cancelled");
					} else
					{
						LoadQABitmaps();
						AudioHelper.Load(mContext);
						r.gc();
						publishProgress(50);
						if (this.isCancelled()) {
							dialog.dismiss();
							Log.i("do in background", "cancelled");
						} else
						{

							LoadBitmap();
							r.gc();
							publishProgress(60);
							if (this.isCancelled()) {
								dialog.dismiss();
								Log.i("do in background", "cancelled");
							} else {
								LoadTreeBitmaps();
								r.gc();
								publishProgress(70);
								if (this.isCancelled()) {
									dialog.dismiss();
									Log.i("do in background", "cancelled");
								} else
								{
									LoadInitTreeBitmaps();
									r.gc();
									publishProgress(80);
									if (this.isCancelled()) {
										dialog.dismiss();
										Log.i("do in background", "cancelled");
									} else
									{
										LoadMedalTournament();
										r.gc();
										publishProgress(100);
										if (this.isCancelled()) {
											dialog.dismiss();
											Log.i("do in background", "cancelled");
										}
									}
								}

							}

						}

					}

				}
			}
			return null;
		}


						@Override
						protected void onProgressUpdate(Integer... values) {

							super.onProgressUpdate(values);

							if(!this.isCancelled()) {
								if (!dialog.isShowing()) {
									// A window feature has to be requested before the dialog shows
									// and gets its content view.
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

									dialog.show();
									dialog.setContentView(R.layout.loaddialog);
								}
							}

							// The progress text and bar are updated only while the dialog is
							// visible.
							if(dialog.isShowing()){
								ProgressBar pb = (ProgressBar)dialog.findViewById(R.id.dialogProgress);
								TextView tv = (TextView)dialog.findViewById(R.id.dialogMessage);
								tv.setText("Loading... " + values[0] + "% Done");
								pb.setProgress(values[0]);
							}

						}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Runs only after loading finishes without cancellation. isLoaded is set before
			// sprites are built and the render thread starts.
			isLoaded = true;
			InitSprites();
			StartThread();
		}

	}

}
