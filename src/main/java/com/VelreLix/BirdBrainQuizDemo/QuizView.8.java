package com.VelreLix.BirdBrainQuizDemo;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.common.Animation;
import com.common.AudioHelper;
import com.common.FSMObject;
import com.common.Particle;
import com.common.Settings;
import com.common.TextBitmap;
import com.common.TexturePool;
import com.common.Utility;
import java.util.Random;

public class QuizView extends SurfaceView implements SurfaceHolder.Callback {

    public int screenH;

    public Animation EyeAnimation;
    Animation[] EyeAnim;
    long[] EyeTimer;
    public long birdEyeTimer;
    long birdIdleBetweenTime;

    public Animation birdAnimation;
    public int questionX, questionY;

    public long birdMoveTime = 1200L;
    public long birdMoveTimer = 0L;
    public float frontSpeed = 1.0f;
    public float midSpeed = 0.6f;
    public float backSpeed = 0.3f;
    long initTimer;
    long initTimeLimit;

    public int birdState;
    public int treeCounter, leafCounter, rleafCounter;

    public int answerState;

    public long questionAnimationTimer;
    public long questionAnimLifeTime;
    public int parchmentState;

    public int birdFinalLandY;
    int nestShineX;
    int nestShineY;
    int scoreTextShineX;
    int scoreTextShineY;
    int lives;
    int cycles;
    public Animation nestExplosion;
    public long questionTimer;
    public long questionTime;
    public int questionsState;

    public int nestX1;
    public int nestX2;
    public int nestX3;
    public int nestX4;
    public int keepnestX1;
    public int keepnestX2;
    public int keepnestX3;
    public int keepnestX4;
    public int nestX1DispLeft;
    public int nestX2DispLeft;
    public int nestX3DispLeft;
    public int nestX4DispLeft;
    public float nestX1DispRight;
    public float nestX2DispRight;
    public float nestX3DispRight;
    public float nestX4DispRight;
    public float nestRandLimit;
    public Random nestRand;

    public int jumpedAnswer;
    public int correctAnswer;

    public boolean moveScreen;
    public boolean moveUp;
    public long moveUpTimer;
    public long moveUpTime;
    public float fCameraX;
    public float fCameraY;
    public float mCameraX;
    public float mCameraY;
    public float bCameraX;
    public float bCameraY;
    public int moveScreenY;
    public float fDx;
    public float fDy;
    public float birdDy;
    float origBirdDy;
    public float mDx;
    public float mDy;
    public float bDx;
    public float bDy;

    long birdIdleTime;
    long birdIdleTimer;
    boolean checkBirdIdle;

    public int currentQuestion;
    long gamePlayedTime;
    public int lastQuestion;
    long tournamentTimer;
    int newBirdPosY;
    int oldCycle;

    public int[] treeFrame;
    public int[] treeY;
    public int[] leafY;
    public int[] leafFrame;
    public int[] rLeafY;
    public int[] rLeafFrame;
    int[] birdTourLandX;
    int[] birdTourLandY;

    TextBitmap ic_question;
    public int birdRestX1, birdRestY1;
    public int birdRestX2, birdRestY2;
    public int birdRestX3, birdRestY3;
    public int birdRestX4, birdRestY4;

    public int scoreAnimationState;
    public Particle scoreParticle[];
    Score score;
    String ic_score_Text;
    FSMObject ic_scoreFSM;
    boolean showScore;
    Animation triviaAnimation;
    Animation nextAnimation;
    int triviaX, triviaY;
    public boolean bCorrect;

    int birdDim;
    public Animation answerAnimation;
    Animation highScoreAnimation;
    Animation nestShineAnimation;
    Animation scoreShineAnim;
    int scoreStarShinePX;
    int scoreStarShinePY;
    Paint mQuestionPaint;

    // tournament teleport animation
    Animation teleport1Anim;
    Animation teleport2Anim;
    int teleportState;
    long tournamentInitTimeEnd;
    long teleportTimeEnd;

    boolean isCategoryQuiz;
    int currentMedalQuestion;
    int medalState;
    boolean medalShow;
    int medalShineDX;
    int medalShineDY;
    long medalShineTimer;
    long medalShineTimeLimit;
    int medalShinePosCounter;
    int medalTransitionCounter;
    long medalTransitionTimer;
    long medalTransitionTimeLimitStart;  // for 1st animation
    long medalTransitionTimeLimitEnd;  // for 2nd animation
    int medalPosY;  // beyond which medals are enabled
    boolean showMedalTransition;
    int quizStartState;
    int quizType;

