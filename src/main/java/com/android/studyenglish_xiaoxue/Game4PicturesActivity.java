/*
 * Runs a four-picture quiz in which all question order, scores, review flags and audio are kept in
 * the shared StudyManager singleton. onCreate binds the views and loads the first question through
 * onIndexReady, which asks the store for the next question with nextchoice and then advances the
 * position. A right tap plays the success cue and starts a Game4PicturesDelayTask on a new thread
 * with this activity and the slot. A wrong tap counts a miss and leaves the question on screen.
 * The correct and wrong buttons set the review flag of the store's previous word.
 */
package com.android.studyenglish_xiaoxue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.studyenglish_xiaoxue.a.Question;
import com.android.studyenglish_xiaoxue.b.AnimationHelper;
import com.android.studyenglish_xiaoxue.b.DownloadUrls;
import com.android.studyenglish_xiaoxue.b.SoundPlayer;

import java.io.File;

/**
 * Four-picture quiz screen: each question shows the word and four pictures, and the player taps
 * the one that matches. Slot k (1 to 4) is right when it equals progress.getChoiceType().
 */
public class Game4PicturesActivity extends BaseActivity implements View.OnClickListener {

    TextView stageView;

    TextView scoreView;

    TextView wordView;

    TextView hintView;

    TextView countView;

    TextView meaningView;

    ImageView[] pictureViews;

    ImageButton speakButton;

    ImageButton correctButton;

    ImageButton wrongButton;

    StudyManager progress = null;

    private Context context;

    /**
     * Time in milliseconds of the last picture tap that was accepted; a picture tap within 800 ms
     * of it is ignored.
     */
    private long lastClickTime = 0;

    /**
     * True from a right tap until its delay task has loaded the next question, so a second tap in
     * that time can't load one more.
     */
    private boolean loading = false;

    /**
     * Game4PicturesHandler is given this activity when the field is initialised.
     */
    Handler handler = new Game4PicturesHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_4pictures);
        // While this screen is shown, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        progress = StudyManager.getInstance(this);
        context = this;

        stageView = (TextView) findViewById(R.id.stage);
        scoreView = (TextView) findViewById(R.id.score);
        wordView = (TextView) findViewById(R.id.word);
        hintView = (TextView) findViewById(R.id.hint);
        countView = (TextView) findViewById(R.id.count);
        meaningView = (TextView) findViewById(R.id.meaning);
        // The array order fixes the slot numbers: picture1 is slot 1 and picture4 is slot 4, both
        // in onClick's slot search and in the picture loop of onIndexReady.
        pictureViews = new ImageView[] { (ImageView) findViewById(R.id.picture1),
                (ImageView) findViewById(R.id.picture2),
                (ImageView) findViewById(R.id.picture3),
                (ImageView) findViewById(R.id.picture4) };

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
        for (ImageView pictureView : pictureViews) {
            pictureView.setOnClickListener(this);
        }

        // The position is 0 here, so the slot passed counts no miss.
        onIndexReady(0);
    }

    /**
     * Loads the next question. slot is the one picked for the previous question; a wrong slot is
     * counted as a miss by nextchoice. With no question left the result screen opens.
     */
    final void onIndexReady(int slot) {
        // Cleared first, so taps are accepted again as soon as a new question is being shown.
        loading = false;
        Question question = progress.nextchoice(slot, this);
        // The position moves on only after nextchoice has run, and it moves on even when
        // nextchoice returns null.
        progress.nextPosition();

        if (question == null) {
            openResult();
            // The quiz screen closes after the result screen is started, so going back from the
            // result does not return to a finished quiz.
            finish();
            return;
        }
        // Sets the two review buttons from the question's stored flag.
        progress.changeImage(question.fuxi, correctButton, wrongButton);

        stageView.setText(getString(R.string.game_no) + " " + question.rightCount);
        scoreView.setText(getString(R.string.result_fen) + " " + question.missCount);
        // The word view gets the book name with the "小学英语" prefix removed, and the meaning view
        // gets question.word.
        wordView.setText(question.book.replace("小学英语", ""));
        hintView.setText(getString(R.string.word_hint).replace("%s",
                question.unit + ""));
        // Shows the question number over the loaded word count, for example "3/20".
        countView.setText(question.number + "/" + StudyManager.loadedWordCount);
        meaningView.setText(question.word);

        String basePath = progress.getPicDirectory(); // 图片保存目录
        String sdPath = progress.getMp3Directory() + File.separator
                + question.mp3;
        // Audio plays only when the mp3 is already on the card; unlike the pictures, it has no
        // network fallback.
        if (new File(sdPath).exists()) {
            progress.playAudio(sdPath);
        }

        String[] pictures = { question.picture1, question.picture2,
                question.picture3, question.picture4 };
        for (int i = 0; i < 4; i++) {
            ImageView pictureView = pictureViews[i];
            // Each slot is made visible again before its picture is set.
            pictureView.setVisibility(View.VISIBLE);
            File pictureFile = new File(basePath + File.separator + pictures[i]);
            // A picture file found on the card is used directly; otherwise the loader fetches base
            // URL plus file name, with the memory and disk caching set in BaseActivity.
            if (pictureFile.exists()) {
                Drawable picture = Drawable.createFromPath(pictureFile.getPath());
                pictureView.setImageDrawable(picture);
            } else {
                imageLoader.displayImage(DownloadUrls.xiaoxuePicsBaseUrl
                        + pictures[i], pictureView, imageOptions);
            }
        }
    }

    private void openResult() {
        Intent intent = new Intent(Game4PicturesActivity.this,
                ResultActivity.class);
        // Type 3 tells ResultActivity which game produced the result.
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.speak) {
            progress.playPreviousAudio();
        } else if (v.getId() == R.id.correct) {
            // Both buttons act on the store's previous word: they set or clear its review mark,
            // save the flag as "1" or "0", show the collected message and redraw the buttons.
            progress.markReviewed(progress.getPreviousWord());
            progress.setFuxi("1");
            progress.showCollected("1", this);
            progress.changeImage("1", correctButton, wrongButton);
        } else if (v.getId() == R.id.wrong) {
            progress.unmarkReviewed(progress.getPreviousWord());
            progress.setFuxi("0");
            progress.showCollected("0", this);
            progress.changeImage("0", correctButton, wrongButton);
        } else if (!loading && System.currentTimeMillis() - lastClickTime > 800) {
            lastClickTime = System.currentTimeMillis();
            // Finds the tapped slot by comparing view identity from slot 1 upward; v is one of the
            // four pictures here, so the loop stops by slot 4.
            int slot = 1;
            while (pictureViews[slot - 1] != v) {
                slot++;
            }
            // enabled is set to true before the tap is graded, and it is set back to false only on
            // a wrong tap.
            progress.enabled = true;
            if (slot == progress.getChoiceType()) {
                SoundPlayer.playGoodSound(context);
                AnimationHelper.playFlopAnimation(context, v);
                // Set before the thread starts, so a second right tap before the next question
                // appears cannot start another delay task.
                loading = true;
                new Thread(new Game4PicturesDelayTask(this, slot)).start();
            } else {
                SoundPlayer.playErrorSound(context);
                AnimationHelper.playShakeAnimation(context, v);
                progress.showToast(progress.getPreviousWord() + " 选错了！", this);
                progress.enabled = false;
                // The store records the wrong slot, remembers the word, and the score view is
                // refreshed from its miss count.
                progress.checkChoice(slot);
                progress.lastWord = progress.getPreviousWord();
                scoreView.setText(getString(R.string.result_fen) + " "
                        + progress.getMissCount());
            }
        }
    }
}
