/*
 * Keeps one shared study session for a word-quiz app: a bundled SQLite word table is copied into
 * the app's databases directory and opened once, a book is chosen with selectBook, and
 * setPageIndex loads one page of up to 20 rows into parallel arrays. Three question flows
 * (nextchoice with four pictures, nextFlip with two, nextPinxie with one) walk `position` through
 * that page. Each counts misses from the previous answer, sets the missed word's fuxi column to
 * '1', and saves a per-page grade string to the "gameSetting" preferences under a per-book,
 * per-flow key. Other methods persist scores, grade levels, group values and sound settings there
 * and play word audio from external storage.
 */
package com.android.studyenglish_xiaoxue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.studyenglish_xiaoxue.a.Question;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class StudyManager {
	
	/**
	 * The single shared manager, created by the first getInstance call and kept in a static field
	 * for the life of the process.
	 */
	private static StudyManager instance;
	
	/**
	 * Row count from the last loadWords query, so 0 to 20. It is set even when the page is empty,
	 * although the word arrays are then left unchanged.
	 */
	public static int loadedWordCount = 0;
	
	/**
	 * Sixteen titles indexed by grade / 10, capped at 15, in loadLevelName. For example, grade 37
	 * gives index 3 and grade 200 gives index 15.
	 */
	public static final String[] levelNames = {
		"\u521D\u5B66\u83DC\u9E1F1/16",
		"\u65B0\u624B\u4E0A\u8DEF2/16",
		"\u767B\u5802\u5165\u5BA43/16",
		"\u7565\u6709\u5C0F\u62104/16",
		"\u950B\u8292\u521D\u97325/16",
		"\u6E10\u5165\u4F73\u58836/16",
		"\u81EA\u6210\u4E00\u6D3E7/16",
		"\u51FA\u7C7B\u62D4\u84038/16",
		"\u7089\u706B\u7EAF\u97529/16",
		"\u8131\u53E3\u800C\u51FA10/16",
		"\u529F\u884C\u5706\u6EE111/16",
		"\u51FA\u795E\u5165\u531612/16",
		"\u767B\u5CF0\u9020\u678113/16",
		"\u795E\u529F\u7EDD\u4E1614/16",
		"\u72EC\u5B64\u6C42\u8D2515/16",
		"\u7B11\u50B2\u6C5F\u6E5616/16" };

	/**
	 * Forty-two book titles indexed by bookIndex. Each title is matched exactly against the
	 * wordtype column in SQL and against wordtypes[] to recover bookListIndex, so its position
	 * must stay aligned with the 42-entry key arrays below.
	 */
	public static final String[] bookNames = { 
		"\u65b0\u8d77\u70b9\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e00\u518c",
		"\u65b0\u8d77\u70b9\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e8c\u518c",
		"\u65b0\u8d77\u70b9\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e09\u518c",
		"\u65b0\u8d77\u70b9\u5c0f\u5b66\u82f1\u8bed\u7b2c\u56db\u518c",
		"\u65b0\u8d77\u70b9\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e94\u518c",
		"\u65b0\u8d77\u70b9\u5c0f\u5b66\u82f1\u8bed\u7b2c\u516d\u518c",
		"\u65b0\u8d77\u70b9\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e03\u518c",
		"\u65b0\u8d77\u70b9\u5c0f\u5b66\u82f1\u8bed\u7b2c\u516b\u518c",
		"\u65b0\u8d77\u70b9\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e5d\u518c",
		"\u65b0\u8d77\u70b9\u5c0f\u5b66\u82f1\u8bed\u7b2c\u5341\u518c",
		"\u65b0\u8d77\u70b9\u5c0f\u5b66\u82f1\u8bed\u7b2c\u5341\u4e00\u518c",
		"\u65b0\u8d77\u70b9\u5c0f\u5b66\u82f1\u8bed\u7b2c\u5341\u4e8c\u518c",
		"\u65b0\u4eba\u6559\u7248\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e00\u518c",
		"\u65b0\u4eba\u6559\u7248\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e8c\u518c",
		"\u65b0\u4eba\u6559\u7248\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e09\u518c",
		"\u65b0\u4eba\u6559\u7248\u5c0f\u5b66\u82f1\u8bed\u7b2c\u56db\u518c",
		"\u725b\u6d25\u5c0f\u5b66\u82f1\u8bed\u4e00\u5e74\u7ea7\u4e0a\u518c",
		"\u725b\u6d25\u5c0f\u5b66\u82f1\u8bed\u4e00\u5e74\u7ea7\u4e0b\u518c",
		"\u725b\u6d25\u5c0f\u5b66\u82f1\u8bed\u4e8c\u5e74\u7ea7\u4e0a\u518c",
		"\u725b\u6d25\u5c0f\u5b66\u82f1\u8bed\u4e8c\u5e74\u7ea7\u4e0b\u518c",
		"\u725b\u6d25\u5c0f\u5b66\u82f1\u8bed\u4e09\u5e74\u7ea7\u4e0a\u518c",
		"\u725b\u6d25\u5c0f\u5b66\u82f1\u8bed\u4e09\u5e74\u7ea7\u4e0b\u518c",
		"\u725b\u6d25\u5c0f\u5b66\u82f1\u8bed\u56db\u5e74\u7ea7\u4e0a\u518c",
		"\u725b\u6d25\u5c0f\u5b66\u82f1\u8bed\u56db\u5e74\u7ea7\u4e0b\u518c",
		"\u725b\u6d25\u5c0f\u5b66\u82f1\u8bed\u4e94\u5e74\u7ea7\u4e0a\u518c",
		"\u725b\u6d25\u5c0f\u5b66\u82f1\u8bed\u4e94\u5e74\u7ea7\u4e0b\u518c",
		"\u725b\u6d25\u5c0f\u5b66\u82f1\u8bed\u516d\u5e74\u7ea7\u4e0a\u518c",
		"\u725b\u6d25\u5c0f\u5b66\u82f1\u8bed\u516d\u5e74\u7ea7\u4e0b\u518c",
		"PEP\u5c0f\u5b66\u4e09\u5e74\u7ea7\u4e0a", 
		"PEP\u5c0f\u5b66\u4e09\u5e74\u7ea7\u4e0b",
		"PEP\u5c0f\u5b66\u56db\u5e74\u7ea7\u4e0a", 
		"PEP\u5c0f\u5b66\u56db\u5e74\u7ea7\u4e0b", 
		"PEP\u5c0f\u5b66\u4e94\u5e74\u7ea7\u4e0a", 
		"PEP\u5c0f\u5b66\u4e94\u5e74\u7ea7\u4e0b",
		"PEP\u5c0f\u5b66\u516d\u5e74\u7ea7\u4e0a", 
		"PEP\u5c0f\u5b66\u516d\u5e74\u7ea7\u4e0b",
		"\u5317\u4eac\u7248\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e00\u518c", 
		"\u5317\u4eac\u7248\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e8c\u518c",
		"\u5317\u4eac\u7248\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e09\u518c", 
		"\u5317\u4eac\u7248\u5c0f\u5b66\u82f1\u8bed\u7b2c\u56db\u518c", 
		"\u5317\u4eac\u7248\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e94\u518c",
		"\u5317\u4eac\u7248\u5c0f\u5b66\u82f1\u8bed\u7b2c\u516d\u518c" 
		}; 
	
	/**
	 * Five titles exposed for callers; no method in this class indexes into this array.
	 */
	public static final String[] bookRangeNames = {
		"\u65b0\u8d77\u70b9\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e00\u81f3\u5341\u4e8c\u518c",
		"\u65b0\u4eba\u6559\u7248\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e00\u81f3\u56db\u518c",
		"\u725b\u6d25\u5c0f\u5b66\u82f1\u8bed\u4e00\u5e74\u7ea7\u81f3\u516d\u5e74\u7ea712\u518c",
		"PEP\u5c0f\u5b66\u4e09\u5e74\u7ea7\u81f3\u516d\u5e74\u7ea78\u518c",
		"\u5317\u4eac\u7248\u5c0f\u5b66\u82f1\u8bed\u7b2c\u4e00\u81f3\u7b2c\u516d\u518c" };

	/**
	 * One preference key per bookIndex (0 to 41). It holds the flip flow's per-page grade string,
	 * which nextFlip writes through saveWordUnlockState and which getWordLevels and the first pass
	 * of buildHonorText read.
	 */
	private static final String[] unlockedInfoKeys = { "unlockedInfo_1",
			"unlockedInfo_2", "unlockedInfo_3", "unlockedInfo_4", 
			"unlockedInfo_5", "unlockedInfo_6", "unlockedInfo_7",
			"unlockedInfo_8", "unlockedInfo_9", "unlockedInfo_10",
			"unlockedInfo_11", "unlockedInfo_12", "unlockedInfo_13",
			"unlockedInfo_14", "unlockedInfo_15", "unlockedInfo_16",
			"unlockedInfo_17", "unlockedInfo_18", "unlockedInfo_19", 
			"unlockedInfo_20", "unlockedInfo_21", "unlockedInfo_22",
			"unlockedInfo_23", "unlockedInfo_24", "unlockedInfo_25",
			"unlockedInfo_26", "unlockedInfo_27", "unlockedInfo_28",
			"unlockedInfo_29",  "unlockedInfo_30", "unlockedInfo_31",
			"unlockedInfo_32", "unlockedInfo_33", "unlockedInfo_34", 
			"unlockedInfo_35", "unlockedInfo_36", "unlockedInfo_37",
			"unlockedInfo_38", "unlockedInfo_39", "unlockedInfo_40",
			"unlockedInfo_41", "unlockedInfo_42" };
	
	/**
	 * Per-book keys for the four-picture choice flow's grade string, written through
	 * saveImageUnlockState from nextchoice and read by getImageLevels and the second pass of
	 * buildHonorText.
	 */
	private static final String[] unlockedInfo4ImageKeys = { "unlockedInfo_4image_1",
			"unlockedInfo_4image_2", "unlockedInfo_4image_3", "unlockedInfo_4image_4", 
			"unlockedInfo_4image_5", "unlockedInfo_4image_6", "unlockedInfo_4image_7",
			"unlockedInfo_4image_8", "unlockedInfo_4image_9", "unlockedInfo_4image_10",
			"unlockedInfo_4image_11", "unlockedInfo_4image_12", "unlockedInfo_4image_13",
			"unlockedInfo_4image_14", "unlockedInfo_4image_15", "unlockedInfo_4image_16",
			"unlockedInfo_4image_17", "unlockedInfo_4image_18", "unlockedInfo_4image_19", 
			"unlockedInfo_4image_20", "unlockedInfo_4image_21", "unlockedInfo_4image_22",
			"unlockedInfo_4image_23", "unlockedInfo_4image_24", "unlockedInfo_4image_25",
			"unlockedInfo_4image_26", "unlockedInfo_4image_27", "unlockedInfo_4image_28",
			"unlockedInfo_4image_29", "unlockedInfo_4image_30", "unlockedInfo_4image_31",
			"unlockedInfo_4image_32", "unlockedInfo_4image_33", "unlockedInfo_4image_34", 
			"unlockedInfo_4image_35", "unlockedInfo_4image_36", "unlockedInfo_4image_37",
			"unlockedInfo_4image_38", "unlockedInfo_4image_39", "unlockedInfo_4image_40",
			"unlockedInfo_4image_41", "unlockedInfo_4image_42" };

	/**
	 * Per-book keys for the spelling flow's grade string, written through savePinxieUnlockState
	 * from nextPinxie and read by getPinxieLevels; buildHonorText does not read them.
	 */
	private static final String[] unlockedInfoPinxieKeys = { "unlockedInfo_pinxie_1",
		"unlockedInfo_pinxie_2", "unlockedInfo_pinxie_3", "unlockedInfo_pinxie_4", 
		"unlockedInfo_pinxie_5", "unlockedInfo_pinxie_6", "unlockedInfo_pinxie_7",
		"unlockedInfo_pinxie_8", "unlockedInfo_pinxie_9", "unlockedInfo_pinxie_10",
		"unlockedInfo_pinxie_11", "unlockedInfo_pinxie_12", "unlockedInfo_pinxie_13",
		"unlockedInfo_pinxie_14", "unlockedInfo_pinxie_15", "unlockedInfo_pinxie_16",
		"unlockedInfo_pinxie_17", "unlockedInfo_pinxie_18", "unlockedInfo_pinxie_19", 
		"unlockedInfo_pinxie_20", "unlockedInfo_pinxie_21", "unlockedInfo_pinxie_22",
		"unlockedInfo_pinxie_23", "unlockedInfo_pinxie_24", "unlockedInfo_pinxie_25",
		"unlockedInfo_pinxie_26", "unlockedInfo_pinxie_27", "unlockedInfo_pinxie_28",
		"unlockedInfo_pinxie_29", "unlockedInfo_pinxie_30", "unlockedInfo_pinxie_31",
		"unlockedInfo_pinxie_32", "unlockedInfo_pinxie_33", "unlockedInfo_pinxie_34", 
		"unlockedInfo_pinxie_35", "unlockedInfo_pinxie_36", "unlockedInfo_pinxie_37",
		"unlockedInfo_pinxie_38", "unlockedInfo_pinxie_39", "unlockedInfo_pinxie_40",
		"unlockedInfo_pinxie_41", "unlockedInfo_pinxie_42" };
	
	/**
	 * Forty-two int keys for saveGroup and loadGroup, so the index must be 0 to 41; any other
	 * index throws ArrayIndexOutOfBoundsException before the preferences are touched.
	 */
	public static final String[] groupKeys = { "select_goup0",
		"select_goup1", "select_goup2", "select_goup3", 
		"select_goup4", "select_goup5", "select_goup6",
		"select_goup7", "select_goup8", "select_goup9",
		"select_goup10", "select_goup11", "select_goup12",
		"select_goup13", "select_goup14", "select_goup15",
		"select_goup16", "select_goup17", "select_goup18", 
		"select_goup19", "select_goup20", "select_goup21",
		"select_goup22", "select_goup23", "select_goup24",
		"select_goup25", "select_goup26", "select_goup27",
		"select_goup28",  "select_goup29", "select_goup30",
		"select_goup31", "select_goup32", "select_goup33", 
		"select_goup34", "select_goup35", "select_goup36",
		"select_goup37", "select_goup38", "select_goup39",
		"select_goup40", "select_goup41" };

	/**
	 * Same layout as groupKeys, used only by saveGroup2 and loadGroup2; an absent key reads as 0.
	 */
	public static final String[] groupKeys2 = { "select_goup2_0", "select_goup2_1", "select_goup2_2", "select_goup2_3",
		"select_goup2_4", "select_goup2_5", "select_goup2_6", "select_goup2_7", "select_goup2_8", "select_goup2_9",
		"select_goup2_10", "select_goup2_11", "select_goup2_12", "select_goup2_13", "select_goup2_14",
		"select_goup2_15", "select_goup2_16", "select_goup2_17", "select_goup2_18", "select_goup2_19",
		"select_goup2_20", "select_goup2_21", "select_goup2_22", "select_goup2_23", "select_goup2_24",
		"select_goup2_25", "select_goup2_26", "select_goup2_27", "select_goup2_28", "select_goup2_29",
		"select_goup2_30", "select_goup2_31", "select_goup2_32", "select_goup2_33", "select_goup2_34",
		"select_goup2_35", "select_goup2_36", "select_goup2_37", "select_goup2_38", "select_goup2_39",
		"select_goup2_40", "select_goup2_41" };

	/**
	 * Same layout as groupKeys, used only by saveGroup3 and loadGroup3.
	 */
	public static final String[] groupKeys3 = { "select_goup3_0", "select_goup3_1", "select_goup3_2", "select_goup3_3",
		"select_goup3_4", "select_goup3_5", "select_goup3_6", "select_goup3_7", "select_goup3_8", "select_goup3_9",
		"select_goup3_10", "select_goup3_11", "select_goup3_12", "select_goup3_13", "select_goup3_14",
		"select_goup3_15", "select_goup3_16", "select_goup3_17", "select_goup3_18", "select_goup3_19",
		"select_goup3_20", "select_goup3_21", "select_goup3_22", "select_goup3_23", "select_goup3_24",
		"select_goup3_25", "select_goup3_26", "select_goup3_27", "select_goup3_28", "select_goup3_29",
		"select_goup3_30", "select_goup3_31", "select_goup3_32", "select_goup3_33", "select_goup3_34",
		"select_goup3_35", "select_goup3_36", "select_goup3_37", "select_goup3_38", "select_goup3_39",
		"select_goup3_40", "select_goup3_41" };

	/**
	 * Same layout as groupKeys, used only by saveGroup5 and loadGroup5.
	 */
	public static final String[] groupKeys5 = { "select_goup5_0", "select_goup5_1", "select_goup5_2", "select_goup5_3",
		"select_goup5_4", "select_goup5_5", "select_goup5_6", "select_goup5_7", "select_goup5_8", "select_goup5_9",
		"select_goup5_10", "select_goup5_11", "select_goup5_12", "select_goup5_13", "select_goup5_14",
		"select_goup5_15", "select_goup5_16", "select_goup5_17", "select_goup5_18", "select_goup5_19",
		"select_goup5_20", "select_goup5_21", "select_goup5_22", "select_goup5_23", "select_goup5_24",
		"select_goup5_25", "select_goup5_26", "select_goup5_27", "select_goup5_28", "select_goup5_29",
		"select_goup5_30", "select_goup5_31", "select_goup5_32", "select_goup5_33", "select_goup5_34",
		"select_goup5_35", "select_goup5_36", "select_goup5_37", "select_goup5_38", "select_goup5_39",
		"select_goup5_40", "select_goup5_41" };

	/**
	 * Same layout as groupKeys, used only by saveGroup1 and loadGroup1.
	 */
	public static final String[] groupKeys1 = { "select_goup1_0", "select_goup1_1", "select_goup1_2", "select_goup1_3",
		"select_goup1_4", "select_goup1_5", "select_goup1_6", "select_goup1_7", "select_goup1_8", "select_goup1_9",
		"select_goup1_10", "select_goup1_11", "select_goup1_12", "select_goup1_13", "select_goup1_14",
		"select_goup1_15", "select_goup1_16", "select_goup1_17", "select_goup1_18", "select_goup1_19",
		"select_goup1_20", "select_goup1_21", "select_goup1_22", "select_goup1_23", "select_goup1_24",
		"select_goup1_25", "select_goup1_26", "select_goup1_27", "select_goup1_28", "select_goup1_29",
		"select_goup1_30", "select_goup1_31", "select_goup1_32", "select_goup1_33", "select_goup1_34",
		"select_goup1_35", "select_goup1_36", "select_goup1_37", "select_goup1_38", "select_goup1_39",
		"select_goup1_40", "select_goup1_41" };

	/**
	 * Selected book, 0 to 41. It indexes bookNames for the SQL filter and picks the preference key
	 * for the grade strings; only selectBook sets it.
	 */
	int bookIndex;
	/**
	 * Zero-based page of 20 words. loadWords turns it into the SQL offset pageIndex * 20, and
	 * updateUnlockState uses it as the slot in unlockedInfo.
	 */
	int pageIndex;
	/**
	 * Index of the word about to be asked on the page. The question methods read words[position]
	 * and treat words[position - 1] as the word just answered; only nextPosition, setPosition and
	 * resetPosition move it forward or back to 0.
	 */
	int position;
	/**
	 * Number of rows for the book under the current mode, from countWords; getPageCount derives
	 * the page count from it.
	 */
	int wordCount;
	/**
	 * Set by nextFlip. True means the correct picture went into pic1; the next nextFlip or
	 * checkFlip compares the user's pick against it.
	 */
	boolean flipped;
	/**
	 * Slot (1 to 4) where the last nextchoice placed the correct picture; the next nextchoice or
	 * checkChoice compares the user's slot with it.
	 */
	int choiceType;

	/**
	 * Mirrors the "fuxiflag" preference. Once it is true, checkFuxiColumn no longer alters the
	 * table.
	 */
	public boolean fuxiFlag;

	/**
	 * Mode 0 limits countWords and loadWords to rows whose fuxi is '1'; any other value uses every
	 * row of the book. Changing it has no effect until selectBook and setPageIndex run again.
	 */
	public int mode;

	/**
	 * Wrong answers on the current page; resetPosition clears it. The questions report rightCount
	 * as position - missCount.
	 */
	int missCount;

	// 当前关卡的解锁信息，每个字符为 A/B/C/D
	char[] unlockedInfo;
	
	//管理关卡激活信息
	ActivationManager unlockHelper = null;
	
	/**
	 * Recovered from the current word's wordtype by scanning bookNames. If no title matches, it
	 * keeps its previous value.
	 */
	private int bookListIndex = 0;  //课本目录的下标 
	
	/**
	 * One-based page of the most recent question. Pages up to 2 (choice) or page 1 (flip and
	 * spelling) save progress even when isNextUnlocked returns false.
	 */
	private int lastPageNumber = 0;    //回答最后一个问题时的页数

	/**
	 * Set to true after getMp3Directory calls mkdir on a missing directory, whatever mkdir
	 * returned.
	 */
	public boolean mp3DirCreated = false;
	
	/**
	 * Starts at 100, outside 0 to 41, so before the first question it names no book. Each question
	 * method overwrites it with bookListIndex.
	 */
	public int lastBookIndex = 100;
	
	/**
	 * Public and never assigned in this class. checkFlip and checkChoice skip counting a miss when
	 * it equals the previous word.
	 */
	public String lastWord = "1";
	
	public boolean enabled = true;
	
	/**
	 * words through fuxiflags are parallel arrays: index i in each holds the same database row.
	 * loadWords replaces all seven together, but only when the page has at least one row.
	 */
	public String[] words = null; 
	public String[] phonetics = null; 
	public String[] meanings = null; 
	public String[] wordtypes = null; 
	public String[] pictures = null;
	public String[] audiofiles = null;
	public String[] fuxiflags = null;

	/**
	 * At most one player is kept; playAudio and forcePlayAudio release the old one before creating
	 * the next.
	 */
	public MediaPlayer mediaPlayer = null;

	/**
	 * playAudio plays only when this is 1, so the default 2 keeps it silent; forcePlayAudio
	 * ignores it. It is set only through setSoundStatus.
	 */
	public int soundStatus = 2;// 1-开启

	/**
	 * Sixteen mic-score steps indexed like levelNames (grade / 10, capped at 15). For example,
	 * grade 25 uses index 2, so 300 points raise the grade by one.
	 */
	public int[] gradeThresholds = { 100, 200, 300, 400, 500, 600, 700, 800,
			900, 1000, 1100, 1200, 1300, 2000, 3000, 5000 }; 

	/**
	 * Rebuilt from scratch on every buildHonorText call.
	 */
	public String honorText = ""; 

	/**
	 * Per-book counters for the flip-flow pass of buildHonorText; they are zeroed before each book
	 * and filled by countHonors.
	 */
	public int goldCount = 0;
	public int silverCount = 0;
	
	/**
	 * Per-book counters for the choice-flow pass of buildHonorText, filled by countImageHonors.
	 */
	public int imageGoldCount = 0;
	public int imageSilverCount = 0;
	
	/**
	 * Totals across both passes of buildHonorText, zeroed once at its start.
	 */
	public int totalGoldCount = 0;
	public int totalSilverCount = 0;

	/**
	 * Stays null if opening failed. loadWords checks for null; the other queries and updates use
	 * it directly.
	 */
	SQLiteDatabase database = null;
	
	/**
	 * The copy must come first: openOrCreateDatabase would create an empty file at the target
	 * path, and copyDatabase copies only when no file exists, so opening first would leave the
	 * bundled word table uncopied for good.
	 */
	private StudyManager(Context c) {
		// 首先拷贝数据库，
		copyDatabase(c);
		// 打开数据库
		openDatabase();
	}

	/**
	 * The Context is used only by the first call, to reach the assets; later calls ignore it and
	 * return the same instance.
	 */
	public static StudyManager getInstance(Context c) {
		if (instance == null) {
			instance = new StudyManager(c);
		}
		return instance;
	}

	/**
	 * Counts 'A' as gold and 'B' as silver into both the image and total counters; 'C' and 'D' add
	 * nothing. For example, "ABCD" adds one gold and one silver. As a side effect it leaves
	 * unlockedInfo holding the parsed string.
	 */
	private void countImageHonors(String thisunlockedInfo){
		unlockedInfo = thisunlockedInfo.toCharArray();
		for(int i=0;i<unlockedInfo.length;i++){
			if(unlockedInfo[i]=='A'){
				imageGoldCount++;
				totalGoldCount++;
			} 
			else if(unlockedInfo[i]=='B'){
				imageSilverCount++;
				totalSilverCount++;
			}			
		}
	}

	/**
	 * Same counting as countImageHonors, but into the flip-flow counters. It also overwrites
	 * unlockedInfo with the parsed string.
	 */
	private void countHonors(String thisunlockedInfo){
		unlockedInfo = thisunlockedInfo.toCharArray();
		for(int i=0;i<unlockedInfo.length;i++){
			if(unlockedInfo[i]=='A'){
				goldCount++;
				totalGoldCount++;
			} 
			else if(unlockedInfo[i]=='B'){
				silverCount++;
				totalSilverCount++;
			}			
		}
	}

	/**
	 * On SQLiteException the trace is printed and database stays null.
	 */
	private void openDatabase() {
		try {
			database = SQLiteDatabase
					.openOrCreateDatabase(
							"/data/data/com.android.studyenglish_xiaoxue/databases/worddata.db",
							null);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the single count(*) value. In mode 0 only rows with fuxi '1' are counted, so
	 * wordCount and the page count reflect the filtered list. The book title is inserted between
	 * single quotes.
	 */
	private int countWords() {
		String sql = mode == 0 ? "select count(*) from worddata"
				+  " where wordtype='" + bookNames[bookIndex] + "'"
				+ " and fuxi='1'" : "select count(*) from worddata"
				+ " where wordtype='" + bookNames[bookIndex] + "'";
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		int result = cursor.getInt(0);
		cursor.close();
		return result;
	}

	/**
	 * Called by setPageIndex, so a reloaded page always starts at its first word with no misses.
	 */
	private void resetPosition() {
		position = 0;
		missCount = 0;
	}

	/**
	 * Creates the databases directory if needed, then copies the "worddata.jet" asset to
	 * worddata.db in 1 KB chunks, but only if worddata.db is absent. Because an existing file is
	 * never overwritten, changes made to the table, such as fuxi flags, survive restarts. Any
	 * failure is only printed.
	 */
	private void copyDatabase(Context mcontext) {
		File f = new File("/data/data/com.android.studyenglish_xiaoxue/databases");
		if (!f.exists()) {
			try {
				f.mkdir();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		File file = new File(
				"/data/data/com.android.studyenglish_xiaoxue/databases/worddata.db");

		if (!file.exists()) {
			try {
				InputStream myInput = mcontext.getAssets().open("worddata.jet");
				FileOutputStream out = new FileOutputStream(file);
				byte buffer[] = new byte[1024];
				int length;

				// read returns -1 at end of stream, and the loop also stops on a 0-byte read.
				while ((length = myInput.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
				out.flush();
				out.close();
				myInput.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从数据库中，读取该章节下的单词放入到集合中
	 */
	private void loadWords() {
		if (database != null) {
			// The rows are sorted by the bracketed [index] column, then LIMIT offset,count selects
			// one page. For example, pageIndex 2 gives "limit 40,20", which is rows 41 to 60 of
			// the book in that order. Mode 0 adds the fuxi='1' filter, matching countWords.
			String sql = mode == 0 ? "select * from worddata"
					+ " where wordtype='"
					+ bookNames[bookIndex]
					+ "' and fuxi='1'"
					+ " order by [index] asc limit " + pageIndex * 20
					+ ",20" : "select * from worddata" + " where wordtype='"
					+ bookNames[bookIndex] + "'"
					+ " order by [index] asc limit " + pageIndex * 20 + ",20";

			Cursor cursor = database.rawQuery(sql, null);

			if (cursor != null) {
				// The count is recorded before the empty check. If the page has no rows, the
				// cursor is closed and the old arrays stay in place.
				loadedWordCount = cursor.getCount();
				if (loadedWordCount > 0) {

					words = new String[cursor.getCount()];
					phonetics = new String[cursor.getCount()];
					meanings = new String[cursor.getCount()];
					wordtypes = new String[cursor.getCount()];
					pictures  = new String[cursor.getCount()];
					audiofiles = new String[cursor.getCount()];
					fuxiflags = new String[cursor.getCount()];

					int index = 0;

					// Column positions are looked up once by name. The "fuxi" column must exist,
					// so checkFuxiColumn has to have run on a table without it.
					int index_col_word = cursor.getColumnIndex("word");
					int index_col_yinbiao = cursor.getColumnIndex("yinbiao");
					int index_col_ciyi = cursor.getColumnIndex("ciyi");
					int index_col_wordtype = cursor.getColumnIndex("wordtype");
					int index_col_picname = cursor.getColumnIndex("pic");
					int index_col_voicename = cursor.getColumnIndex("duyin");
					int index_col_fuxiflag = cursor.getColumnIndex("fuxi");
					try {
						// A fresh cursor sits before the first row, so moveToNext visits every row
						// once and index never exceeds the array length.
						while (cursor.moveToNext()) {
							words[index] = cursor.getString(index_col_word);
							phonetics[index] = cursor.getString(index_col_yinbiao);
							meanings[index] = cursor.getString(index_col_ciyi);
							wordtypes[index] = cursor.getString(index_col_wordtype);
							pictures[index] = cursor.getString(index_col_picname);
							audiofiles[index] = cursor.getString(index_col_voicename);
							fuxiflags[index] = cursor.getString(index_col_fuxiflag);
							index++;
						}
					} finally {
						cursor.close();
					}
				} else {
					cursor.close();
				}
			}
		}

	}

	/**
	 * Reads this book's flip-flow grade string. An empty string on first use, or any string
	 * shorter than the page count, is replaced by all 'D' with the first page set to 'C'. For
	 * example, 45 words gives 3 pages and "CDD". A stored string of sufficient length is kept as
	 * is.
	 */
	private void loadWordUnlockState(Context context) {
		String unlockedInfoStr="";
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		unlockedInfoStr = sp.getString(unlockedInfoKeys[bookIndex], "");
		unlockedInfo = unlockedInfoStr.toCharArray();
		int totalCount = getPageCount();
		if (unlockedInfo == null
				|| unlockedInfo.length < totalCount) {
			unlockedInfo = new char[totalCount];  //各个字符存A...D
			for(int i=0;i<totalCount;i++){
				unlockedInfo[i]='D';
			}
			//第一关解锁
			unlockedInfo[0]='C';
		}
	}

	/**
	 * Logs the current grade string under the "studyenglish" tag after each save.
	 */
	private void logUnlockState() {
		int len = unlockedInfo.length;
		Log.d("studyenglish", "dumpUnlockedInfo = " + new String(unlockedInfo));
	}
	
	/**
	 * Same rebuild rule as loadWordUnlockState, applied to the choice flow's key for this book.
	 */
	private void loadImageUnlockState(Context context) {
		String unlockedInfoStr="";
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		unlockedInfoStr = sp.getString(unlockedInfo4ImageKeys[bookIndex], "");
		unlockedInfo = unlockedInfoStr.toCharArray();		
		int totalCount = getPageCount();
		if (unlockedInfo == null
				|| unlockedInfo.length < totalCount) {
			unlockedInfo = new char[totalCount];  //各个字符存A...D
			for(int i=0;i<totalCount;i++){
				unlockedInfo[i]='D';
			}
			//第一关解锁
			unlockedInfo[0]='C';
		}
	}

	// 根据本关正确率更新当前关卡等级，达到A或B时解锁下一关
	private void updateUnlockState(){
		// With no page loaded there is nothing to grade, and unlockedInfo is left unchanged.
		if(words!=null){
			char grade; 
			// Percent correct so far on the page. For example, 20 words with position 19 and
			// missCount 1 gives 90, which is grade 'A'; 12 right gives 60, which is 'B'.
			if(getProgressPercent()>=90){
				grade = 'A'; 
			}
			else if(getProgressPercent() >= 60){
				grade = 'B';
			}
			else {
				grade = 'D'; 
			}	
			
			// Letters sort A < B < C < D, with 'D' meaning locked. Any stored value outside A to C
			// first becomes 'C', then the smaller (better) of the new grade and the stored value
			// is kept, so a page never loses its grade. For example, stored 'B' with grade 'D'
			// stays 'B', and stored 'D' with grade 'D' becomes 'C'.
			char oldInfo = unlockedInfo[pageIndex];						
			if( oldInfo < 'A' || oldInfo > 'C') {
				unlockedInfo[pageIndex] = 'C';								
			}
			unlockedInfo[pageIndex] = (grade < unlockedInfo[pageIndex] ? grade :  unlockedInfo[pageIndex] );	
		
			// On grade 'A' or 'B', the next page goes from 'D' to 'C' if it exists; a next page
			// that already has a grade is left alone. The inner bound check keeps the last page
			// from indexing past the end.
			if(pageIndex+1<=unlockedInfo.length){
				if((grade=='A')||(grade=='B')){
					if(pageIndex<unlockedInfo.length-1){
						if(unlockedInfo[pageIndex+1]=='D'){
							unlockedInfo[pageIndex+1] = 'C';
						}
					}
					
				}
			}
		}
		
	}
	
	/**
	 * Same rebuild rule as loadWordUnlockState, applied to the spelling flow's key for this book.
	 */
	private void loadPinxieUnlockState(Context context) {
		String unlockedInfoStr="";
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		unlockedInfoStr = sp.getString(unlockedInfoPinxieKeys[bookIndex], "");
		unlockedInfo = unlockedInfoStr.toCharArray();
		int totalCount = getPageCount();
		if (unlockedInfo == null
				|| unlockedInfo.length < totalCount) {
			unlockedInfo = new char[totalCount];  //各个字符存A...D
			for(int i=0;i<totalCount;i++){
				unlockedInfo[i]='D';
			}
			//第一关解锁
			unlockedInfo[0]='C';
		}
	}

	/**
	 * Ceiling of wordCount / 20. For example, 45 words gives 2 with remainder 5, so 3 pages; 40
	 * gives 2; 0 gives 0.
	 */
	public int getPageCount() {
		int pageCount = wordCount / 20;
		if (wordCount % 20 > 0) {
			pageCount++;
		}
		return pageCount;
	}

	/**
	 * The slot argument is the user's answer to the previous question, compared with the
	 * choiceType that the previous call stored; at position 0 there is no previous question. The
	 * method does not advance position, so callers call nextPosition between questions. Once
	 * position reaches words.length it clamps position to the last index and returns null, but the
	 * final answer has already been scored above.
	 */
	public Question nextchoice(int slot,Context context) {
		if(slot!=choiceType&&position!=0){
			missCount++;
			String word = words[position-1];
			markReviewed(database, word);
		}
		if (position < words.length && position >= 0) {
			String wordtype = wordtypes[position];
			int basepageIndex = pageIndex+1; //index+1是实际的页数
			int number = position + 1;
			
			String wordStr = words[position];
			String pic1;
			String pic2;
			String pic3;
			String pic4;
			
			// The page is split into four quarters of size distance, and num is one random offset.
			// Distractors are taken at num + k * distance from the quarters that do not hold
			// position. For example, with 20 words, distance is 5; position 7 sits in quarter 1,
			// and num 3 gives distractors 3, 13 and 18.
			int distance = words.length/4;
			int num,rightCount,type;
			num = (int)(Math.random()*distance);
			rightCount =   position-missCount;
			// r runs from 0 to 19. Each band of five values puts the correct picture in slot 1, 2,
			// 3 or 4, recorded as type.
			int r = (int)(Math.random()*20);
			if(r<5){
				type=1;
				if(position<distance){
					pic1 = pictures[position];
					pic2 = pictures[num+distance];
					pic3 = pictures[num+2*distance];
					pic4 = pictures[num+3*distance];
				}
				else if(position>=distance&&position<2*distance){
					pic1 = pictures[position];
					pic2 = pictures[num];
					pic3 = pictures[num+2*distance];
					pic4 = pictures[num+3*distance];
				}
				else if(position>=2*distance&&position<3*distance){
					pic1 = pictures[position];
					pic2 = pictures[num];
					pic3 = pictures[num+distance];
					pic4 = pictures[num+3*distance];
				}
				else if(position>=3*distance&&position<4*distance){
					pic1 = pictures[position];
					pic2 = pictures[num];
					pic3 = pictures[num+distance];
					pic4 = pictures[num+2*distance];
				}
				else{
					pic1 = pictures[position];
					pic2 = pictures[num];
					pic3 = pictures[num+distance];
					pic4 = pictures[num+2*distance];
				}
			}
			else if(r>=5&&r<10){
				type=2;
				if(position<distance){
					pic1 = pictures[num+distance];
					pic2 = pictures[position];
					pic3 = pictures[num+2*distance];
					pic4 = pictures[num+3*distance];
				}
				else if(position>=distance&&position<2*distance){
					pic1 = pictures[num];
					pic2 = pictures[position];
					pic3 = pictures[num+2*distance];
					pic4 = pictures[num+3*distance];
				}
				else if(position>=2*distance&&position<3*distance){
					pic1 = pictures[num];
					pic2 = pictures[position];
					pic3 = pictures[num+distance];
					pic4 = pictures[num+3*distance];
				}
				else if(position>=3*distance&&position<4*distance){
					pic1 = pictures[num];
					pic2 = pictures[position];
					pic3 = pictures[num+distance];
					pic4 = pictures[num+2*distance];
				}
				else{
					pic1 = pictures[num];
					pic2 = pictures[position];
					pic3 = pictures[num+distance];
					pic4 = pictures[num+2*distance];
				}
			}
			else if(r>=10&&r<15){
				type=3;
				if(position<distance){
					pic1 = pictures[num+distance];
					pic2 = pictures[num+2*distance];
					pic3 = pictures[position];
					pic4 = pictures[num+3*distance];
				}
				else if(position>=distance&&position<2*distance){
					pic1 = pictures[num];
					pic2 = pictures[num+2*distance];
					pic3 = pictures[position];
					pic4 = pictures[num+3*distance];
				}
				else if(position>=2*distance&&position<3*distance){
					pic1 = pictures[num+distance];
					pic2 = pictures[num];
					pic3 = pictures[position];
					pic4 = pictures[num+3*distance];
				}
				else if(position>=3*distance&&position<4*distance){
					pic1 = pictures[num+distance];
					pic2 = pictures[num+2*distance];
					pic3 = pictures[position];
					pic4 = pictures[num];
				}
				else{
					pic1 = pictures[num+distance];
					pic2 = pictures[num+2*distance];
					pic3 = pictures[position];
					pic4 = pictures[num];
				}
			}
			else if(r>=15&&r<20){
				type=4;
				if(position<distance){
					pic1 = pictures[num+distance];
					pic2 = pictures[num+2*distance];
					pic3 = pictures[num+3*distance];
					pic4 = pictures[position];
				}
				else if(position>=distance&&position<2*distance){
					pic1 = pictures[num];
					pic2 = pictures[num+2*distance];
					pic3 = pictures[num+3*distance];
					pic4 = pictures[position];
				}
				else if(position>=2*distance&&position<3*distance){
					pic1 = pictures[num+distance];
					pic2 = pictures[num];
					pic3 = pictures[num+3*distance];
					pic4 = pictures[position];
				}
				else if(position>=3*distance&&position<4*distance){
					pic1 = pictures[num+distance];
					pic2 = pictures[num+2*distance];
					pic3 = pictures[num];
					pic4 = pictures[position];
				}
				else{
					pic1 = pictures[num+distance];
					pic2 = pictures[num+2*distance];
					pic3 = pictures[num];
					pic4 = pictures[position];
				}
			}
			else{
				type=1;
				if(position<distance){
					pic1 = pictures[position];
					pic2 = pictures[num+distance];
					pic3 = pictures[num+2*distance];
					pic4 = pictures[num+3*distance];
				}
				else if(position>=distance&&position<2*distance){
					pic1 = pictures[position];
					pic2 = pictures[num];
					pic3 = pictures[num+2*distance];
					pic4 = pictures[num+3*distance];
				}
				else if(position>=2*distance&&position<3*distance){
					pic1 = pictures[position];
					pic2 = pictures[num];
					pic3 = pictures[num+distance];
					pic4 = pictures[num+3*distance];
				}
				else if(position>=3*distance&&position<4*distance){
					pic1 = pictures[position];
					pic2 = pictures[num];
					pic3 = pictures[num+distance];
					pic4 = pictures[num+2*distance];
				}
				else{
					pic1 = pictures[position];
					pic2 = pictures[num];
					pic3 = pictures[num+distance];
					pic4 = pictures[num+2*distance];
				}
			}
			
			// Stored so that the next nextchoice or checkChoice can tell whether the user's slot
			// was right.
			choiceType = type;
			String mp3 = audiofiles[position];
			String fuxi = fuxiflags[position];
			unlockHelper = ActivationManager.getInstance(context);
			
			//得到wordtype在课本目录名词的下标
			for(int i=0;i<42;i++){
				if(wordtype.equals(bookNames[i]))
					bookListIndex = i;					
			}
			
			lastPageNumber = basepageIndex;
			// The grade is saved when isNextUnlocked returns true, or on pages 1 and 2 regardless.
			// The save grades the page from the current position and missCount.
			boolean isUnlocked = unlockHelper.isNextUnlocked(context,bookListIndex);
			lastBookIndex = bookListIndex;  //存储上个题目的书目门下标
			if(isUnlocked||lastPageNumber<=2){
				saveImageUnlockState(context);
			}	
			return new Question(rightCount,missCount, wordtype, basepageIndex, number, wordStr, pic1, pic2, pic3, pic4,
					type,mp3,fuxi);
			
		}
		// Past the end of the page, position is pulled back to the last word so later position - 1
		// lookups stay in range, and null tells the caller the page is finished.
		position = words.length - 1;
		return null;
	}

	/**
	 * firstPicked is the user's answer to the previous pair and is compared with the flipped value
	 * stored by the previous call. As with nextchoice, the caller advances position, and past the
	 * end the method returns null.
	 */
	public GameItem nextFlip(boolean firstPicked,Context context) {
		if(firstPicked!=flipped&&position!=0){
			missCount++;
			String word = words[position-1];
			markReviewed(database, word);
		}
		if (position < words.length && position >= 0) {
			String wordtype = wordtypes[position];
			int basepageIndex = pageIndex + 1;
			int number = position + 1;
			
			String wordStr = words[position];
			
			// A random other word on the page is picked, stepping up, or down from the last index,
			// to avoid the correct one. A page of one word has no other, so it shows that word twice.
			int rand_pos_num = (int)(Math.random()*words.length);
			if(rand_pos_num==position){
				if(rand_pos_num<words.length-1) rand_pos_num++;
				else if(rand_pos_num>0) rand_pos_num--;
			}
			int rightCount =   position-missCount;
			// Math.random() * 10 lies in [0, 10), so flipped is true a little under half the time.
			// True places the correct picture first.
			flipped = Math.random()*10 > 5;
			String pic1 = flipped ? pictures[position] : pictures[rand_pos_num];
			String pic2 = flipped ? pictures[rand_pos_num] : pictures[position];
			
			String mp3 = audiofiles[position];
			String fuxi = fuxiflags[position];
			
			//检测是否解锁
			unlockHelper = ActivationManager.getInstance(context);
			
			//得到wordtype在课本目录名词的下标
			for(int i=0;i<42;i++){
				if(wordtype.equals(bookNames[i]))
					bookListIndex = i;					
			}
			
			lastPageNumber = basepageIndex;
			boolean isUnlocked = unlockHelper.isNextUnlocked(context,bookListIndex);
			lastBookIndex = bookListIndex;  //存储上个题目的书目门下标
			// Unlike the choice flow, only page 1 saves without isNextUnlocked returning true.
			if(isUnlocked||lastPageNumber<=1){
				saveWordUnlockState(context);
			}				
			return new GameItem(rightCount,missCount, wordtype, basepageIndex, number, wordStr, pic1, pic2,
					flipped,mp3,fuxi);
			
		}
		position = words.length - 1;
		return null;
	}

	/**
	 * Sets the book and recounts its words under the current mode. It does not change pageIndex or
	 * reload the arrays, so setPageIndex must follow before questions are asked.
	 */
	public void selectBook(int bookIndex) {
		this.bookIndex = bookIndex;
		wordCount = countWords();
	}

	/**
	 * State 1 shows ib and hides ab; any other value shows ab and hides ib.
	 */
	public void showSoundButtons(int state, ImageButton ib, ImageButton ab) {
		if (state == 1) {
			ib.setVisibility(View.VISIBLE);
			ab.setVisibility(View.GONE);
		} else {
			ab.setVisibility(View.VISIBLE);
			ib.setVisibility(View.GONE);
		}
	}

	/**
	 * Any flag other than "1" is stored as "0". This changes only the in-memory array, not the
	 * database row. A null flag throws NullPointerException.
	 */
	public void setFuxi(int index, String flag) {
		if (flag.equals("1")) {
			fuxiflags[index] = "1";
		} else {
			fuxiflags[index] = "0";
		}
	}

	/**
	 * Writes the preference synchronously with commit but does not change soundStatus;
	 * setSoundStatus does that.
	 */
	public void saveSoundStatus(Context context, int tag) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("sound_status", tag);
		ed.commit();
	}

	/**
	 * Overwrites the int stored under groupKeys[index].
	 */
	public void saveGroup(Context context, int index, int value) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(groupKeys[index], value);
		ed.commit();
	}

	/**
	 * Persists whether the fuxi column has been added, so checkFuxiColumn can skip adding it next
	 * time.
	 */
	public void saveFuxiFlag(Context context, boolean flag) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("fuxiflag", flag);
		editor.commit();
	}

	/**
	 * Adds the fuxi column and sets it to '0' on every row. Running the ALTER again on a table
	 * that already has the column makes SQLite reject it, which is why checkFuxiColumn guards this
	 * with a preference.
	 */
	public void addFuxiColumn(SQLiteDatabase db) {
		String str = "alter table worddata add fuxi nvarchar(1)";
		db.execSQL(str);

		String str1 = "update worddata set fuxi='0'";
		db.execSQL(str1);
	}

	/**
	 * The match is on the word text with a bound argument, so every row with that spelling, in any
	 * book, gets fuxi '1'.
	 */
	public void markReviewed(SQLiteDatabase db, String word) {  
		String sql = "update worddata set fuxi='1' where word=?";
		db.execSQL(sql, new Object[] { word });
	} 

	public void markReviewed(String word) {
		markReviewed(database, word);
	}

	/**
	 * Shows a short toast at the top of the screen, offset 220 pixels down.
	 */
	public void showToast(String str, Context context) {
		Toast t = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.TOP, 0, 220);
		t.show();
	}

	/**
	 * "0" shows ib and hides ab; any other value shows ab and hides ib.
	 */
	public void changeImage(String value, ImageButton ib, ImageButton ab) {
		if (value.equals("0")) {
			ib.setVisibility(View.VISIBLE);
			ab.setVisibility(View.GONE);
		} else {
			ab.setVisibility(View.VISIBLE);
			ib.setVisibility(View.GONE);
		}
	}

	public void checkFlip(boolean firstPicked) {
		// Uses the same miss rule as nextFlip but does not build a question. The lastWord test
		// skips the miss when the previous word equals lastWord.
		if (firstPicked != flipped && position != 0 && !lastWord.equals(getPreviousWord())) {
			missCount++;
			//现在的position已经是失败者的下一个
			String word = words[position-1];
			markReviewed(database, word);
		}
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * A wrong spelling counts a miss and flags words[position - 1], the word just answered. The
	 * returned item has one picture, an empty second picture, and flipped set to true.
	 */
	public GameItem nextPinxie(boolean correct, Context context) {
		if (!correct) {
			missCount++;
			//现在的position已经是失败者的下一个
			String word = words[position-1];
			markReviewed(database, word);
		}
		if (position < words.length && position >= 0) {
			String wordtype = wordtypes[position];
			int basepageIndex = pageIndex + 1;
			int number = position + 1;
			
			String wordStr = words[position];
			String pic = pictures[position];
			int rightCount = position - missCount;
			String mp3 = audiofiles[position];
			String fuxi = fuxiflags[position];
			unlockHelper = ActivationManager.getInstance(context);
			
			//得到wordtype在课本目录名词的下标
			for(int i=0;i<42;i++){
				if(wordtype.equals(bookNames[i]))
					bookListIndex = i;					
			}
			
			lastPageNumber = basepageIndex;
			boolean isUnlocked = unlockHelper.isNextUnlocked(context,bookListIndex);
			lastBookIndex = bookListIndex;  //存储上个题目的书目门下标
			// Same save rule as nextFlip: save when isNextUnlocked returns true, or on page 1.
			if(isUnlocked||lastPageNumber<=1){
				savePinxieUnlockState(context);
			}
			return new GameItem(rightCount, missCount, wordtype, basepageIndex, number, wordStr, pic, "",
					true, mp3, fuxi);
		}
		position = words.length - 1;
		return null;
	}

	/**
	 * A page past the last keeps the old pageIndex, but position and missCount are still reset and
	 * that page is reloaded. The range check relies on wordCount from selectBook.
	 */
	public void setPageIndex(int page) {
		if (page > getPageCount() - 1) {
			// do nothing
		} else {
			pageIndex = page;
		}
		resetPosition();
		loadWords();
	}

	/**
	 * Stores the grade level that loadGrade, loadLevelName and addMicScore read.
	 */
	public void saveGrade(Context context, int myGrade) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("grade", myGrade);
		ed.commit();
	}

	public void saveGroup2(Context context, int index, int value) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(groupKeys2[index], value);
		ed.commit();
	}

	/**
	 * Sets fuxi to '0' on every row with this word text.
	 */
	public void unmarkReviewed(SQLiteDatabase db, String word) {
		String sql = "update worddata set fuxi='0' where word=?";
		db.execSQL(sql, new Object[] { word });
	}

	public void unmarkReviewed(String word) {
		unmarkReviewed(database, word);
	}

	/**
	 * "1" shows one fixed message and any other value shows the other.
	 */
	public void showCollected(String fuxile, Context context) {
		if (fuxile.equals("1")) {
			String str = "\u5df2\u52a0\u5165\u751f\u8bcd\u672c\uff01";
			showToast(str,context);
		} else {
			String str = "\u5df2\u4ece\u751f\u8bcd\u672c\u5220\u9664\uff01";
			showToast(str,context);
		}
	}

	/**
	 * When flag is true, counts a miss and flags the word at position - 1, the one just answered.
	 */
	public void reviewIfTrue(boolean flag) {
		if (flag) {
			missCount++;
			//现在的position已经是失败者的下一个
			String word = words[position-1];
			markReviewed(database, word);
		}
	}

	/**
	 * Loads this book's flip-flow grade string, then pairs each page index with its letter. The
	 * load step ensures the string is at least as long as the page count.
	 */
	public IndexedScore[] getWordLevels(Context context) {
		loadWordUnlockState(context);
		int pageCount = getPageCount();
		IndexedScore[] levels = new IndexedScore[pageCount];
		for (int i = 0; i < pageCount; i++) {
			char state = unlockedInfo[i];
			levels[i] = new IndexedScore(i, state);
		}
		return levels;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Sets the index of the next word directly, with no range check. The question methods treat
	 * any index at or past words.length as the end of the page.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Overwrites the int stored under groupKeys1[index].
	 */
	public void saveGroup1(Context context, int index, int value) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(groupKeys1[index], value);
		ed.commit();
	}

	/**
	 * 声音开启时播放mp3
	 * 
	 * @param musicName
	 *            mp3的完整路径
	 */
	public void playAudio(String musicName) { 
		// Nothing plays unless soundStatus is exactly 1.
		if (soundStatus != 1) {
			return;
		}
		// The previous player is released first so that only one native player is held at a time.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		try { 
			mediaPlayer.reset();
			mediaPlayer.setDataSource(musicName);
			// prepare() runs synchronously on the calling thread. On any exception the trace is
			// printed and the unprepared player stays in mediaPlayer.
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MusicCompletionListener(
					this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showSoundToast(String closed, Context context) {
		if (closed.equals("1")) {
			String str = "\u58f0\u97f3\u5173\u95ed\uff01";
			showToast(str,context);
		} else {
			String str = "\u58f0\u97f3\u6253\u5f00\uff01";
			showToast(str,context);
		}
	}

	public boolean addMicScore(Context context, int scoreInc) {

		boolean levelup = false;
		// The threshold is chosen once from the starting grade's bracket and reused for every step
		// of the loop. For example, grade 9, stored score 90 and increment 130 gives max 100 and a
		// sum of 220, which becomes grade 11 with 20 left over. The total score always grows by
		// the full increment.
		int nextLevel = loadGrade(context);
		int curMicScore = loadMicScore(context);

		int lvl = nextLevel / 10;
		if (lvl > 15) {
			lvl = 15;
		}
		int max = gradeThresholds[lvl];
		curMicScore = curMicScore + scoreInc;
		while (curMicScore >= max) {
			nextLevel++;
			curMicScore -= max;
			levelup = true;
		}
		if (levelup == true) {
			saveGrade(context, nextLevel);
		}
		saveMicScore(context, curMicScore);
		addTotalScore(context, scoreInc);

		return levelup;
	}

	/**
	 * Same as getWordLevels, but reads the choice flow's grade string.
	 */
	public IndexedScore[] getImageLevels(Context context) {
		loadImageUnlockState(context);
		int pageCount = getPageCount();
		IndexedScore[] levels = new IndexedScore[pageCount];
		for (int i = 0; i < pageCount; i++) {
			char state = unlockedInfo[i];
			levels[i] = new IndexedScore(i, state);
		}
		return levels;
	}

	public int getProgressPercent() {
		// Uses integer division, so it rounds down. For example, 20 words with position 15 and
		// missCount 2 gives 65. An empty page gives 0.
		return words.length<=0?0:(position-missCount)*100 / words.length;
	}

	public void playUnitAudio(int pos) {
		// Plays the file named by audiofiles[pos] from the mp3 directory even when sound is off.
		forcePlayAudio(getMp3Directory()+File.separator+audiofiles[pos]);
	}

	/**
	 * Stores the leftover score toward the next grade, as computed by addMicScore.
	 */
	public void saveMicScore(Context context, int micScore) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("mic_score", micScore);
		ed.commit();
	}

	/**
	 * Overwrites the int stored under groupKeys3[index].
	 */
	public void saveGroup3(Context context, int index, int value) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(groupKeys3[index], value);
		ed.commit();
	}

	// 不论声音开关状态都播放mp3
	public void forcePlayAudio(String musicName) {
		// Releases any existing player, as playAudio does. It differs from playAudio only in
		// skipping the soundStatus check and in the completion listener it installs.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		try { 
			mediaPlayer.reset();
			mediaPlayer.setDataSource(musicName);
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new SoundCompletionListener(
					this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as getWordLevels, but reads the spelling flow's grade string.
	 */
	public IndexedScore[] getPinxieLevels(Context context) {
		loadPinxieUnlockState(context);
		int pageCount = getPageCount();
		IndexedScore[] levels = new IndexedScore[pageCount];
		for (int i = 0; i < pageCount; i++) {
			char state = unlockedInfo[i];
			levels[i] = new IndexedScore(i, state);
		}
		return levels;
	}

	public void playPreviousAudio() {
		// Plays the word just answered, and only when sound is on. At position 0 the index is -1
		// and the array access throws.
		playAudio(getMp3Directory()+File.separator+audiofiles[position-1]);
	}
	
	public void playAudioAt(int pos) {
		String mp3 = "";
		// A pos outside 0 to 20 plays nothing.
		if(pos<0||pos>20){
			
		}
		else{
			mp3 = audiofiles[pos];
			playAudio(getMp3Directory()+File.separator+mp3);
		}
		
	}

	public void saveWordUnlockState(Context context) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// The grade is updated before the string is written, so the saved copy includes the
		// current page's result. The book index is stored under "index" alongside it.
		updateUnlockState();
		ed.putString(unlockedInfoKeys[bookIndex], new String(unlockedInfo));
		ed.putInt("index", bookIndex);
		ed.commit();
		logUnlockState();
	}

	/**
	 * Overwrites the running total that addTotalScore reads and increments.
	 */
	public void saveTotalScore(Context context, int totalScore) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("total_score", totalScore);
		ed.commit();
	}

	/**
	 * Overwrites the int stored under groupKeys5[index].
	 */
	public void saveGroup5(Context context, int index, int value) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(groupKeys5[index], value);
		ed.commit();
	}

	public void setFuxi(String str) {
		// Applies to the word just answered, position - 1, and changes only memory.
		fuxiflags[position-1] = str;
	}

	public String getPicDirectory() {
		
		// Creates "english_pics" under the external storage root when the root exists. The path is
		// returned even if the root is missing or mkdir fails.
		File sdCardDir = Environment.getExternalStorageDirectory();
		if (sdCardDir.exists()) {
			File dir = new File(sdCardDir.getAbsolutePath()+File.separator+"english_pics");
			if (!dir.exists()) {
				try {
					dir.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return sdCardDir.getAbsolutePath()+File.separator+"english_pics";
	}

	public void checkChoice(int slot) {
		// Uses the same miss rule as nextchoice, plus the lastWord test from checkFlip.
		if(slot!=choiceType&&position!=0&&!lastWord.equals(getPreviousWord())){
			missCount++;
			String word = words[position-1];
			markReviewed(database, word);
		}
	}

	public void saveImageUnlockState(Context context) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// Grades the page before writing the choice flow's string, and stores the book index under
		// "index_4image".
		updateUnlockState();
		ed.putString(unlockedInfo4ImageKeys[bookIndex], new String(unlockedInfo));
		ed.putInt("index_4image", bookIndex);
		ed.commit();
		logUnlockState();
	}

	public void addTotalScore(Context context, int scoreInc) {
		// Reads the stored total, adds the increment and writes the result back.
		int totalScore = loadTotalScore(context);
		saveTotalScore(context, (totalScore + scoreInc));
	}

	public int loadGroup(Context context, int index) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		// Returns 0 when the key has never been written.
		return sp.getInt(groupKeys[index], 0);
	}
	
	public String getMp3Directory() {
		
		// Same creation rule as getPicDirectory, for "english_mp3". All audio paths in this class
		// are built from the returned path.
		File sdCardDir = Environment.getExternalStorageDirectory();
		if (sdCardDir.exists()) {
			File dir = new File(sdCardDir.getAbsolutePath()+File.separator+"english_mp3");
			if (!dir.exists()) {
				try {
					dir.mkdir();
					mp3DirCreated=true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return sdCardDir.getAbsolutePath()+File.separator+"english_mp3";
	}

	/**
	 * Changes only the in-memory switch; saveSoundStatus persists it separately.
	 */
	public void setSoundStatus(int status) {
		this.soundStatus = status;
	}
	
	public void savePinxieUnlockState(Context context) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// Grades the page before writing the spelling flow's string, and stores the book index
		// under "index_pinxie".
		updateUnlockState();
		ed.putString(unlockedInfoPinxieKeys[bookIndex], new String(unlockedInfo));
		ed.putInt("index_pinxie", bookIndex);
		ed.commit();
		logUnlockState();
	}

	public int loadSoundStatus(Context context) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		// The default of 2 matches the field's initial value. This reads the preference only and
		// does not update soundStatus.
		return sp.getInt("sound_status", 2);
	}

	public int loadGroup2(Context context, int index) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		// Returns 0 when the key has never been written.
		return sp.getInt(groupKeys2[index], 0);
	}

	public void nextPosition() {
		// Moves position forward, which callers do between questions. The question methods then
		// read the new position as the word to ask and position - 1 as the one just answered.
		position++;
	}

	public void setMode(int mode) {
		// Does not recount or reload; selectBook and setPageIndex must run again for the new
		// filter to apply.
		this.mode = mode;
	}

	public int loadGroup1(Context context, int index) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		// Returns 0 when the key has never been written.
		return sp.getInt(groupKeys1[index], 0);
	}

	public String getPreviousWord() {
		// At position 0 this reads index -1 and throws ArrayIndexOutOfBoundsException.
		return words[position - 1];
	}

	//统计各册的金牌和银牌
	public String buildHonorText(Context context) {
		// All counters and the text restart, so repeated calls do not accumulate.
		totalGoldCount = 0;
		totalSilverCount = 0;
		honorText = "";
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		String info;
		// First pass: one block per book that has a saved flip-flow string; books never played are
		// skipped. Each block is the title, then the gold and silver counts under fixed labels,
		// then a blank line.
		for(int i=0;i<42;i++){
			info = sp.getString(unlockedInfoKeys[i], "");
			Log.d("studyenglish", "unlockedInfo = " + info);
			if (!info.equals("")) {
				Log.d("studyenglish", "unlockedInfo = " + info);
				honorText +=  bookNames[i]	+ "\n";
				Log.d("studyenglish", "myhonor = " + honorText);
				goldCount = 0;
				silverCount = 0;
				countHonors(info);
				honorText += "\u91d1\u724c\uff1a" + goldCount + "    " + "\u94f6\u724c\uff1a" + silverCount + "\n\n";
				Log.d("studyenglish", "myhonor = " + honorText);
			}
		}
		// Second pass: the same layout for the choice-flow strings, with "2" appended to the
		// title. Spelling-flow strings are not counted.
		for(int i=0;i<42;i++){
			info = sp.getString(unlockedInfo4ImageKeys[i], "");
			Log.d("studyenglish", "unlockedInfo = " + info);
			if (!info.equals("")) {
				Log.d("studyenglish", "unlockedInfo = " + info);
				honorText +=  bookNames[i] + "2" +  "\n";
				Log.d("studyenglish", "myhonor = " + honorText);
				imageGoldCount = 0;
				imageSilverCount = 0;
				countImageHonors(info);
				honorText += "\u91d1\u724c\uff1a" + imageGoldCount + "    " + "\u94f6\u724c\uff1a" + imageSilverCount + "\n\n";
				Log.d("studyenglish", "myhonor = " + honorText);
			}
		}
		// The totals add up both passes, since both counting methods increment them.
		honorText += "\u603b\u91d1\u724c\uff1a" + totalGoldCount + "    " + "\u603b\u94f6\u724c\uff1a" + totalSilverCount;
		return honorText;
	}

	public int getBookIndex() {
		return bookIndex;
	}

	public int loadGroup3(Context context, int index) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		return sp.getInt(groupKeys3[index], 0);
	}

	public String loadLevelName(Context context) {
		int level = 1;
		// A grade of 0 (never saved) is treated as 1 and written back as 1. For example, grade 0
		// gives index 0; grade 164 gives 16, which is capped to 15.
		int nextLevel = loadGrade(context);
		if (nextLevel == 0)
			saveGrade(context, 1); 
		else
			level = nextLevel;

		int lvl = level / 10;
		if (lvl > 15) {
			lvl = 15;
		}
		return levelNames[lvl];
	}

	//获取头衔
	public int loadLevelIndex(Context context) {
		// Same grade handling as loadLevelName, but returns the capped index instead of the title.
		int level = 1;
		int nextLevel = loadGrade(context);
		if (nextLevel == 0)
			saveGrade(context, 1);
		else
			level = nextLevel;

		int lvl = level / 10;
		if (lvl > 15) {
			lvl = 15;
		}
		return lvl;
	}

	public int loadGroup5(Context context, int index) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		// Returns 0 when the key has never been written.
		return sp.getInt(groupKeys5[index], 0);
	}

	public boolean isFlipped() {
		return flipped;
	}
	
	public int getChoiceType(){
		return choiceType;
	}

	public int loadGrade(Context context) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		// Returns 0 until a grade is first saved, which loadLevelName and loadLevelIndex then turn
		// into 1.
		return sp.getInt("grade", 0);
	}

	public int getMissCount() {
		return missCount;
	}

	public int loadMicScore(Context context) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		// Leftover score toward the next grade, 0 when never saved.
		return sp.getInt("mic_score", 0);
	}

	public int getMode() {
		return mode;
	}

	public int loadTotalScore(Context context) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		// Running total across all addMicScore calls, 0 when never saved.
		return sp.getInt("total_score", 0);
	}

	public boolean loadFuxiFlag(Context context) {
		SharedPreferences sp = context.getSharedPreferences("gameSetting",
				Context.MODE_PRIVATE);
		// Also refreshes the fuxiFlag field as a side effect.
		fuxiFlag = sp.getBoolean("fuxiflag", false);
		return fuxiFlag;
	}

	// 首次使用时为单词表添加复习列
	public void checkFuxiColumn(Context context) {
		// If addFuxiColumn throws, saveFuxiFlag is not reached, so the flag stays false and the
		// ALTER is tried again next time. Queries that read the fuxi column depend on this running
		// first.
		fuxiFlag = loadFuxiFlag(context);
		if (!fuxiFlag) {
			addFuxiColumn(database);
			saveFuxiFlag(context, true);
		}
	}

}
