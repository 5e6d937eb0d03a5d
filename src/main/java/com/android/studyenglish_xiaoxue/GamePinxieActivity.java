/*
 * Runs a spelling quiz in which each question shows a word's book, unit, count, meaning and
 * picture, and plays its audio when the file is present locally. The player types the word and
 * taps check. StudyManager supplies questions through nextPinxie, which receives isRight, the
 * result of the previous check; it also keeps position, misses and review flags. Every accepted
 * check, right or wrong, sets loading and starts a GamePinxieDelayTask thread. loadQuestion then
 * clears loading, empties the input and fetches the next question, and a null question opens the
 * result screen and finishes the activity.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.studyenglish_xiaoxue.b.DownloadUrls;
import com.android.studyenglish_xiaoxue.b.SoundPlayer;

import java.io.File;

/**
 * Spelling quiz screen: the player types the answer, and the check button compares it with
 * question.word.
 */
public class GamePinxieActivity extends BaseActivity implements View.OnClickListener {

    TextView stageView;

    TextView scoreView;

    TextView wordView;

    TextView hintView;

    TextView countView;

    TextView meaningView;

    ImageView pictureView;

    private Button checkButton;

    ImageButton speakButton;

    ImageButton correctButton;

    ImageButton wrongButton;

    StudyManager progress = null;

    private EditText inputField;

    /**
     * The question on screen; its word is what a check compares the input with. It becomes null
     * once the questions run out.
     */
    private GameItem question;

    private Context context;

    /**
     * Holds the result of the last check and is passed to nextPinxie. It starts true, so
     * the first question is requested as if the last answer was right.
     */
    private boolean isRight = true;

    /**
     * Time in ms of the last accepted check; starting at 0 lets the first check through.
     */
    private long lastClickTime = 0;

    /**
     * True from an accepted check until its delay task has loaded the next question, so a second
     * check in that time can't load one more.
     */
    private boolean loading = false;

    Handler handler = new GamePinxieHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_pinxie);
        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        progress = StudyManager.getInstance(this);
        context = this;
        // Reset here as well, so nextPinxie receives true for the first question of this screen.
        isRight = true;

        stageView = (TextView) findViewById(R.id.stage);
        scoreView = (TextView) findViewById(R.id.score);
        wordView = (TextView) findViewById(R.id.word);
        hintView = (TextView) findViewById(R.id.hint);
        countView = (TextView) findViewById(R.id.count);
        meaningView = (TextView) findViewById(R.id.meaning);
        pictureView = (ImageView) findViewById(R.id.pinxiePictureView);
        inputField = (EditText) findViewById(R.id.input);
        checkButton = (Button) findViewById(R.id.check);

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

        checkButton.setOnClickListener(this);

        loadQuestion();

    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    final void loadQuestion() {
        // Cleared first, so checks count again as soon as the next question is loaded.
        loading = false;
        // nextPinxie runs before nextPosition, so the question is fetched first and the position
        // moves on after it.
        question = progress.nextPinxie(isRight, this);
        progress.nextPosition();
        // Emptied before the null test, so the field is blank even on the way to the result
        // screen.
        inputField.setText("");

        if (question == null) {
            openResult();
            finish();
        } else {
            progress.changeImage(question.fuxi, correctButton, wrongButton);

            stageView.setText(getString(R.string.game_no) + " "
                              + question.rightCount);
            scoreView.setText(getString(R.string.result_fen) + " "
                              + question.missCount);
            // Removes three fixed substrings from the book text in turn; text without them passes
            // unchanged.
            String book = question.book.replace("-人教版", "")
                    .replace("新课标高中", "").replace("高中英语", "");
            wordView.setText(book);
            String hint = getString(R.string.word_hint).replace("%s",
                                                               question.unit + "");
            hintView.setText(hint);
            // Shows the question's number over the loaded word count, for example 3/20.
            countView.setText(question.number + "/"
                              + StudyManager.loadedWordCount);
            // The meaning, not question.word: that is the spelling to be typed.
            meaningView.setText(progress.meanings[progress.getPosition() - 1]);

            String basePath = progress.getPicDirectory(); // 图片保存目录

            String sdPath = progress.getMp3Directory()
                            + File.separator + question.mp3; // 单词
            File sdFile = new File(sdPath);
            // The word audio plays only when its mp3 is already in the local folder.
            if (sdFile.exists()) {
                progress.playAudio(sdPath);
            }

            File pictureFile = new File(basePath + File.separator
                                        + question.picture);
            // A local picture is decoded from disk, and a missing one is fetched from the pictures
            // base URL; unlike the picture quiz, nothing else depends on which path is taken.
            if (pictureFile.exists()) {
                Drawable picture = Drawable.createFromPath(basePath
                        + File.separator + question.picture);
                pictureView.setImageDrawable(picture);
            } else {
                imageLoader.displayImage(DownloadUrls.xiaoxuePicsBaseUrl
                           + question.picture, pictureView,
                           imageOptions);
            }

        }
    }

    private void openResult() {
        Intent intent = new Intent(GamePinxieActivity.this,
                                   ResultActivity.class);
        // Extra type 5 is passed to ResultActivity; the picture quiz passes 2.
        intent.putExtra("type", 5);
        startActivity(intent);
    }

    private void startLoadThread() {
        // Set before the thread starts, so a check handled right after this returns is already
        // refused.
        loading = true;
        Thread t = new Thread(new GamePinxieDelayTask(this));
        t.start();
    }

    @Override
    public void onClick(View v) {
        Log.d("studyenglish", "getId = " + v.getId());

        if (v.getId() == R.id.speak) {

            progress.playPreviousAudio();

        } else if (v.getId() == R.id.correct) {
            // Marks the previous word reviewed and sets the flag, message and button images to 1;
            // the wrong branch undoes this with 0. The typed text and the question stay as they
            // are.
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

            // Only the check button reaches this branch, because speak, correct and wrong are
            // handled above and are the only other views with this listener. No check counts while
            // the next question is loading.
            if (!loading && System.currentTimeMillis() - lastClickTime > 800) {
                lastClickTime = System.currentTimeMillis();

                // enabled becomes true on each accepted check and goes back to false only on a
                // wrong answer.
                progress.enabled = true;
                if (v.getId() == R.id.check) {
                    String input = inputField.getText().toString();

                    // String.equals is case-sensitive, so Apple does not match apple. Any one of
                    // three tests passes: an exact match; the input with every (s) removed, so
                    // apple(s) matches apple; or both sides without spaces and hyphens, so ice
                    // cream matches ice-cream.
                    if (input.equals(question.word)
                            || input.replace("(s)", "").equals(question.word)
                            || input.replace(" ", "").replace("-", "")
                            .equals(question.word.replace(" ", "")
                                    .replace("-", ""))) {
                        isRight = true;
                        SoundPlayer.playGoodSound(context);
                    } else {
                        // A wrong spelling records the miss through reviewIfTrue(false), keeps the
                        // previous word in lastWord and updates the score line with the new miss
                        // count.
                        SoundPlayer.playErrorSound(context);
                        isRight = false;
                        progress.enabled = false;
                        progress.showToast(progress.getPreviousWord()
                                           + " 拼写错了！", this);
                        progress.reviewIfTrue(isRight);
                        progress.lastWord = progress.getPreviousWord();
                        scoreView.setText(getString(R.string.result_fen)
                                          + " " + progress.getMissCount());
                    }
                }
                // Runs for right and wrong answers alike, so each accepted check moves to the next
                // question; isRight carries the result into nextPinxie.
                startLoadThread();
            }

        }

    }

}
