/*
 * Main menu screen. Its buttons open help, payment, about and achievement screens, pick the book
 * level, switch sound on or off, or set the study manager's mode and then open a unit chooser.
 * Modes 0 and 1 show a plain text list whose OK button goes to StudyGroupClickListener. Modes 2, 3
 * and 5 show ChapterListAdapter rows with score icons, and GameStartListener handles their OK
 * button. The fields checkedIndex, selection, group, level and ignoreCheckChange are read and
 * written directly by those listeners and the adapter. onCreate creates store, and the level and
 * unit dialogs need store to do anything.
 */
package com.android.studyenglish_xiaoxue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.studyenglish_xiaoxue.b.BookPrefs;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class StudyEnglishActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The shared study manager, set in onCreate; initLevels, initLevel and showGroupDialog do
	 * nothing while it is null.
	 */
	StudyManager store = null;

	ImageButton firstButton;
	ImageButton secondButton;
	/**
	 * The row whose radio button is checked in the scored unit list. The adapter and row clicks
	 * write it, and GameStartListener reads it as the chosen unit.
	 */
	protected int checkedIndex = 0;
	EditText inputField;
	ActivationManager settings = null;
	/**
	 * The saved unit for the current scored mode, loaded in showIconGroupDialog; the adapter
	 * copies it into checkedIndex while ignoreCheckChange is true.
	 */
	int selection;
	/**
	 * The book level read from BookPrefs in initLevels, passed to each unit load and save call.
	 */
	int level = 0;
	int lastLevel = 0;
	Context context;
	/**
	 * True from onResume until a row is clicked; while it is true, each adapter bind resets
	 * checkedIndex to selection.
	 */
	boolean ignoreCheckChange = true;
	/**
	 * The saved unit for modes 0 and 1; GroupChoiceListener copies it as its starting selection
	 * when it is constructed.
	 */
	int group;

	/**
	 * 初始化关卡信息
	 */
	private void initLevels(boolean plainList) {
		if (store != null) {

			// The book level from preferences selects the book in the store before the unit list
			// for that book is built.
			level = BookPrefs.getBookLevel(context); // 获取设置中当前关卡等级
			BookPrefs.getBookName(context);
			Log.d("studyenglish", "dlevel:" + level);
			store.selectBook(level);

			showRightLevelOrStageSelector(plainList);
		}
	}

	/**
	 * 显示游戏单元选取界面：文字列表或带成绩图标的列表
	 */
	private void showRightLevelOrStageSelector(boolean plainList) {

		// plainList is true for modes 0 and 1 and false for the scored modes 2, 3 and 5, as
		// onClick passes it.
		if (plainList) {
			showGroupDialog();
		} else {
			showIconGroupDialog();
		}

	}

	/**
	 * 关于
	 */
	private void about() {
		AlertDialog.Builder builder;

		builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setCancelable(true);
		builder.setMessage(R.string.about_text);
		builder.setPositiveButton(R.string.ok, new FinishOnClickListener(
				this));
		// A null listener makes the cancel button just dismiss the dialog.
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * 显示帮助
	 */
	private void help() {
		Intent intent = new Intent(this, HelpActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示帮助2
	 */
	private void help2() {
		Intent intent = new Intent(this, Help2Activity.class);
		startActivity(intent);
	}

	/**
	 * 转到支付界面
	 */
	final void pay() {
		Intent intent = new Intent(this, PayActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示成就界面
	 */
	private void success() {
		Intent intent = new Intent(this, SuccessActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示选择关卡等级的对话框
	 */
	private void initLevel() {
		if (store != null) {
			SingleChoiceListener singleItem = new SingleChoiceListener(this);
			AlertDialog.Builder builder = null;

			builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setCancelable(true);
			builder.setTitle(R.string.book_title);
			// The dialog opens on the saved book level; the OK listener is given singleItem so it
			// can read the tapped row.
			builder.setSingleChoiceItems(R.array.books,
					BookPrefs.getBookLevel(context), singleItem);
			builder.setPositiveButton(R.string.ok,
					new BookLevelClickListener(this, singleItem));

			builder.show();
		}
	}

	/**
	 * 隐藏键盘
	 */
	final void hideIme() {
		// getCurrentFocus returns null when no view has focus; that exception, like any other
		// here, is swallowed, so the call then does nothing.
		try {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(this.getCurrentFocus()
							.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	/**
	 * 显示选择单元的对话框
	 */
	private void showGroupDialog() {

		if (store != null) {
			int numRows = store.getPageCount();
			CharSequence items[];
			// With no units, the method returns before any dialog is built.
			if (numRows > 0) {
				items = new CharSequence[numRows];
				for (int i = 0; i < numRows; i++) {
					// Labels use the 1-based index, so i = 0 gives unit 1.
					items[i] = this.getString(R.string.unit_label).replace("%s", (i + 1) + "");
				}
			} else
				return;

			settings = ActivationManager.getInstance(this);

			boolean clocked2;
			// The unlock state of this level is handed to the OK listener along with the chosen
			// row.
			clocked2 = settings.isNextUnlocked(this, level);

			// Modes 1 and 0 read their saved unit through separate load methods; any other mode
			// leaves group as it was.
			if (store.getMode() == 1) {
				group = store.loadGroup(this, level);
			} else if (store.getMode() == 0) {
				group = store.loadGroup2(this, level);
			}
			Log.d("studyenglish", "getgroup:" + group);
			// This is created only after group is loaded, because its constructor copies group as
			// the starting selection.
			GroupChoiceListener singleGroup = new GroupChoiceListener(this);

			AlertDialog.Builder builder = null;
			builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setCancelable(true);
			builder.setTitle(R.string.unit_title);
			builder.setSingleChoiceItems(items, group, singleGroup);
			builder.setPositiveButton(R.string.ok,
					new StudyGroupClickListener(this, singleGroup, clocked2));

			builder.show();
		}
	}

	private void showIconGroupDialog() {
		IndexedScore items[];

		settings = ActivationManager.getInstance(this);
		// checkedIndex and selection are reset, then selection takes the mode's saved unit; the
		// adapter later copies it into checkedIndex while ignoreCheckChange is true.
		checkedIndex = 0;
		selection = 0;
		// Each scored mode pairs its own load method with its own IndexedScore list; any mode
		// other than 3 and 5 uses the word-game pair.
		int iMode = store.getMode();
		if (iMode == 2) {
			selection = store.loadGroup1(context, level);

			//添加对话框，供选择单词分组
			items = store.getWordLevels(this);
		} else if (iMode == 3) {
			selection = store.loadGroup3(context, level);

			// 添加对话框，供选择单词分组
			items = store.getImageLevels(this);
		}else if (iMode == 5) {
			selection = store.loadGroup5(context, level);

			// 添加对话框，供选择单词分组
			items = store.getPinxieLevels(this);
		} else {
			selection = store.loadGroup1(context, level);

			// 添加对话框，供选择单词分组
			items = store.getWordLevels(this);
		}

		// Rows are inflated with the light system theme, not the dialog's own theme.
		final LayoutInflater myInflater = (LayoutInflater) new ContextThemeWrapper(
				this, android.R.style.Theme_Light)
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ChapterListAdapter adapter = new ChapterListAdapter(this, this,
				R.layout.group_item, items, myInflater);
		GroupChoiceListener singleGroup = new GroupChoiceListener(this);
		boolean clocked = settings.isNextUnlocked(this, level);
		AlertDialog.Builder builder = null;
		builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setCancelable(true);
		builder.setTitle(R.string.unit_title);
		// selection picks which row the dialog shows as checked when it opens.
		builder.setSingleChoiceItems(adapter, selection,
				// singleGroup就是OnClickListener选项监听对象
				singleGroup);
		// The unlock state for this level decides in GameStartListener whether units after the
		// first may start.
		builder.setPositiveButton(R.string.ok, new GameStartListener(
				this, singleGroup, clocked));
		builder.show();
	}

	/**
	 * 显示单词复习活动
	 */
	protected void showBrowseWordsActivity() {
		Intent intent = new Intent(this, BrowseWordsActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示单词游戏活动
	 */
	protected void showGameActivity() {
		Intent intent = new Intent(this, GameActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示看图选词游戏活动
	 */
	protected void showGame4PicturesActivity() {
		Intent intent = new Intent(this, Game4PicturesActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 显示拼写游戏活动
	 */
	protected void showGamePinxieActivity() {
		Intent intent = new Intent(this, GamePinxieActivity.class);
		startActivity(intent);
	}

	/**
	 * 回调函数
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int itemid = v.getId();
		Log.d("studyenglish", "v.getId():" + v.getId());
		switch (itemid) {
		// 显示帮助
		case R.id.help_solution:
			help();
			break;
		case R.id.help_solution2:
			help2();
			break;
		case R.id.pay_solution:
			pay();
			break;
		// 显示关于界面
		case R.id.about_this_app:
			about();
			break;
		// 显示所有提高版的关卡等级
		case R.id.Grade_option1:
			// Mode 1 uses the plain text unit list.
			store.setMode(1);

			initLevels(true);
			break;
		// 显示学习版关卡等级
		case R.id.Grade_option6:
			// Modes 2, 3 and 5 use the scored icon list; GameStartListener later opens the game
			// that matches the mode.
			store.setMode(2);
			initLevels(false);
			break;
		case R.id.Grade_option7:
			store.setMode(3);
			initLevels(false);
			break;
		case R.id.Grade_option8:
			store.setMode(5);
			initLevels(false);
			break;
		case R.id.browsewords_option:
			// Browse mode 0 uses the plain text unit list.
			store.setMode(0);
			initLevels(true);
			break;
		case R.id.success_solution:
			success();
			break;
		// 显示关卡等级
		case R.id.Grade_option:

			// Also hides the keyboard that tapping the book-name field may bring up.
			initLevel();
			hideIme();
			break;

		// 切换语音开关
		case R.id.open_ornate:
			// Status 0 is saved, applied to the store and drawn on both buttons before the toast.
			store.saveSoundStatus(this, 0);
			store.setSoundStatus(0);
			store.showSoundButtons(0, firstButton,
					secondButton);
			store.showSoundToast("1", this);
			break;
		// 切换语音开关
		case R.id.open_note:
			// Status 1 goes through the same save, apply and redraw steps as the other sound
			// button.
			store.saveSoundStatus(this, 1);
			store.setSoundStatus(1);
			store.showSoundButtons(1, firstButton, secondButton);
			store.showSoundToast("0", this);
			break;
		}
	}

	/**
	 * 创建响应,如果是onCreate,则页面初始化时运行这个调用.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.main);

		// context must be set before the preference reads below and in initLevels, which use it.
		context = this;
		
		// Refreshes the analytics online config, then runs the update check on any network with
		// its prompt shown automatically.
		MobclickAgent.updateOnlineConfig( context );
		
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi( false );
		UmengUpdateAgent.setUpdateAutoPopup(true);

		// THIS SETS UP SYSTEM VOLUME
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// register button listeners
		findViewById(R.id.Grade_option1).setOnClickListener(this);
		findViewById(R.id.Grade_option6).setOnClickListener(this);
		findViewById(R.id.Grade_option7).setOnClickListener(this);
		findViewById(R.id.browsewords_option).setOnClickListener(this);
		findViewById(R.id.help_solution2).setOnClickListener(this);
		findViewById(R.id.pay_solution).setOnClickListener(this);
		findViewById(R.id.about_this_app).setOnClickListener(this);
		findViewById(R.id.success_solution).setOnClickListener(this);
		findViewById(R.id.help_solution).setOnClickListener(this);
		findViewById(R.id.Grade_option8).setOnClickListener(this);

		// The book-name field works as a button that opens the level dialog, and it starts with
		// the saved book name.
		inputField = (EditText) findViewById(R.id.Grade_option);
		inputField.setOnClickListener(this);
		inputField.setText(BookPrefs.getBookName(context));

		firstButton = (ImageButton) findViewById(R.id.open_ornate);
		firstButton.setOnClickListener(this);
		firstButton.setImageResource(R.drawable.sound_on);

		secondButton = (ImageButton) findViewById(R.id.open_note);
		secondButton.setOnClickListener(this);
		secondButton.setImageResource(R.drawable.sound_off);

		store = StudyManager.getInstance(this);

		settings = ActivationManager.getInstance(this);
		store.getPicDirectory();

		store.getMp3Directory();

		// 恢复用户定义的声音开关参数
		int soundStatus = store.loadSoundStatus(this);
		store.setSoundStatus(soundStatus);
		// A saved status of 2 is rewritten and stored as 1 before the buttons are drawn.
		if (store.soundStatus == 2) {
			store.saveSoundStatus(this, 1);
			store.setSoundStatus(1);
		}
		store.showSoundButtons(store.soundStatus, firstButton, secondButton);
		store.checkFuxiColumn(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 恢复时，重新以保存的单元为选中项.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Turns the adapter's reset back on so the next scored list opens on the saved unit, not
		// the last tapped row.
		ignoreCheckChange = true;
	}
}