    public void UpdateTeleport(long dt) {

        if (isCategoryQuiz || quizType <= 0) return;

        if (teleportState < 4) {
            tournamentTimer += dt;

            if (tournamentTimer > tournamentInitTimeEnd) {
                if (teleportState == 3) {
                    questionsState = 1;
                    answerState = 1;
                    teleportState = 4;
                }
            }
        }     //  tournament mode timer
        
        if (teleportState == 1 && tournamentTimer > initTimeLimit) {
            teleportState = 2;

            teleport1Anim.animationCount = 0;
            teleport1Anim.isDrawn = true;
            teleport1Anim.animate = true;
        }

        if (teleportState == 2 && tournamentTimer > teleportTimeEnd) {
            teleportState = 3;

            teleport2Anim.SetPosition(birdAnimation.x - birdAnimation.GetCurrentFrameHalfWidth(),
                    birdAnimation.y - birdAnimation.GetCurrentFrameHalfHeight());
            teleport2Anim.animationCount = 0;
            teleport2Anim.isDrawn = true;
            teleport2Anim.animate = true;
        }

        if (teleportState > 1 && teleportState < 4){

            teleport1Anim.Update(dt);

            if (teleport1Anim.animationCount > 0){
                teleport1Anim.animate = false;
                teleport1Anim.isDrawn = false;
            }

            teleport2Anim.Update(dt);

            if (teleport2Anim.animationCount > 0){
                teleport2Anim.animate = false;
                teleport2Anim.isDrawn = false;
            }
        }
    }


    public void UpdateScore(long dt) {
        // Medal related update
        if (showScore && isCategoryQuiz){
            UpdateMedalScoreAnimation(dt);
        }
        
        // score sprinkle
        if (scoreAnimationState == 2) {
            UpdateScoreAnimation(dt, scoreParticle.length);
        }

        // Score pop
        if (scoreAnimationState == 3) {
            scoreShineAnim.SetFrame(0);
            scoreShineAnim.isDrawn = true;
            scoreShineAnim.animate = true;
            scoreShineAnim.animationCount = 0;
            scoreShineAnim.SetPosition(scoreTextShineX, scoreTextShineY);
            scoreAnimationState = 4;
        }

        if (scoreAnimationState == 4) {
            scoreShineAnim.Update(dt);
            if (scoreShineAnim.animationCount > 0) {
                scoreAnimationState = 5;
            }
        }

        // Score Star pop
        if (scoreAnimationState == 5) {
            scoreShineAnim.SetFrame(0);
            scoreShineAnim.isDrawn = true;
            scoreShineAnim.animate = true;
            scoreShineAnim.animationCount = 0;
            scoreShineAnim.SetPosition(scoreStarShinePX, scoreStarShinePY);
            scoreAnimationState = 6;
        }

        if (scoreAnimationState == 6) {
            scoreShineAnim.Update(dt);

            if (scoreShineAnim.animationCount > 0) {
                scoreAnimationState = 7;
                scoreShineAnim.animate = false;
                scoreShineAnim.isDrawn = false;
                scoreShineAnim.animationCount = 0;

                highScoreAnimation.animate = true;
                highScoreAnimation.isDrawn = true;
                highScoreAnimation.animationCount = 0;
            }
        }

        if (scoreAnimationState > 6 && highScoreAnimation.isDrawn) {
            highScoreAnimation.Update(dt);
        }
    }

    public void UpdateIdleBirds(long dt){
        if (isCategoryQuiz || quizType <= 0) return;

        for (int i = 0; i < EyeAnim.length; ++i) {
            EyeTimer[i] += dt;

            if (EyeAnim[i].isDrawn) {
                if (EyeTimer[i] > Utility.FRAME_DELAY * 5) {
                    EyeAnim[i].animate = true;
                    EyeAnim[i].Update(dt);
                    if (EyeAnim[i].currentFrame == 0) {
                        EyeTimer[i] = 0;
                        EyeAnim[i].animate = false;
                    }
                }
            }
        }
    }

    public void UpdateMoveUpdards(long dt)
    {
        moveUpTimer += dt;

        if (moveUp) {
            UpdateParchmentAnimation(dt, false, '\u0006', true);
            if (moveUpTimer > moveUpTime) {
                moveUp = false;
                JumpInTournamentMode();
            }
        }
    }

