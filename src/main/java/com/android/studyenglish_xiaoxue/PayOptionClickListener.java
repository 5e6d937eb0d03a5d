/*
 * Confirm-button handler on the pay screen. It finds the first checked option among answerE to
 * answerZ and optionA to optionY and maps it to a subject index from 1 to 47. It then reads the
 * typed code and asks dataHelper whether that subject is already unlocked. An unlocked subject
 * only gets a toast. Otherwise the subject is marked with setCodeFirst and handed to submitAnswer.
 * With nothing checked, a toast asks the user to choose a feature first, and the method stops.
 */
package com.android.studyenglish_xiaoxue;

import android.util.Log;
import android.view.View;

/**
* 支付目标点击监听器
*
*/
class PayOptionClickListener implements View.OnClickListener {
	final PayTwoActivity activity;

	PayOptionClickListener(PayTwoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// The options are tested in this fixed order and the first checked one wins. answerE is 1
		// through answerZ 22, then optionA 23 through optionY 47.
		if (activity.answerE.isChecked()) {
			activity.subjectIndex = 1;
		} else if (activity.answerF.isChecked()) {
			activity.subjectIndex = 2;
		} else if (activity.answerG.isChecked()) {
			activity.subjectIndex = 3;
		} else if (activity.answerH.isChecked()) {
			activity.subjectIndex = 4;
		} else if (activity.answerI.isChecked()) {
			activity.subjectIndex = 5;
		} else if (activity.answerJ.isChecked()) {
			activity.subjectIndex = 6;
		} else if (activity.answerK.isChecked()) {
			activity.subjectIndex = 7;
		} else if (activity.answerL.isChecked()) {
			activity.subjectIndex = 8;
		} else if (activity.answerM.isChecked()) {
			activity.subjectIndex = 9;
		} else if (activity.answerN.isChecked()) {
			activity.subjectIndex = 10;
		} else if (activity.answerO.isChecked()) {
			activity.subjectIndex = 11;
		} else if (activity.answerP.isChecked()) {
			activity.subjectIndex = 12;
		} else if (activity.answerQ.isChecked()) {
			activity.subjectIndex = 13;
		} else if (activity.answerR.isChecked()) {
			activity.subjectIndex = 14;
		} else if (activity.answerS.isChecked()) {
			activity.subjectIndex = 15;
		} else if (activity.answerT.isChecked()) {
			activity.subjectIndex = 16;
		} else if (activity.answerU.isChecked()) {
			activity.subjectIndex = 17;
		} else if (activity.answerV.isChecked()) {
			activity.subjectIndex = 18;
		} else if (activity.answerW.isChecked()) {
			activity.subjectIndex = 19;
		} else if (activity.answerX.isChecked()) {
			activity.subjectIndex = 20;
		} else if (activity.answerY.isChecked()) {
			activity.subjectIndex = 21;
		} else if (activity.answerZ.isChecked()) {
			activity.subjectIndex = 22;
		} else if (activity.optionA.isChecked()) {
			activity.subjectIndex = 23;
		} else if (activity.optionB.isChecked()) {
			activity.subjectIndex = 24;
		} else if (activity.optionC.isChecked()) {
			activity.subjectIndex = 25;
		} else if (activity.optionD.isChecked()) {
			activity.subjectIndex = 26;
		} else if (activity.optionE.isChecked()) {
			activity.subjectIndex = 27;
		} else if (activity.optionF.isChecked()) {
			activity.subjectIndex = 28;
		} else if (activity.optionG.isChecked()) {
			activity.subjectIndex = 29;
		} else if (activity.optionH.isChecked()) {
			activity.subjectIndex = 30;
		} else if (activity.optionI.isChecked()) {
			activity.subjectIndex = 31;
		} else if (activity.optionJ.isChecked()) {
			activity.subjectIndex = 32;
		} else if (activity.optionK.isChecked()) {
			activity.subjectIndex = 33;
		} else if (activity.optionL.isChecked()) {
			activity.subjectIndex = 34;
		} else if (activity.optionM.isChecked()) {
			activity.subjectIndex = 35;
		} else if (activity.optionN.isChecked()) {
			activity.subjectIndex = 36;
		} else if (activity.optionO.isChecked()) {
			activity.subjectIndex = 37;
		} else if (activity.optionP.isChecked()) {
			activity.subjectIndex = 38;
		} else if (activity.optionQ.isChecked()) {
			activity.subjectIndex = 39;
		} else if (activity.optionR.isChecked()) {
			activity.subjectIndex = 40;
		} else if (activity.optionS.isChecked()) {
			activity.subjectIndex = 41;
		} else if (activity.optionT.isChecked()) {
			activity.subjectIndex = 42;
		} else if (activity.optionU.isChecked()) {
			activity.subjectIndex = 43;
		} else if (activity.optionV.isChecked()) {
			activity.subjectIndex = 44;
		} else if (activity.optionW.isChecked()) {
			activity.subjectIndex = 45;
		} else if (activity.optionX.isChecked()) {
			activity.subjectIndex = 46;
		} else if (activity.optionY.isChecked()) {
			activity.subjectIndex = 47;
		} else {
			activity.showToast("请先选择开通的功能，再点击“确定”！");
			return;
		}
		// Stored on the activity as typed, even when empty; nothing in this method checks its
		// content.
		activity.inputCode = activity.codeInput.getText().toString();
		Log.d("studyenglish", "ma:" + activity.inputCode);

		boolean isPayed = false;
		// Indices 43 to 47 are checked under other unlock ids: 43 uses 1, 44 uses 13, 45 uses 17,
		// 46 uses 29 and 47 uses 37. For example, optionV gives 44 and checks id 13. Every other
		// index is checked under its own value.
		if (activity.subjectIndex == 43) {
			isPayed = activity.dataHelper.isUnlocked(activity, 1);
		} else if (activity.subjectIndex == 44) {
			isPayed = activity.dataHelper.isUnlocked(activity, 13);
		} else if (activity.subjectIndex == 45) {
			isPayed = activity.dataHelper.isUnlocked(activity, 17);
		} else if (activity.subjectIndex == 46) {
			isPayed = activity.dataHelper.isUnlocked(activity, 29);
		} else if (activity.subjectIndex == 47) {
			isPayed = activity.dataHelper.isUnlocked(activity, 37);
		} else {
			isPayed = activity.dataHelper.isUnlocked(activity, activity.subjectIndex);
		}
		if (isPayed) {
			activity.showToast("该类闯关，您已经充过值了！您可以查看“闯关权限”选择“关闭”的闯关进行充值！");
		} else {
			// Both calls receive subjectIndex itself, not the remapped id, so for optionV they get
			// 44 even though id 13 was tested.
			activity.dataHelper.setCodeFirst(activity, activity.subjectIndex);
			activity.submitAnswer(activity.subjectIndex);
		}

	}

}
