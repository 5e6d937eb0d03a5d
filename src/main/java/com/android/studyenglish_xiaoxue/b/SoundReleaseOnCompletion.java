/*
 * Releases the player once a sound completes, ignoring a null player.
 */
package com.android.studyenglish_xiaoxue.b;

import android.media.MediaPlayer;

class SoundReleaseOnCompletion implements MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(MediaPlayer player) {
		if (player != null) {
			player.release();
		}
	}
}