    void JumpInTournamentMode() {

        cycles = oldCycle + 1;

        fCameraY = 0;
        bCameraY = 0;
        mCameraY = 0;

        fCameraX = 0;
        bCameraX = 0;
        mCameraX = 0;

        birdMoveTime = 1200;

        ResetTournamentPosition();

        moveUp = false;

        // Activate little bird
        EyeAnim[cycles-1].isDrawn = true;
        EyeAnim[cycles-1].SetPosition(birdTourLandX[cycles-1] + birdDim, (birdTourLandY[cycles-1]) - fCameraY + birdDim - 7);

        oldCycle = cycles;
    }

    public void UpdateMedal(){
        if (medalShineTimer > medalShineTimeLimit){
            medalShineTimer = 0;
            medalShinePosCounter++;
            medalShineDX = nestRand.nextInt(TexturePool.textures[75].getWidth()/4 + 2 ) + 2 ;
            medalShineDY = nestRand.nextInt(TexturePool.textures[75].getHeight()/2) + 2;
        }

        if (showMedalTransition){
            if (medalState == 1 && medalTransitionTimer > medalTransitionTimeLimitStart){
                medalTransitionTimer = 0;
                medalTransitionCounter++;

                if (medalTransitionCounter > 2) {
                    showMedalTransition = false;
                }
            }

            if (medalState == 2 && medalTransitionTimer > medalTransitionTimeLimitEnd) {
                showMedalTransition = false;
                medalState = 3;
            }
        }

        int medaly = (medalPosY);
        if (medalState == 1  && !showMedalTransition && medalShow &&
               (birdState >= 2 && birdState <= 3)
                    && (currentQuestion == currentMedalQuestion) && jumpedAnswer == correctAnswer
                    && (birdAnimation.y > (medaly))) {  // Correct answer
            showMedalTransition = true;
            medalState = 2;
        }
    }

    public void UpdateTreeUpwards() {
        if (treeCounter >= 4) {
            float pos = treeY[treeCounter - 1] - fCameraY;
            if (pos > screenH)
                treeCounter--;
        }
    }

    public void UpdateTree() {
        if (treeCounter <= 5) {

            float pos = TexturePool.textures[treeFrame[treeCounter - 3]].getHeight() + Settings.ConvertFloat(treeY[treeCounter - 3]);
            if (pos < Settings.ConvertFloat(fCameraY))
                treeCounter++;

        }
    }

    public void UpdateRLeafUpwards() {
        if (rleafCounter >= 5) {
            float pos = rLeafY[rleafCounter - 1] - fCameraY;
            if (pos > screenH)
                rleafCounter--;
        }
    }

    public void UpdateRLeaf() {
        if (rleafCounter <= 9) {
            float pos = TexturePool.textures[rLeafFrame[rleafCounter - 4]].getHeight() + Settings.ConvertFloat(rLeafY[rleafCounter - 4]);
            if (pos < Settings.ConvertFloat(fCameraY))
                rleafCounter++;
        }
    }

    public void UpdateLeafUpwards() {
        if (leafCounter >= 4) {
            float pos = leafY[leafCounter - 1] - fCameraY;
            if (pos > screenH)
                leafCounter--;
        }
    }

    public void UpdateLeaf() {
        if (leafCounter <= 10) {
            float pos = TexturePool.textures[leafFrame[leafCounter - 3]].getHeight() + Settings.ConvertFloat(leafY[leafCounter - 3]);
            if (pos < Settings.ConvertFloat(fCameraY))
                leafCounter++;
        }
    }

    public void UpdateQuestion() {
        if (lives > 0) {
            currentQuestion++;
            moveScreen = true;

            // Normalise camera movement
            float fst = 1 / (frontSpeed * (birdMoveTime - 600));
            fDx *= fst;
            fDy *= fst;

            mDx = fDx * midSpeed;
            mDy = fDy * midSpeed;
            bDx = fDx * backSpeed;
            bDy = fDy * backSpeed;

            origBirdDy = birdAnimation.y - birdDy;
            birdDy *= fst;
        }
    }

