/*
 * Creates and plays short sound effects. Player numbers map as 0 to a random good sound, 1 to a
 * random error sound, and 2 to 5 to ch_guzhang_1 to ch_guzhang_4; other numbers give null. Good
 * and error sounds go through the shared static currentPlayer, while chapter sounds start an
 * unkept player. Both start methods turn looping off, start playback, then attach listeners that
 * release the player on completion or error. All exceptions are swallowed, so a null player plays
 * nothing.
 */
package com.android.studyenglish_xiaoxue.b;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {
	/**
	 * Replaced by each good or error sound; the previous player is left to its own release
	 * listeners.
	 */
	static MediaPlayer currentPlayer;

	public static MediaPlayer createPlayer(Context context, int num) {
		MediaPlayer player = null;
		// MediaPlayer.create returns null when it cannot prepare the resource, for example for id
		// 0 from a failed lookup.
		if (num == 0) {
			player = MediaPlayer.create(context, ResourceHelper.getGoodSoundId(context));
		} else if (num == 1) {
			player = MediaPlayer.create(context, ResourceHelper.getErrorSoundId(context));
		} else if (num == 2) {
			player = MediaPlayer.create(context, ResourceHelper.getRawResId(context, "ch_guzhang_1"));
		} else if (num == 3) {
			player = MediaPlayer.create(context, ResourceHelper.getRawResId(context, "ch_guzhang_2"));
		} else if (num == 4) {
			player = MediaPlayer.create(context, ResourceHelper.getRawResId(context, "ch_guzhang_3"));
		} else if (num == 5) {
			player = MediaPlayer.create(context, ResourceHelper.getRawResId(context, "ch_guzhang_4"));
		}
		return player;
	}

	public static void startCurrentPlayer() {
		try {
			currentPlayer.setLooping(false);
		} catch (Exception e) {

		}
		try {
			currentPlayer.start();
			currentPlayer.setOnCompletionListener(new SoundReleaseOnCompletion());
			currentPlayer.setOnErrorListener(new SoundReleaseOnError());
		} catch (Exception e) {}
	}

	public static void startPlayer(MediaPlayer player) {
		try {
			player.setLooping(false);
		} catch (Exception e) {
		}
		try {
			player.start();
			player.setOnCompletionListener(new PlayerReleaseOnCompletion());
			player.setOnErrorListener(new PlayerReleaseOnError());
		} catch (Exception e) {
		}
	}

	public static void playGoodSound(Context context) {
		currentPlayer = createPlayer(context, 0);
		startCurrentPlayer();
	}

	public static void playErrorSound(Context context) {
		currentPlayer = createPlayer(context, 1);
		startCurrentPlayer();
	}

	public static void playChapterSound(Context context, int number) {
		// Chapters 1 to 4 map to player numbers 2 to 5, so 3 plays ch_guzhang_3; any other number
		// plays nothing.
		if (number == 1) {
			startPlayer(createPlayer(context, 2));
		} else if (number == 2) {
			startPlayer(createPlayer(context, 3));
		} else if (number == 3) {
			startPlayer(createPlayer(context, 4));
		} else if (number == 4) {
			startPlayer(createPlayer(context, 5));
		}
	}
}
