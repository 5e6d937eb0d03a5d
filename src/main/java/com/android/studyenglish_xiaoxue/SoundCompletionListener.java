/*
 * Releases the owner's current media player, not the player passed in, and clears the reference,
 * so a repeated completion finds null and does nothing.
 */
package com.android.studyenglish_xiaoxue;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {	
	SoundCompletionListener(StudyManager owner) {
        // 让该类知道主程序的行为
		this.owner = owner;
    }

	@Override
	public void onCompletion(MediaPlayer player) {
		// MediaPlayer在使用完之后必须使用release()将它所使用的资源释放掉
        if (owner.mediaPlayer != null) {
			owner.mediaPlayer.release();
			owner.mediaPlayer = null;
        }
	}

	final StudyManager owner;
}
