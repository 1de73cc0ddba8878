package com.VelreLix.BirdBrainQuizDemo;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.common.Animation;
import com.common.AudioHelper;
import com.common.DatabaseHelper;
import com.common.FSMObject;
import com.common.Particle;
import com.common.ParticleEmitter;
import com.common.Settings;
import com.common.TexturePool;
import java.util.Random;

/**
 * Surface view that runs the quiz: bird movement, the answer-check pipeline driven by
 * questionsState, and the end-of-quiz score and medal screens.
 */
public class QuizView extends SurfaceView implements SurfaceHolder.Callback{
	public Animation EyeAnimation;
	public Animation birdAnimation, birdHealAnimation;
	public Animation explosionAnimation;

	Score score;

	public boolean bCorrect;
	int consecutiveCorrectCount;
	public int birdBranchState, birdDirection;
	public boolean birdReachedEnd;
	int bonusLimit;
	public int currentQuestion;
	public int lastQuestion;
	public int birdState;
	public long answerTimer;
	public long questionTimer;
	int quizStartState;
	public int questionsState;
	int teleportState, birdLiveState;
	long gamePlayedTime;
	int quizType, lives;
	public int answerState;
	String questionUnlockedStr;
	public float fCameraX, fCameraY;
	public float bCameraX, bCameraY;
	public float mCameraX, mCameraY;
	public float birdStayY, eyeStayY;
	public float fDx, fDy, birdDy, bDx, bDy, mDx, mDy;
	public long moveUpTimer, moveUpTime;
	public boolean moveUp;
	public boolean moveScreen;
	boolean isCategoryQuiz;
	boolean medalShow;
	public Random nestRand;
	long tournamentTimer;
	int[] birdTourLandX;
	int[] birdTourLandY;
	int[] birdTourLandQ;
	int cycles;
	Animation teleport1Anim, teleport2Anim;
	int scoreMedalState; // 0->scoreAnimate ,1->medal shown,3->score alone
	public DatabaseHelper dbHelper;
	int scoreUnlockY, scoreStarY;
	public Particle[] scoreParticle;
	int scoreX, scoreY;
	Animation highScoreAnimation;
	FSMObject ic_scoreFSM;
	boolean showScore;
	long medalScoreTimeLimit, medalScoreTimer;

	public long birdMoveTimer = 0;
	int newBirdPos, newBirdPosY;
	public int birdLandingX, birdJumpY;
	int birdDim;
	long medalTransitionTimer;
	long birdFastTime;

	public int correctAnswer, jumpedAnswer;
	public boolean setPositionState;
	public int currentBirdTargetX, currentBirdTargetY, currentBirdTargetAngle;

	boolean checkBirdIdle;

	public ParticleEmitter snowEmitter;

	/**
	 * Clamps the bird's y to the limit. With lessThan true, y is raised to at least the limit.
	 * Otherwise y is capped at it. x is left as is.
	 */
	void SetBirdLimitY(int y, boolean lessThan) {
		if (lessThan) {
			if (birdAnimation.y < y)
				birdAnimation.SetPosition(birdAnimation.x, y);
		} else if (birdAnimation.y > y)
			birdAnimation.SetPosition(birdAnimation.x, y);
	}