    public void UpdateQuestionAnimation(long dt) {
        // Parchment Animations
        if (questionsState == 1) {
            questionsState = 2;
            parchmentState = 1;
            StartParchmentAnimation('\u0006', false);
        }

        if (questionsState == 2) {
            parchmentState = 2;
            UpdateParchmentAnimation(dt, true, '\u0006', false);

            if (questionAnimationTimer > questionAnimLifeTime) {
                questionsState = 3;
                parchmentState = 3;
                ResetBird();
                ic_question.isDrawn = true;
            }
        }

        if (questionsState == 13) {
            questionsState = 14;
            parchmentState = 1;
            StartParchmentAnimation('\u0006', false);
        }

        if (questionsState == 14) {
            parchmentState = 2;
            UpdateParchmentAnimation(dt, false, '\u0006', false);

            if (questionAnimationTimer > questionAnimLifeTime) {
                questionsState = 15;
                moveScreen = true;
                birdAnimation.frames[0] = (char) 1;
                birdAnimation.animate = true;
            }
        }

        if (questionsState == 10) {
            questionsState = 11;
            parchmentState = 1;
            StartParchmentAnimation('\u0006', false);
        }

        if (questionsState == 11) {
            parchmentState = 2;
            UpdateParchmentAnimation(dt, false, '\u0006', false);

            if (questionAnimationTimer > questionAnimLifeTime) {
                questionsState = 12;
            }
        }

        // Image destroyer animation
        if (questionsState == 16) {
            questionsState = 17;
            nestExplosion.animate = true;
            nestExplosion.animationCount = 0;
            parchmentState = 1;

            birdAnimation.animate = true;
            birdAnimation.frames[0] = (char) 1;
            // Remove old question
            ic_question.isDrawn = false;

            StartParchmentAnimation('\u0006', false);
        }

        if (questionsState == 17) {
            nestExplosion.Update(dt);

            if (nestExplosion.animationCount > 0) {
                nestExplosion.animate = false;
                nestExplosion.animationCount = 0;
            }

            parchmentState = 2;
            UpdateParchmentAnimation(dt, false, '\u0006', false);

            if (questionAnimationTimer > questionAnimLifeTime) {
                questionsState = 18;
            }
        }
    }

    public void UpdateAnswerAnimation(long dt) {
        if (answerState == 1) {
            answerState = 2;
            answerAnimation.animate = true;
            answerAnimation.animationCount = 0;
        }

        if (answerState == 2) {
            answerAnimation.Update(dt);
            if (answerAnimation.animationCount > 0) {
                answerState = 3;
                answerAnimation.animate = false;
            }
        }

    }

    public void UpdateBackground(long dt) {
        if (moveScreen == true) {

            // Update camera position
            fCameraX += (fDx * dt);
            fCameraY += (fDy * dt);

            mCameraX += (mDx * dt);
            mCameraY += (mDy * dt);

            bCameraX += (bDx * dt);
            bCameraY += (bDy * dt);

            UpdateTree();         // update background tree layers on scroll
            UpdateLeaf();
            UpdateRLeaf();

            // Stop background scrolling when required Y value is reached; this prevents screen from scrolling off
            if (fCameraY >= moveScreenY) {

                fCameraY = moveScreenY;
                bCameraX = fCameraX * backSpeed;
                bCameraY = fCameraY * backSpeed;

                mCameraX = fCameraX * midSpeed;
                mCameraY = fCameraY * midSpeed;

                birdAnimation.SetPosition(birdAnimation.x, origBirdDy);

                moveScreen = false;

                if (currentQuestion < lastQuestion + 1) {
                    DecodeValues(currentQuestion + 1);

                    InitNestLimits();
                    GetBirdPositionXML(currentQuestion + 1);
                    switch (jumpedAnswer) {
                        case 1:
                            birdAnimation.SetPosition(birdRestX4, birdRestY4);
                            break;
                        case 2:
                            birdAnimation.SetPosition(birdRestX3, birdRestY3);
                            break;
                        case 3:
                            birdAnimation.SetPosition(birdRestX2, birdRestY2);
                            break;
                        case 4:
                            birdAnimation.SetPosition(birdRestX1, birdRestY1);
                            break;
                    }

                    if (birdMoveTimer < birdMoveTime)
                        birdAnimation.vy = (birdRestY1 - birdAnimation.y) / (birdMoveTime - birdMoveTimer);
                }
                else {
                    birdMoveTime = birdMoveTime + 700;
                    newBirdPosY = birdFinalLandY;
                    if (birdMoveTimer < birdMoveTime)
                        birdAnimation.vy = (newBirdPosY - birdAnimation.y) / (birdMoveTime - birdMoveTimer);
                }

                triviaX = questionX + 403;
                triviaY = questionY - 70;
                triviaAnimation.SetPosition(triviaX, triviaY);

                // Replace old question number with the new one in TextBitmap
                ic_question.SetString((currentQuestion + 1) + "", mQuestionPaint, Settings.ConvertInt(25), Settings.ConvertInt(25), true);

                //For adding medals
                if (isCategoryQuiz && quizType > 0) InitMedals(currentQuestion);
            }
        }
    }

