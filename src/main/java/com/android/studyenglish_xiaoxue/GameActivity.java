/*
 * Runs a picture-choice quiz in which each question shows a word's book, unit, count and text with
 * two pictures, and the player taps the matching picture. The shared StudyManager supplies
 * questions through nextFlip and tracks position, misses and review flags. A tap is judged by
 * comparing isFlipped() with which picture was tapped. A right tap sets loading and starts a
 * GameDelayTask thread, given this activity and the pick; loadQuestion then clears loading and
 * fetches the next item, and a null item opens the result screen and ends the activity. The speak,
 * correct and wrong buttons act on the previous word without moving the quiz on.
 */
package com.android.studyenglish_xiaoxue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.studyenglish_xiaoxue.b.AnimationHelper;
import com.android.studyenglish_xiaoxue.b.DownloadUrls;
import com.android.studyenglish_xiaoxue.b.SoundPlayer;

import java.io.File;

public class GameActivity extends BaseActivity implements View.OnClickListener {

    TextView stageView;

    TextView scoreView;

    TextView wordView;

    TextView hintView;

    TextView countView;

    TextView meaningView;

    ImageView pictureView;

    ImageView extraPictureView;

    private Button nextButton;

    ImageButton speakButton;

    ImageButton correctButton;

    ImageButton wrongButton;

    /**
     * Set in onCreate from StudyManager.getInstance; it holds the quiz state that every handler
     * here reads and changes.
     */
    StudyManager progress = null;

    private Context context;

    /**
     * Time in ms of the last accepted picture tap. Starting at 0 lets the first tap through, since
     * the current time is far more than 800 ms past it.
     */
    private long lastClickTime = 0;

    /**
     * True from a right tap until its delay task has loaded the next question, so a second tap in
     * that time can't load one more.
     */
    private boolean loading = false;