	/**
	 * Runs only after currentQuestion has passed lastQuestion. UpdateBird clears birdReachedEnd
	 * before calling it, so it runs once per arrival.
	 */
	private void LastQuestionBirdUpdate() {
		if (currentQuestion > lastQuestion) {
			if (quizType != 0 && !isCategoryQuiz) {
				// While fewer than two cycles are done, a tournament quiz pans the camera back up
				// instead of ending. Setting moveUp first stops this branch from starting again.
				if (cycles < 2 && !moveUp) {
					moveUp = true;

					StartParchmentAnimation((char) 6, true);

					birdStayY = birdAnimation.y + fCameraY;
					eyeStayY = EyeAnimation.y + fCameraY;
					// Records where the bird landed in this cycle. Slots are indexed by cycles, so
					// each tour array needs at least two entries.
					birdTourLandX[cycles] = (int) birdAnimation.x;
					birdTourLandY[cycles] = (int) (birdAnimation.y + fCameraY);
					birdTourLandQ[cycles] = jumpedAnswer;
					moveUpTimer = 0;
					moveUpTime = 800;

					// Per-millisecond camera steps that reach the origin in moveUpTime. For
					// example, fCameraY = 400 over 800 ms gives fDy = -0.5 per ms.
					fDx = (0 - fCameraX) / moveUpTime;
					fDy = (0 - fCameraY) / moveUpTime;
					bDx = (0 - bCameraX) / moveUpTime;
					bDy = (0 - bCameraY) / moveUpTime;
					mDx = (0 - mCameraX) / moveUpTime;
					mDy = (0 - mCameraY) / moveUpTime;

				} else {
					InitScoreAnimation();
					// nextInt throws unless the texture 77 size is larger than a quarter of the
					// texture 50 size.
					StartScoreAnimation(
							scoreX - TexturePool.textures[50].getWidth() / 2,
							nestRand.nextInt(TexturePool.textures[77].getWidth()
									- TexturePool.textures[50].getWidth() / 4),
							scoreY - TexturePool.textures[50].getHeight() / 2,
							nestRand.nextInt(TexturePool.textures[77]
									.getHeight()
									- TexturePool.textures[50].getHeight() / 4),
							scoreParticle.length);
					showScore = true;
					score.CalculateStarRating(30);
				}
			} else {
				InitScoreAnimation();
				StartScoreAnimation(
						scoreX - TexturePool.textures[50].getWidth() / 2,
						nestRand.nextInt(TexturePool.textures[77].getWidth()
								- TexturePool.textures[50].getWidth() / 4),
						scoreY - TexturePool.textures[50].getHeight() / 2,
						nestRand.nextInt(TexturePool.textures[77].getHeight()
								- TexturePool.textures[50].getHeight() / 4),
						scoreParticle.length);
				showScore = true;
				AudioHelper.playSound(AudioHelper.GAMEWON);
				if (isCategoryQuiz) {
					scoreMedalState = 0;
					medalScoreTimeLimit = 400;
					medalScoreTimer = 0;
					// Medals already counted toward the next unlock. For example, 7 medals with 5
					// needed gives totMed = 2. A divisor of zero would throw ArithmeticException.
					int totMed = dbHelper.currentMedalCount
							% dbHelper.TotalMedalsNeededToUnlock;
					Log.i("Current MEdals count=", ""
							+ dbHelper.currentMedalCount);
					Log.i("MEdals taken=", "" + dbHelper.medalsTaken);

					// With totMed = 2 and medalsTaken = 3, the sum reaches 5, so an unlock is
					// recorded and the unlock text is shifted by SCORE_UNLOCK_OFFSETY.
					if (dbHelper.medalsTaken + totMed >= dbHelper.TotalMedalsNeededToUnlock) {
						scoreMedalState = 1;
						dbHelper.CalculateUnlockedMedalCount(dbHelper.TotalMedalsNeededToUnlock);
						Log.i("Questions Unlocked", ""
								+ dbHelper.questionsUnlocked);
						Log.i("totMed", "" + totMed);

						scoreStarY = Settings.SCORE_STARY
								+ Settings.SCORE_UNLOCK_OFFSETY;
						scoreUnlockY = Settings.SCORE_UNLOCKY
								+ Settings.SCORE_UNLOCK_OFFSETY;
					} else {
						// State 3 shows the score with no unlock.
						scoreMedalState = 3;
					}
					questionUnlockedStr = dbHelper.questionsUnlocked
							+ " Questions Unlocked";
					// Carry-over toward the next unlock. In the example above, (3 + 2) % 5 = 0.
					dbHelper.medalsAfterUnlock = (dbHelper.medalsTaken + totMed)
							% dbHelper.TotalMedalsNeededToUnlock;
					Log.i("Medals After unlock", "" + dbHelper.medalsAfterUnlock);
				}
				score.CalculateStarRating(10);
				// The star value is stored in half-star units. For example, 3 full stars plus a
				// half gives 7.
				dbHelper.SaveBeforeExit(quizType, isCategoryQuiz, gamePlayedTime,
						score.score, score.fullStars * 2 + score.halfStar);

				if (dbHelper.new_high_score) {
					highScoreAnimation.isDrawn = true;
				} else {
					highScoreAnimation.isDrawn = false;
				}
			}
			Log.i("Bird Animation", "=" + (int) birdAnimation.frames[0]);
			Log.i("Saved", "Should show SCore");
		}
	}

