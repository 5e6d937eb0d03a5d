/*
 * Releases a failed player; returning false marks the error unhandled, so completion also fires.
 */
package com.android.studyenglish_xiaoxue.b;

import android.media.MediaPlayer;

class SoundReleaseOnError implements MediaPlayer.OnErrorListener {
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (mp != null) {
			mp.release();
		}
		return false;
	}

}
