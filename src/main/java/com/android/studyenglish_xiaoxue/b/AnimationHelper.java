/*
 * Plays animations found by name through ResourceHelper. The flop animation makes its view
 * invisible when it ends, while the shake animation leaves visibility alone.
 */
package com.android.studyenglish_xiaoxue.b;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationHelper {

	public static void playFlopAnimation(Context context, View transitionView) {
		Animation flopAnimation = AnimationUtils.loadAnimation(context,
				ResourceHelper.getAnimResId(context, "flop"));
		// The listener is attached before start, so the end callback is in place for this run.
		flopAnimation
				.setAnimationListener(new HideOnAnimationEnd(transitionView));
		transitionView.startAnimation(flopAnimation);
	}

	public static void playShakeAnimation(Context context, View view) {
		Animation shakeAnimation = AnimationUtils.loadAnimation(context,
				ResourceHelper.getAnimResId(context, "shake"));
		view.startAnimation(shakeAnimation);
	}
}