    public void UpdateBirdIdleTimer(long dt) {
        if (checkBirdIdle) {
            birdIdleTimer = birdIdleTimer + dt;

            if (birdIdleTimer > birdIdleTime) {
                birdIdleTimer = birdIdleTimer - birdIdleBetweenTime;
                AudioHelper.playSound(AudioHelper.BIRD_IDLE);
            }
        }

    }

    public void UpdateBirdEye(long dt) {
        birdEyeTimer = birdEyeTimer + dt;
        if (birdEyeTimer > (Utility.FRAME_DELAY * 5)) {
            EyeAnimation.animate = true;
            EyeAnimation.Update(dt);

            if (EyeAnimation.currentFrame == 0) {
                birdEyeTimer = 0;
                EyeAnimation.animate = false;
            }
        }
    }

    public void UpdateHUD(long dt) {
        // Update Score FSM
        boolean b = ic_scoreFSM.Update(dt);

        if (b) {
            if (ic_scoreFSM.currentState == 0) {
                ic_scoreFSM.active = false;
            }
            if (ic_scoreFSM.currentState == 1) {

                ic_score_Text = score.scoreStr;
                triviaAnimation.animate = true;
                nextAnimation.animate = true;
                triviaAnimation.SetFrame(0);
                nextAnimation.SetFrame(0);

                if (!bCorrect) {
                    nestShineAnimation.animate = true;
                    nestShineAnimation.isDrawn = true;
                    nestShineAnimation.SetPosition(nestShineX, nestShineY);
                    nestShineAnimation.SetFrame(0);
                }
            }
        }

        // update texture pool animations
        if (triviaAnimation.animate) triviaAnimation.Update(dt);
        if (nextAnimation.animate) nextAnimation.Update(dt);
        if (nestShineAnimation.animate) nestShineAnimation.Update(dt);
    }


    public void UpdateTime(long dt) {

        initTimer += dt;

        if (quizStartState == 0  && initTimer > initTimeLimit) {
            quizStartState = 1;
             // quiz type 0 and category quizzes start automatically
             if (quizType == 0 || isCategoryQuiz) {
                 questionsState = 1;
                 answerState = 1;
             }
        }

        // Update question timer; when it runs out the bird jumps without an answer
        if (birdState == 1) {
            if (questionsState == 3) {
                questionTimer += dt;

                if (questionTimer > questionTime) BirdJump(0);
                gamePlayedTime += dt;
            }
        }

        if (medalShow){
            medalShineTimer += dt;
        }
        
        if (showMedalTransition){
            medalTransitionTimer += dt;
        }   

    }

    public void UpdateNest(long dt)    //Nest Left-Right Movement
    {
        if ((questionTimer > 5000) && (questionTimer < 10000)) {
            nestRandLimit = 0.002f;
        } else if ((questionTimer > 10000) && (questionTimer < 14000)) {
            nestRandLimit = 0.004f;
        } else if ((questionTimer > 14000) && (questionTimer < 18000)) {
            nestRandLimit = 0.006f;
        } else if ((questionTimer > 18000) && (questionTimer < 22000)) {
            nestRandLimit = 0.008f;
        } else if ((questionTimer > 22000) && (questionTimer < 26000)) {
            nestRandLimit = 0.01f;
        } else if (questionTimer > 26000) {
            nestRandLimit = 0.012f;
        }

        if (questionTimer > 5000) {
            if (nestX1 < keepnestX1)
                nestX1 = (int) (nestX1DispRight + (nestRandLimit * dt));
            else
                nestX1 = (int) (nestX1DispLeft - (nestRandLimit * dt));
            if (nestX2 > keepnestX2)
                nestX2 = (int) (nestX2DispLeft - (nestRandLimit * dt));
            else
                nestX2 = (int) (nestX2DispRight + (nestRandLimit * dt));

            if (nestX3 < keepnestX3)
                nestX3 = (int) (nestX3DispRight + (nestRandLimit * dt));
            else
                nestX3 = (int) (nestX3DispLeft - (nestRandLimit * dt));
            if (nestX4 > keepnestX4)
                nestX4 = (int) (nestX4DispLeft - (nestRandLimit * dt));
            else
                nestX4 = (int) (nestX4DispRight + (nestRandLimit * dt));
        }

    }

    void SetBirdLimitX(int x, boolean lessThan){
        if (lessThan) { // Within the screen
            if (birdAnimation.x < x)
                birdAnimation.SetPosition(x, birdAnimation.y);
        }
        else {
            if (birdAnimation.x > x)
                birdAnimation.SetPosition(x, birdAnimation.y);
        }
    }
} // end QuizView class
