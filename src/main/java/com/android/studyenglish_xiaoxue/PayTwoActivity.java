/*
 * Sends an activation code typed by the user to a remote server for one book or a range of books,
 * then stores the server's reply locally and shows a message for it. onCreate inflates the option
 * layout, binds the radio buttons and code field, and gives the submit button a
 * PayOptionClickListener built with this activity. submitAnswer does the HTTP round trip, records
 * the reply through the shared ActivationManager and passes it to showResultDialog. submitAnswer
 * reads subjectIndex and inputCode as they stand when it runs; this class never changes them after
 * construction.
 */
package com.android.studyenglish_xiaoxue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PayTwoActivity extends BaseActivity implements DialogInterface.OnClickListener {
	/**
	 * Shared activation store fetched in onCreate; submitAnswer stores replies through it.
	 */
	ActivationManager dataHelper;
	Button submitButton;
	RadioGroup optionGroup;
	RadioButton answerE, answerF, answerG, answerH, answerI, answerJ, answerK, answerL,
			answerM, answerN, answerO, answerP, answerQ, answerR, answerS, answerT,
			answerU, answerV, answerW, answerX, answerY, answerZ;
	RadioButton optionA, optionB, optionC, optionD, optionE, optionF, optionG, optionH,
			optionI, optionJ, optionK, optionL, optionM, optionN, optionO, optionP,
			optionQ, optionR, optionS, optionT, optionU, optionV, optionW, optionX, optionY;
	EditText codeInput;
	/**
	 * Selected subject: 43 to 47 select a whole range of books, any other value a single entry.
	 * Both the request and the local activation branch on it.
	 */
	int subjectIndex = 0;
	String serverUrl = "http://www.appserver.example/appnum/doning.asp";
	String inputCode;

	/**
	 * Posts the subject name and code as a UTF-8 form. On HTTP 200 it decodes the body, records
	 * subjectIndex, activates the matching entries with the reply and shows a dialog for it. Any
	 * other status ends with no message at all. Any exception, whether a network failure or an
	 * out-of-range array index, becomes the network-error toast. The call blocks until the server
	 * answers.
	 */
	void submitAnswer(int index) {
		// Bounds of the entry range for subject 45: entries 17 through 28, with h exclusive.
		int g = 17;
		int h = 29;
		
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(serverUrl);
			List<NameValuePair> nv = new ArrayList<NameValuePair>();
			
			// indexes 43 to 47 stand for whole ranges of books
			if (subjectIndex == 43) {
				nv.add(new BasicNameValuePair("subject", StudyManager.bookRangeNames[0]));
			} else if (subjectIndex == 44) {
				nv.add(new BasicNameValuePair("subject", StudyManager.bookRangeNames[1]));
			} else if (subjectIndex == 45) {
				nv.add(new BasicNameValuePair("subject", StudyManager.bookRangeNames[2]));
			} else if (subjectIndex == 46) {
				nv.add(new BasicNameValuePair("subject", StudyManager.bookRangeNames[3]));
			} else if (subjectIndex == 47) {
				nv.add(new BasicNameValuePair("subject", StudyManager.bookRangeNames[4]));
			} else {
				// For single subjects the name comes from the index parameter, not subjectIndex,
				// and the array is zero-based: index 5 sends bookNames[4].
				nv.add(new BasicNameValuePair("subject", StudyManager.bookNames[index - 1]));
			}
			
			nv.add(new BasicNameValuePair("code", inputCode));
			Log.d("studyenglish", "ma: ***");
			post.setEntity(new UrlEncodedFormEntity(nv, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (response.getStatusLine().getStatusCode() == 200) {
				String strRet = EntityUtils.toString(entity);
				Log.d("studyenglish", "strRet:" + strRet);
				// The body is URL-decoded before use, so the value stored and compared below is
				// the decoded text.
				strRet = URLDecoder.decode(strRet, "utf-8");
				Log.d("studyenglish", "strRet:" + strRet);
				
				// Recorded before the activation loops, for every 200 reply whatever its content.
				dataHelper.setCodeSecond(this, subjectIndex);

				// Each range subject activates a fixed run of entries with the same reply: 43
				// gives 1-12, 44 gives 13-16, 45 gives 17-28, 46 gives 29-36 and 47 gives 37-42.
				// Any other subject activates only entry subjectIndex.
				if (subjectIndex == 43) {
					for (int i = 1; i < 13; i++) {
						dataHelper.activateEntry(this, strRet, i);
					}
				} else if (subjectIndex == 44) {
					for (int i = 13; i < 17; i++) {
						dataHelper.activateEntry(this, strRet, i);
					}
				} else if (subjectIndex == 45) {
					for (int i = g; i < h; i++) {
						dataHelper.activateEntry(this, strRet, i);
					}
				} else if (subjectIndex == 46) {
					for (int i = 29; i < 37; i++) {
						dataHelper.activateEntry(this, strRet, i);
					}
				} else if (subjectIndex == 47) {
					for (int i = 37; i < 43; i++) {
						dataHelper.activateEntry(this, strRet, i);
					}
				} else {
					dataHelper.activateEntry(this, strRet, subjectIndex);
				}

				showResultDialog(strRet);
			}
		} catch (Exception e) {
			showToast(ActivationManager.getNetworkErrorMessage());
		}
	}

	/**
	 * Maps the replies "0" to "5" to ActivationManager message indexes 0 to 5 and shows the
	 * message in a dialog with the app icon; any other reply shows nothing. g is 0 in every
	 * branch, because the post-increment in the first branch passes 0 before adding one. For
	 * example, reply "3" shows getResultMessage(3).
	 */
	private void showResultDialog(String s) {
		int g = 0;

		if (s.equals("0"))
			ActivationManager.showDialog(this, "提示", 
					 ActivationManager.getResultMessage(g++), R.drawable.icon);
		else if (s.equals("1"))
			ActivationManager.showDialog(this, "提示", 
					ActivationManager.getResultMessage(g + 1), R.drawable.icon);
		else if (s.equals("2"))
			ActivationManager.showDialog(this, "提示", 
					ActivationManager.getResultMessage(g + 2), R.drawable.icon);
		else if (s.equals("3"))
			ActivationManager.showDialog(this, "提示", 
					ActivationManager.getResultMessage(g + 3), R.drawable.icon);
		else if (s.equals("4"))
			ActivationManager.showDialog(this, "提示", 
					ActivationManager.getResultMessage(g + 4), R.drawable.icon);
		else if (s.equals("5"))
			ActivationManager.showDialog(this, "提示", 
					ActivationManager.getResultMessage(g + 5), R.drawable.icon);
	}

	/**
	 * Long toast anchored to the top edge and pushed 220 pixels down.
	 */
	public void showToast(String m) {
		Toast t = Toast.makeText(this, m, Toast.LENGTH_LONG);
		t.setGravity(Gravity.TOP, 0, 220);

		t.show();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_two_options);

		// Must be set before the submit button is used, since submitAnswer writes through it.
		dataHelper = ActivationManager.getInstance(this);
		
		submitButton = (Button) findViewById(R.id.btn_success);
		optionGroup = (RadioGroup) findViewById(R.id.options_first);
		answerE = (RadioButton) findViewById(R.id.option_second_e);
		answerF = (RadioButton) findViewById(R.id.option_second_f);
		answerG = (RadioButton) findViewById(R.id.option_second_g);
		answerH = (RadioButton) findViewById(R.id.option_second_h);

		answerI = (RadioButton) findViewById(R.id.option_second_i);
		answerJ = (RadioButton) findViewById(R.id.option_second_j);
		answerK = (RadioButton) findViewById(R.id.option_second_k);
		answerL = (RadioButton) findViewById(R.id.option_second_l);
		
		answerM = (RadioButton) findViewById(R.id.option_second_m);
		answerN = (RadioButton) findViewById(R.id.option_second_n);
		answerO = (RadioButton) findViewById(R.id.option_second_o);
		answerP = (RadioButton) findViewById(R.id.option_second_p);
		
		answerQ = (RadioButton) findViewById(R.id.option_second_q);
		answerR = (RadioButton) findViewById(R.id.option_second_r);
		answerS = (RadioButton) findViewById(R.id.option_second_s);
		answerT = (RadioButton) findViewById(R.id.option_second_t);
		
		answerU = (RadioButton) findViewById(R.id.options_second);
		answerV = (RadioButton) findViewById(R.id.option_third_b);
		answerW = (RadioButton) findViewById(R.id.option_third_c);
		answerX = (RadioButton) findViewById(R.id.option_third_d);
		answerY = (RadioButton) findViewById(R.id.option_third_e);
		answerZ = (RadioButton) findViewById(R.id.option_third_f);

		optionA = (RadioButton) findViewById(R.id.option_first_a);
		optionB = (RadioButton) findViewById(R.id.option_first_b);
		optionC = (RadioButton) findViewById(R.id.option_first_c);
		optionD = (RadioButton) findViewById(R.id.option_first_d);
		
		optionE = (RadioButton) findViewById(R.id.option_second_a);
		optionF = (RadioButton) findViewById(R.id.option_first_e);
		optionG = (RadioButton) findViewById(R.id.option_first_f);
		optionH = (RadioButton) findViewById(R.id.option_first_g);
		optionI = (RadioButton) findViewById(R.id.option_first_h);
		optionJ = (RadioButton) findViewById(R.id.option_first_i);
		optionK = (RadioButton) findViewById(R.id.option_first_j);
		optionL = (RadioButton) findViewById(R.id.option_first_k);
		
		optionM = (RadioButton) findViewById(R.id.option_first_l);
		optionN = (RadioButton) findViewById(R.id.option_first_m);
		optionO = (RadioButton) findViewById(R.id.option_first_n);
		optionP = (RadioButton) findViewById(R.id.option_first_o);
		optionQ = (RadioButton) findViewById(R.id.option_first_p);
		optionR = (RadioButton) findViewById(R.id.option_first_q);
		optionS = (RadioButton) findViewById(R.id.option_first_r);
		optionT = (RadioButton) findViewById(R.id.option_first_s);
		
		optionU = (RadioButton) findViewById(R.id.option_first_t);
		optionV = (RadioButton) findViewById(R.id.option_first_u);
		optionW = (RadioButton) findViewById(R.id.option_first_v);
		optionX = (RadioButton) findViewById(R.id.option_first_w);
		optionY = (RadioButton) findViewById(R.id.option_first_x);

		codeInput = (EditText) findViewById(R.id.answer_input);

		submitButton.setOnClickListener(new PayOptionClickListener(this));
		// Restricts the code field to the digits 0 to 9, with no sign or decimal point.
		codeInput.setKeyListener(new DigitsKeyListener());
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
