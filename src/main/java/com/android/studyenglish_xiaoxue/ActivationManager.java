/*
 * Keeps lock state for entries 1 to 42 as scrambled integer pairs in two SharedPreferences files,
 * plus an unlock counter and two codes. The "eman" file holds the first half of each pair; "bnote"
 * holds the second half, the counter and the codes. One shared instance mirrors these slots in
 * memory, and every write commits at once. activate stores a pair only when the stored codes are
 * equal and nonzero. isUnlocked reloads a pair and checks the arithmetic relation between its
 * halves.
 */
package com.android.studyenglish_xiaoxue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class ActivationManager {	
	private static ActivationManager instance;
	/**
	 * Maps each slot index to its preference key: 0 is unused, 1 to 42 and 43 to 84 are the two
	 * halves of each entry's pair, 85 is the counter, and 86 and 87 are the codes. An index above
	 * 87 throws in getKey.
	 */
	private static final String[] keyNames = {"",
		"tovalue[1]", "tovalue[2]", "tovalue[3]", "tovalue[4]", "tovalue[5]",
		"tovalue[6]", "tovalue[7]", "tovalue[8]", "tovalue[9]", "tovalue[10]",
		"tovalue[11]", "tovalue[12]", "tovalue[13]", "tovalue[14]", "tovalue[15]",
		"tovalue[16]", "tovalue[17]", "tovalue[18]", "tovalue[19]", "tovalue[20]",
		"tovalue[21]", "tovalue[22]", "tovalue[23]", "tovalue[24]", "tovalue[25]",
		"tovalue[26]", "tovalue[27]", "tovalue[28]", "tovalue[29]", "tovalue[30]",
		"tovalue[31]", "tovalue[32]", "tovalue[33]", "tovalue[34]", "tovalue[35]",
		"tovalue[36]", "tovalue[37]", "tovalue[38]", "tovalue[39]", "tovalue[40]",
		"tovalue[41]", "tovalue[42]",
		"byvalue[1]", "byvalue[2]", "byvalue[3]", "byvalue[4]", "byvalue[5]",
		"byvalue[6]", "byvalue[7]", "byvalue[8]", "byvalue[9]", "byvalue[10]",
		"byvalue[11]", "byvalue[12]", "byvalue[13]", "byvalue[14]", "byvalue[15]",
		"byvalue[16]", "byvalue[17]", "byvalue[18]", "byvalue[19]", "byvalue[20]",
		"byvalue[21]", "byvalue[22]", "byvalue[23]", "byvalue[24]", "byvalue[25]",
		"byvalue[26]", "byvalue[27]", "byvalue[28]", "byvalue[29]", "byvalue[30]",
		"byvalue[31]", "byvalue[32]", "byvalue[33]", "byvalue[34]", "byvalue[35]",
		"byvalue[36]", "byvalue[37]", "byvalue[38]", "byvalue[39]", "byvalue[40]",
		"byvalue[41]", "byvalue[42]",
		"lotof",
		"mode0", "mode1"
	};

	public static final String[] stateLabels = new String[] {"关闭", "打开"};
	
	private int secret;
	public int unlockCount;
	/**
	 * Sized 47, but getValue and setValue only reach indices 1 to 42.
	 */
	public int[] toValues = new int[47];
	public int[] byValues = new int[47];

	public int codeFirst = 0;
	public int codeSecond = 0;

	/**
	 * Construction calls reset, so the first getInstance clears both stored codes, and they must
	 * be set again before activate can store anything.
	 */
	private ActivationManager(Context context)
	{
		reset(context);
	}
	
	/**
	 * Later calls return the existing instance and ignore their context argument.
	 */
	public static ActivationManager getInstance(Context context)
	{ 
        if(instance == null) { 
        	instance = new ActivationManager(context); 
        } 
        return instance; 
    } 

	public static String getNetworkErrorMessage()
	{
		return "激活异常，激活的时候需要联网络，请打开手机的网络！";
	}

	/**
	 * Trims one literal to a single message: codes 0 and 1 leave "激活失败！", and any other code
	 * leaves "激活成功!".
	 */
	public static String getResultMessage(int resultCode)
	{
		String ret = "大家啦少多了几分善良激活成功!激活失败！上课举手";
		if (resultCode == 0 || resultCode == 1) {
			ret = ret.replace("大家啦少多了几分善良激活成功!", "");
			ret = ret.replace("上课举手", "");
		} else {
			ret = ret.replace("大家啦少多了几分善良", "");
			ret = ret.replace("激活失败！上课举手", "");
		}
		return ret;
	}

	public static void showDialog(Activity parent, String title, String text, int drawable)
	{
		AlertDialog.Builder b = new AlertDialog.Builder(parent);
		b.setIcon(drawable);
		b.setTitle(title);
		b.setMessage(text);
		b.setPositiveButton(R.string.ok, null);
		b.show();
	}

	/**
	 * Uses the same index layout as keyNames, so 43 reads byValues[1] and 84 reads byValues[42].
	 * An index above 87 returns 0, and a negative one throws.
	 */
	private int getValue(int index)
	{
		int ret = 0;
		if (index <= 42) {
			ret = toValues[index];
		} else if (index > 42 && index <= 84) {
			ret = byValues[index - 42];
		} else if (index == 85) {
			ret = unlockCount;
		} else if (index == 86) {
			ret = codeFirst;
		} else if (index == 87) {
			ret = codeSecond;
		}
		return ret;
	}
	
	/**
	 * Mirrors getValue; an index above 87 is ignored.
	 */
	private void setValue(int index, int valueActivation)
	{
		if (index <= 42) {
			toValues[index] = valueActivation;
		} else if (index > 42 && index <= 84) {
			byValues[index - 42] = valueActivation;
		} else if (index == 85) {
			unlockCount = valueActivation;
		} else if (index == 86) {
			codeFirst = valueActivation;
		} else if (index == 87) {
			codeSecond = valueActivation;
		}
	}

	private String getKey(int index)
	{
		return keyNames[index];
	}

	/**
	 * Builds an entry's pair from one random secret: the first half is secret + tries and the
	 * second is 768581 - secret, so they sum to 768581 + tries. For example, secret 200000 with
	 * tries 1 gives 200001 and 568581. index must be 1 to 42 so that index + 42 lands in the
	 * second half.
	 */
	private void storeScrambled(int index, int tries)
	{
		secret = randomBetween(123521, 768581);
		setValue(index, secret + tries);
		setValue(index + 42, 768581 - secret);
	}

	private void loadValue(Context context, String filename, int index)
	{
		SharedPreferences settings = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		// A missing key loads as 0, and a pair of zeros never passes isUnlocked.
		setValue(index, settings.getInt(getKey(index), 0));
	}

	private boolean verifyCodes(Context context)
	{
		// Reloads both codes before comparing, so what setCodeFirst, setCodeSecond or reset last
		// committed decides the result.
		loadCounter(context, 86);
		loadCounter(context, 87);
		return codeFirst != 0 && codeSecond != 0 && codeFirst == codeSecond;
	}
	
	private void saveValue(Context context, String filename, int index)
	{
		SharedPreferences settings = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(getKey(index), getValue(index));
		// commit writes synchronously, so a later loadValue reads this value back.
		editor.commit();
	}

	int randomBetween(int min, int max)
	{
		Random r = new Random();
		// Both bounds are inclusive: for the secret range nextInt(645061) gives 0 to 645060, which
		// the shift turns into 123521 to 768581.
		return r.nextInt(max - min + 1) + min;
	}

	public String getStateLabel(Context context, int index)
	{
		return isUnlocked(context, index) ?
			stateLabels[1] : stateLabels[0];
	}

	public void activate(Context context, String val, int index)
	{
		// Does nothing unless both stored codes match and are nonzero. Only val "2" stores tries
		// 1, the one value whose pair passes isUnlocked, because that check needs the halves to
		// sum to 768582.
		if (verifyCodes(context)) {
			if (val.equals("2")) {
				storeScrambled(index, 1);
			} else if (val.equals("1")) {
				storeScrambled(index, 3);
			} else {
				storeScrambled(index, 5);
			}
			saveValue(context, "eman", index);
			saveValue(context, "bnote", index + 42);
			
			// Reloads the stored counter before adding one, so the committed count is the one that
			// grows. This happens on every activation that passes the code check, whatever val is.
			loadCounter(context, 85);
			unlockCount = unlockCount + 1;
			saveValue(context, "bnote", 85);
		}
	}

	//将两个校验码清零并保存
	public void reset(Context context)
	{
		codeFirst = 0;
		codeSecond = 0;
		saveValue(context, "bnote", 86);
		saveValue(context, "bnote", 87);
	}

	public void activateEntry(Context context, String code, int entryNo)
	{
		activate(context, code, entryNo);
	}

	public boolean isNextUnlocked(Context context, int currentEntryNo)
	{
		// currentEntryNo must be 0 to 41 for the next entry to stay within 1 to 42.
		int nextEntryNo = currentEntryNo + 1;
		return isUnlocked(context, nextEntryNo);
	}
		
	public boolean isUnlocked(Context context, int entryNo)
	{
		//读取第entryNo个序列号的存储值
		loadState(context, entryNo);
		//检测第entryNo个序列号是否被激活了的目标和条件
		int values1 = getValue(entryNo);
		int values2 = getValue(entryNo + 42);
		// Passes when the halves sum to 768582 and the first half minus one lies in the secret
		// range. For example, 200001 and 568581 pass, but 200003 and 568581 (stored with tries 3)
		// fail.
		return (values1 == (768581 - values2 + 1)) && (values1 - 1 >= 123521) && (values1 - 1 <= 768581);
	}

	public void loadState(Context context, int entryNo)
	{
		loadValue(context, "eman", entryNo);
		loadValue(context, "bnote", entryNo + 42);
	}
	
	public void loadCounter(Context context, int entryNo)
	{
		loadValue(context, "bnote", entryNo);
	}

	/**
	 * Commits at once; activate proceeds only once both codes hold the same nonzero value.
	 */
	public void setCodeFirst(Context context, int value)
	{
		codeFirst = value;
		saveValue(context, "bnote", 86);
	}

	public void setCodeSecond(Context context, int value)
	{
		codeSecond = value;
		saveValue(context, "bnote", 87);
	}
}