	public void UpdateBird(long dt) {
		// Until the teleport animation finishes one full run (animationCount > 0), the bird
		// neither moves nor advances the question states.
		if (birdLiveState < 2) {
			// wait for the teleport animation to finish before the bird is live again
			teleport2Anim.Update(dt);
			if (teleport2Anim.animationCount > 0) {
				teleport2Anim.animate = false;
				teleport2Anim.isDrawn = false;
				birdLiveState = 2;
			}
		} else {
			// State 20 is set when the bird finishes moving. It returns to 1 only while questions
			// remain.
			if (questionsState == 20 && currentQuestion < lastQuestion + 1) {
				questionsState = 1;
			}

			if (birdState == 5 && birdReachedEnd) {
				birdReachedEnd = false;
				LastQuestionBirdUpdate();
			}

			// Climbing toward the branch target. When an axis passes its target, its speed is
			// zeroed. When both have passed, the bird is snapped onto the target and the branch
			// state moves on.
			if (birdState == 1) {
				if (birdDirection == 0) {
					if (birdBranchState < 6) {
						if (birdAnimation.x < currentBirdTargetX) {
							birdAnimation.vx = 0;

							// Branch states 1–3 finish when y drops below the target. The other
							// states below 6 finish when y rises above it.
							if (birdBranchState > 0 && birdBranchState < 4) {
								if (birdAnimation.y < currentBirdTargetY) {
									setPositionState = false;
									ResetBirdBranchState(dt);
									SetBirdLimitY(currentBirdTargetY, true);
								}
							} else if (birdAnimation.y > currentBirdTargetY) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitY(currentBirdTargetY, false);
							}
						} else if (birdBranchState > 0 && birdBranchState < 4) {
							if (birdAnimation.y < currentBirdTargetY) {
								birdAnimation.vy = 0;
								if (birdAnimation.x < currentBirdTargetX) {
									setPositionState = false;
									ResetBirdBranchState(dt);
									SetBirdLimitX(currentBirdTargetX, true);
								}
							}

						} else if (birdAnimation.y > currentBirdTargetY) {
							birdAnimation.vy = 0;
							if (birdAnimation.x < currentBirdTargetX) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitX(currentBirdTargetX, true);
							}
						}
					}

					if (birdBranchState == 6) {
						if (birdAnimation.y > currentBirdTargetY) {
							birdAnimation.vy = 0;
							if (birdAnimation.x < currentBirdTargetX) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitX(currentBirdTargetX, true);
							}
						} else if (birdAnimation.x < currentBirdTargetX) {
							birdAnimation.vx = 0;
							if (birdAnimation.y > currentBirdTargetY) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitY(currentBirdTargetY, false);
							}
						}
					}
					// State 7 sets the x target one pixel past the bird in its current direction.
					if (birdBranchState == 7) {
						setPositionState = false;
						ResetBirdBranchState(dt);
						currentBirdTargetX = (int) (birdAnimation.x + 1.f);
						if (birdDirection == 1) {
							currentBirdTargetX = (int) (birdAnimation.x - 1f);
						}
					}
					UpdateRotateBird();

				} else if (birdDirection == 1) {
					if (birdBranchState < 6) {
						if (birdAnimation.x > currentBirdTargetX) {
							birdAnimation.vx = 0;
							if (birdBranchState > 0 && birdBranchState < 4) {
								if (birdAnimation.y < currentBirdTargetY) {
									setPositionState = false;
									ResetBirdBranchState(dt);
									SetBirdLimitY(currentBirdTargetY, true);
								}
							} else if (birdAnimation.y > currentBirdTargetY) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitY(currentBirdTargetY, false);
							}
						} else if (birdBranchState > 0 && birdBranchState < 4) {
							if (birdAnimation.y < currentBirdTargetY) {
								birdAnimation.vy = 0;
								if (birdAnimation.x > currentBirdTargetX) {
									setPositionState = false;
									ResetBirdBranchState(dt);
									SetBirdLimitX(currentBirdTargetX, false);
								}
							}

						} else if (birdAnimation.y > currentBirdTargetY) {
							birdAnimation.vy = 0;
							if (birdAnimation.x > currentBirdTargetX) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitX(currentBirdTargetX, false);
							}
						}
					}
					if (birdBranchState == 6) {
						if (birdAnimation.y > currentBirdTargetY) {
							birdAnimation.vy = 0;
							if (birdAnimation.x > currentBirdTargetX) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitX(currentBirdTargetX, false);
							}
						} else if (birdAnimation.x > currentBirdTargetX) {
							birdAnimation.vx = 0;
							if (birdAnimation.y > currentBirdTargetY) {
								setPositionState = false;
								ResetBirdBranchState(dt);
								SetBirdLimitY(currentBirdTargetY, false);
							}
						}
					}
					if (birdBranchState == 7) {
						setPositionState = false;
						ResetBirdBranchState(dt);
						currentBirdTargetX = (int) (birdAnimation.x - 1f);
						if (birdDirection == 0) {
							currentBirdTargetX = (int) (birdAnimation.x + 1f);
						}
					}

					UpdateRotateBird();
				}
			} else if (birdState == 2) {
				// Stops horizontal drift so the jump never overshoots birdLandingX.
				if (birdAnimation.vx > 0 && birdAnimation.x > birdLandingX) {
					birdAnimation.SetPosition(birdLandingX, birdAnimation.y);
					birdAnimation.vx = 0;
				} else if (birdAnimation.vx < 0 && birdAnimation.x < birdLandingX) {
					birdAnimation.SetPosition(birdLandingX, birdAnimation.y);
					birdAnimation.vx = 0;
				}

				// Landing starts questionsState 4, which waits 100 ms before checkAnswer runs.
				if (birdAnimation.y > birdJumpY) {
					// Land on platform
					birdAnimation.ay = 0;
					birdAnimation.vy = 0;
					birdAnimation.vx = 0;
					birdAnimation.frames[0] = 0;
					birdAnimation.animate = false;
					birdAnimation.SetFrame(0);
					birdState = 3;

					birdAnimation.SetPosition(birdLandingX, birdJumpY);
					answerTimer = 0;
					questionsState = 4;

					// Set again directly, in addition to SetPosition above, so y matches birdJumpY
					// exactly.
					birdAnimation.y = birdJumpY;

				}
			}

			if (birdState == 4) {
				if (moveScreen)
					birdAnimation.y -= birdDy * dt;

				birdMoveTimer += dt;
				if (currentQuestion < lastQuestion + 1) {
					if (birdAnimation.y < newBirdPosY) {
						birdAnimation.vy = 0;
						birdAnimation.y = newBirdPosY;
					}
				} else if (!moveScreen && birdAnimation.y > newBirdPosY) {
					birdAnimation.vy = 0;
					birdAnimation.y = newBirdPosY;
				}

				if (birdAnimation.vx > 0 && birdAnimation.x > newBirdPos) {
					birdAnimation.vx = 0;
				} else if (birdAnimation.vx < 0 && birdAnimation.x < newBirdPos) {
					birdAnimation.vx = 0;
				}

				// The move ends when the screen stops scrolling. After a wrong answer the bird
				// teleports out, unless a tournament still has cycles left on its final question.
				if (!moveScreen) {
					birdAnimation.vy = 0;
					birdState = 5;
					birdReachedEnd = true;
					birdAnimation.animate = false;
					birdAnimation.frames[0] = 0;
					birdAnimation.SetFrame(0);
					birdMoveTimer = 0;
					questionsState = 20;

					if (!bCorrect) {
						if (quizType == 0 || isCategoryQuiz) {
							birdLiveState = 1;
							teleport2Anim.animate = true;
							teleport2Anim.animationCount = 0;
							teleport2Anim.isDrawn = true;
							teleport2Anim.SetFrame(0);
							teleport2Anim.SetPosition(birdAnimation.x
									- birdDim, birdAnimation.y - birdDim);
						} else {
							if (cycles == 2) {
								birdLiveState = 1;
								teleport2Anim.animate = true;
								teleport2Anim.animationCount = 0;
								teleport2Anim.isDrawn = true;
								teleport2Anim.SetFrame(0);
								teleport2Anim.SetPosition(birdAnimation.x
										- birdDim, birdAnimation.y - birdDim);

							} else if (cycles < 2 && currentQuestion < lastQuestion) {
								birdLiveState = 1;
								teleport2Anim.animate = true;
								teleport2Anim.animationCount = 0;
								teleport2Anim.isDrawn = true;
								teleport2Anim.SetFrame(0);
								teleport2Anim.SetPosition(birdAnimation.x
										- birdDim, birdAnimation.y - birdDim);
							}
						}
					}
				}
				UpdateRotateBird();
			}

			// Zeroing speeds before this step keeps the bird from moving past a target in this
			// frame.
			birdAnimation.Update(dt);

			if (birdState == 1) {
				if (birdBranchState > 0 && birdBranchState != 7) {
					birdAnimation.animate = true;
					birdAnimation.frames[0] = 1;
				} else {
					birdAnimation.animate = false;
					birdAnimation.frames[0] = 0;
					birdAnimation.SetFrame(0);
				}
			}

			if (birdState == 2) {
				UpdateRotateBird();
				// Within 60 px of the landing the bird slows to 0.12. Within 30 px it slows to
				// 0.10 and uses the faster frame time. frameTicker is reset so the new time
				// applies at once.
				if (birdAnimation.y > birdJumpY - 60) {
					birdAnimation.frames[0] = 23;
					birdAnimation.vy = 0.12f;
					currentBirdTargetAngle = 0;
					if (birdAnimation.y > birdJumpY - 30) {
						birdAnimation.vy = 0.10f;
						birdAnimation.frameTime = birdFastTime;
						birdAnimation.frameTicker = 0;
					}
				}
			}
			if (birdState < 3) {
				EyeAnimation.rotateDegree = birdAnimation.rotateDegree;
				// The eye is offset by 1–3 px on x, depending on tilt, so it stays on the rotated
				// head sprite.
				if (EyeAnimation.rotateDegree == 0) {
					EyeAnimation.SetPosition(birdAnimation.x + 2,
							birdAnimation.y - 4);
				} else if (EyeAnimation.rotateDegree < 0) {
					EyeAnimation.SetPosition(birdAnimation.x + 1,
							birdAnimation.y - 4);
				} else if (EyeAnimation.rotateDegree > 0) {
					EyeAnimation.SetPosition(birdAnimation.x + 3,
							birdAnimation.y - 4);
				}
			} else {
				EyeAnimation.fixOffsetX = 0;
				EyeAnimation.SetPosition(birdAnimation.x + 2,
						birdAnimation.y - 4);
			}
			if (questionsState == 18) {
				questionsState = 19;
				nextQuestion();
			}

			if (questionsState == 4) {
				answerTimer += dt;
				// Subtracting 100 instead of zeroing keeps the surplus time.
				if (answerTimer > 100) {
					questionsState = 5;
					answerTimer -= 100;
				}
			}

			// State 6 is set before checkAnswer, so the check runs once per landing.
			if (questionsState == 5) {
				questionsState = 6;

				checkAnswer();
			}

			// Starts the explosion or heal effect. State 7 then waits for one full run of the
			// effect before moving on.
			if (questionsState == 6) {
				if (!bCorrect) {
					explosionAnimation.animate = true;
					explosionAnimation.animationCount = 0;
					explosionAnimation.SetPosition(birdAnimation.x - birdDim
							- 5, birdAnimation.y - birdDim - 8);
				} else {
					birdHealAnimation.animate = true;
					birdHealAnimation.animationCount = 0;

					birdHealAnimation.SetPosition(birdAnimation.x - 48,
							birdAnimation.y - 48);
				}
				questionsState = 7;
			}

			if (questionsState == 7) {
				if (!bCorrect) {
					explosionAnimation.Update(dt);
					if (explosionAnimation.animationCount > 0) {
						questionsState = 8;
						explosionAnimation.animate = false;
					}
				} else {
					birdHealAnimation.Update(dt);
					if (birdHealAnimation.animationCount > 0) {
						questionsState = 8;
						birdHealAnimation.animate = false;
					}
				}
			}

			if (questionsState == 8) {
				questionsState = 9;
			}
		}

	}

	void ResetTournamentPosition() {
		tournamentTimer = 0;
		teleportState = 1;
		teleport1Anim.isDrawn = false;
		teleport1Anim.animate = false;
		teleport1Anim.SetFrame(0);
		// The teleport x steps back 18 px per completed cycle. Cycles 0, 1 and 2 give 34, 16 and
		// -2.
		teleport1Anim.SetPosition(((2 - cycles) * 18) + 0 - 2, 0 + 12);
		teleport1Anim.animationCount = 0;

		// Questions are loaded by 1-based number, so resetting to 0 loads question 1.
		currentQuestion = 0;
		TournamentReload();
		DecodeValues(currentQuestion + 1);

		questionsState = 0;
		answerState = 0;

		GetBirdPositionXML(currentQuestion + 1);
		InitBird();
		birdAnimation.animate = false;
		birdBranchState = 0;
		quizStartState = 0;
	}

	public void UpdateParticles(long dt) {
		snowEmitter.Update(dt);
	}

	public void checkAnswer() {
		if (jumpedAnswer == correctAnswer) {
			bCorrect = true;
			score.UpdateScore(questionTimer, 1);
			consecutiveCorrectCount += 1;
			// Every bonusLimit consecutive correct answers gives one life, up to 3. The streak
			// resets even when lives are already at 3.
			if (consecutiveCorrectCount == bonusLimit) {
				consecutiveCorrectCount = 0;
				if (lives < 3)
					lives++;
			}
			if (isCategoryQuiz && quizType > 0) {
				// medalShow is cleared here, so a shown medal counts toward medalsTaken only once.
				if (medalShow) {
					dbHelper.medalsTaken++;
					medalShow = false;
					medalTransitionTimer = 0;
				}
			}

			checkBirdIdle = true;
		} else {
			bCorrect = false;
			lives--;
			// The lose sound plays only when lives reach exactly 0.
			if (lives == 0)
				AudioHelper.playSound(AudioHelper.GAMELOST);
			consecutiveCorrectCount = 0;
			Log.i("Lives", "=" + lives);

		}
		ic_scoreFSM.active = true;
		ic_scoreFSM.Reset();

		// Every answer is recorded, whether correct or not.
		dbHelper.AddAnswer(this.bCorrect);
		Log.i("Jumped Answer", "=" + jumpedAnswer + "," + correctAnswer);
		Log.i("checkAnswer", "=" + bCorrect);
		Log.i("Bid Pos", "=" + birdAnimation.x + "," + birdAnimation.y);

		if (bCorrect)
			AudioHelper.playSound(AudioHelper.BIRD_CORRECT);
		else
			AudioHelper.playSound(AudioHelper.BIRD_EXPLODE);

	}
}