    Handler handler = new GameHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_flip);
        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        progress = StudyManager.getInstance(this);
        context = this;

        stageView = (TextView) findViewById(R.id.stage);
        scoreView = (TextView) findViewById(R.id.score);
        wordView = (TextView) findViewById(R.id.word);
        hintView = (TextView) findViewById(R.id.hint);
        countView = (TextView) findViewById(R.id.count);
        meaningView = (TextView) findViewById(R.id.meaning);
        pictureView = (ImageView) findViewById(R.id.pictureView);
        extraPictureView = (ImageView) findViewById(R.id.extraPictureView);

        nextButton = (Button) findViewById(R.id.nextflip);
        nextButton.setOnClickListener(this);

        speakButton = (ImageButton) findViewById(R.id.speak);
        speakButton.setImageResource(R.drawable.speak_drawable);
        speakButton.setVisibility(View.VISIBLE);

        correctButton = (ImageButton) findViewById(R.id.correct);
        correctButton.setImageResource(R.drawable.fuxi_yes);

        wrongButton = (ImageButton) findViewById(R.id.wrong);
        wrongButton.setImageResource(R.drawable.fuxi_no);
        speakButton.setOnClickListener(this);
        correctButton.setOnClickListener(this);
        wrongButton.setOnClickListener(this);
        pictureView.setOnClickListener(this);
        extraPictureView.setOnClickListener(this);

        // The first load passes true although no picture has been picked yet.
        loadQuestion(true);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    private void showImages() {
        pictureView.setVisibility(View.VISIBLE);
        extraPictureView.setVisibility(View.VISIBLE);
    }

    /**
     * The argument tells the study manager which picture was picked for the previous question, so
     * it can count a miss. When no question is left, the result screen opens and this activity
     * finishes.
     */
    final void loadQuestion(boolean firstPicked) {

        // Cleared before anything else, so picture taps count again once the new question is in
        // place, or even when none is left.
        loading = false;
        // nextFlip runs before nextPosition, so the item is fetched first and the position moves
        // on after it; both calls run even when the item is null.
        GameItem item = progress.nextFlip(firstPicked, this);
        progress.nextPosition();

        showImages();

        // A null item means no question is left: the result screen opens, then finish() removes
        // this activity, so Back from the results doesn't land on a spent quiz.
        if (item == null) {
            openResult();
            finish();
        } else {
            // Sets the correct and wrong button images from the item's review flag.
            progress.changeImage(item.fuxi, correctButton, wrongButton);

            stageView.setText(getString(R.string.game_no) + " "
                              + item.rightCount);
            scoreView.setText(getString(R.string.result_fen) + " "
                              + item.missCount);
            // Removes one fixed substring from the book text; text without it passes unchanged.
            String book = item.book
                    .replace("小学英语", "");
            wordView.setText(book);
            // The hint uses a plain text replace of %s with the unit rather than a format call, so
            // unit 3 turns the string's %s into 3.
            String hint = getString(R.string.word_hint).replace("%s",
                                   item.unit + "");
            hintView.setText(hint);
            // Shows the item's number over the loaded word count, for example 3/20.
            countView.setText(item.number + "/"
                              + StudyManager.loadedWordCount);
            meaningView.setText(item.word);

            String basePath = progress.getPicDirectory(); // 图片保存目录

            String sdPath = progress.getMp3Directory()
                            + File.separator + item.mp3; // 单词
            File sdFile = new File(sdPath);
            // The word audio plays only when its mp3 is already in the local folder; otherwise the
            // question appears silently.
            if (sdFile.exists()) {
                progress.playAudio(sdPath);
            }

            File pictureFile = new File(basePath + File.separator
                                        + item.picture);
            File extraPictureFile = new File(basePath + File.separator
                                             + item.extraPicture);
            // A local picture is decoded from disk and hides the next button. A missing one is
            // fetched from the pictures base URL and shows the next button, which leads to
            // DlZipActivity. Only the first picture decides this; the extra picture's file plays
            // no part.
            if (pictureFile.exists()) {
                Drawable picture = Drawable.createFromPath(basePath
                        + File.separator + item.picture);
                pictureView.setImageDrawable(picture);
                nextButton.setVisibility(View.GONE);
            } else {

                imageLoader.displayImage(DownloadUrls.xiaoxuePicsBaseUrl + item.picture,
                           pictureView, imageOptions);
                nextButton.setVisibility(View.VISIBLE);
            }

            if (extraPictureFile.exists()) {
                Drawable extraPicture = Drawable
                        .createFromPath(basePath + File.separator
                                        + item.extraPicture);
                extraPictureView.setImageDrawable(extraPicture);
            } else {
                imageLoader.displayImage(DownloadUrls.xiaoxuePicsBaseUrl + item.extraPicture,
                           extraPictureView, imageOptions);
            }

        }

    }

    private void openResult() {
        // Extra type 2 is passed to ResultActivity; the spelling screen passes 5.
        Intent intent = new Intent(GameActivity.this, ResultActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    private void  runInBackground(boolean firstPicked) {

        // Set on this thread before the task thread starts, so a tap handled right after this
        // method returns is already refused.
        loading = true;
        Thread t = new Thread(new GameDelayTask(this, firstPicked));
        t.start();

    }

    @Override
    public void onClick(View v) {
        Log.d("studyenglish", "getId = " + v.getId());

        if (v.getId() == R.id.nextflip) {

            // Leaves the quiz: opens DlZipActivity and finishes this activity.
            Intent intent = new Intent().setClass(context, DlZipActivity.class);
            this.startActivity(intent);
            this.finish();

        } else if (v.getId() == R.id.speak) {

            progress.playPreviousAudio();

        } else if (v.getId() == R.id.correct) {

            // Marks the previous word reviewed and sets the flag, message and button images to 1;
            // the wrong branch undoes this with 0. Neither branch moves to another question.
            progress.markReviewed(progress.getPreviousWord());
            progress.setFuxi("1");
            progress.showCollected("1", this);
            progress.changeImage("1", correctButton, wrongButton);

        } else if (v.getId() == R.id.wrong) {

            progress.unmarkReviewed(progress.getPreviousWord());
            progress.setFuxi("0");
            progress.showCollected("0", this);
            progress.changeImage("0", correctButton, wrongButton);

        } else {

            // The 800 ms guard covers picture taps only. The buttons above are never throttled,
            // and lastClickTime changes only when a tap is accepted. No tap counts while the next
            // question is loading.
            if (!loading && System.currentTimeMillis() - lastClickTime > 800) {
                lastClickTime = System.currentTimeMillis();

                // Only pictureView sets firstPicked; extraPictureView, the other view that reaches
                // this branch, leaves it false.
                boolean firstPicked = false;
        
                if (v.getId() == R.id.pictureView) {
                    firstPicked = true;
                }
    
                progress.enabled = true;
    
                // Example: with isFlipped() true, a tap on pictureView (true) is right and a tap
                // on extraPictureView (false) is wrong.
                if (progress.isFlipped() == firstPicked) {
                    Log.d("studyenglish", "firstPicked = " + firstPicked);
                    SoundPlayer.playGoodSound(context);
                    AnimationHelper.playFlopAnimation(context, v);
                    // Only a right tap moves on, after the good sound and flop animation have
                    // started.
                    runInBackground(firstPicked);
                } else {
                    SoundPlayer.playErrorSound(context);
                    AnimationHelper.playShakeAnimation(context, v);
                    progress.showToast(progress.getPreviousWord()
                                       + " 选错了！", this);
                    // A wrong tap leaves loading false and starts no task, so the same question
                    // stays and another tap is accepted after 800 ms; the score line then shows
                    // the miss count from progress.
                    progress.enabled = false;
                    progress.checkFlip(firstPicked);
                    progress.lastWord = progress.getPreviousWord();
                    scoreView.setText(getString(R.string.result_fen)
                                      + " " + progress.getMissCount());
                }
            }
        }

    }

}
