/*
 * Speaks strings by playing one short audio clip per character, in order, through a shared
 * singleton. Play formats a number to two decimals, converts it with PlaySound.capitalValueOf and
 * may add marker characters; waitPlay plays text as given, optionally wrapped in markers.
 * PlaySoundList creates a player for one character through createSound, and its completion
 * listener calls playNext to advance to the next character. Requests that arrive while isPalying
 * is set go into a shared queue, which playNext drains one string at a time after the last
 * character of the current string finishes.
 */
package com.fy.fywait.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.fy.fywait.MyApp;
import com.fy.fywait.R;
import com.fy.fywait.utils.Logger;

import java.io.IOException;
import java.util.Locale;

public class VoiceUtils {

	/**
	 * The single shared instance; volatile so the double-checked locking in getInstance hands
	 * other threads a fully built object.
	 */
	private static volatile VoiceUtils singleton;
	/**
	 * The player for the character now sounding; a new one is made for each character.
	 */
	MediaPlayer mediaPlayer = null;
	/**
	 * Strings waiting for the current one to finish; playNext takes them one at a time after a
	 * string's last character.
	 */
	MyQueue queue = new MyQueue();
	/**
	 * Set when a string starts and cleared after its last character; it decides whether a new
	 * request plays at once or is queued.
	 */
	public volatile boolean isPalying = false;
	/**
	 * Captured once, when the singleton is built, and used for every clip lookup.
	 */
	private Context mContext = MyApp.getInstance();

	/**
	 * Checks once without the lock for the common path, then again inside it so two threads racing
	 * on first use create only one instance.
	 */
	public static VoiceUtils getInstance(){
		if(singleton == null){
			synchronized (VoiceUtils.class) {
				if(singleton == null){
					singleton = new VoiceUtils();
				}
			}
		}
		return singleton;
	}


	public void Play(String sound, boolean isText) {
		// Only the magnitude is spoken: "-3.456" becomes "3.456".
		if(!TextUtils.isEmpty(sound) && sound.startsWith("-")) {
			sound = sound.substring(1);
		}
		if (isText) {
			// The amount is rounded to two decimals before conversion, "3.456" to "3.46" to 3.46;
			// Locale.US keeps the decimal separator a dot so parseDouble reads it back. Text that
			// is not a number makes parseDouble throw NumberFormatException out of Play.
			sound = "#$" + PlaySound.capitalValueOf(Double.valueOf(String.format(Locale.US, "%.2f", Double.parseDouble(sound))));
		} else {
			sound = PlaySound.capitalValueOf(Double.valueOf(String.format(Locale.US, "%.2f", Double.parseDouble(sound))));
		}
		Log.i("VoiceUtils-Play","play:" + sound);
		// The character index starts at 1, and the string length is passed as the last index to
		// play. While a string is playing, this one is queued as it is and plays after it.
		if(isPalying){
			queue.enQueue(sound);
		}else {
			isPalying = true;
			this.PlaySoundList(1, sound, sound.length());
		}

	}

	/** 等待播放 队列
	 * @param isText true时在前后加上提示音（仅立即播放时；入队的内容总是在前后加上@和%）
	 */
	public void waitPlay(String sound, boolean isText) {
		// Any exception while starting clears the flag so later calls play instead of being queued
		// behind a string that never ends.
		try {
			String text = sound;
			if (isText) {
				// When played at once, the text is surrounded by the "#" and "%" clips.
				text = "#" + sound + "%";
			}
			Log.i("VoiceUtils-Play","play:" + text);
			// While a string is playing, the text is queued wrapped with "@" and "%" instead of
			// the cue characters, and is played as it is when dequeued after playback.
			if(isPalying){
				queue.enQueue("@" + sound + "%");
			}else {
				isPalying = true;
				PlaySoundList(1, text, text.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
			isPalying = false;
		}
	}
	
	/**
	 * Only queues: nothing is started here, so the string plays after the current string ends, or,
	 * if nothing is playing, once a later string ends or PlayQueue is called.
	 */
	public void addToQueue(String sound){
		queue.enQueue("@" + sound + "%");
	}

	/**
	 * Plays the oldest queued string from its first character; playNext passes false, so entries
	 * play exactly as they were stored.
	 */
	public void PlayQueue(boolean isText) {
		isPalying = true;
		if(queue.QueueEmpty()){
			return;
		}
		String sound = queue.deQueue();
		if (isText) {
			sound = "@" + sound + "%";
		}
		Log.i("VoiceUtils-PlayQueue","play:" + sound);
		PlaySoundList(1, sound, sound.length());

	}

	/**
	 * 逐个字符播放音频，播放完毕后继续播放队列中的内容
	 */
	private void PlaySoundList(final int soundindex, final String soundString, final int soundcount) {
		// Only the reference is dropped here, because each finished player is released in its own
		// onCompletion.
		if (mediaPlayer != null) {
			mediaPlayer = null;
		}
		Logger.d("加载音频[" + soundindex + "]");
		mediaPlayer = createSound(soundindex, soundString);
		if (mediaPlayer == null) {
			// A character with no clip (a space, a dot) is skipped: the next one plays, or after
			// the last one the string ends as in onCompletion.
			playNext(soundindex, soundString, soundcount);
			return;
		}
		Logger.d("加载音频成功[" + soundindex + "]");
		// The chain advances only through this callback, so characters play strictly one after
		// another and never overlap.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer player) {
				// Released before the next player is created, so only the current clip's player
				// still holds resources.
				player.release();
				Logger.d("释放资源[" + soundindex + "]");
				playNext(soundindex, soundString, soundcount);
			}
		});

		try {
			// Needed because createSound returns the player stopped.
			mediaPlayer.prepare();

			mediaPlayer.start();
			Logger.d("播放音频[" + soundindex + "]");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays the character after soundindex. Once soundindex equals soundcount, the last character
	 * has played: the flag is then cleared and the next queued string, if any, is started.
	 */
	private void playNext(int soundindex, String soundString, int soundcount) {
		// For a 5-character string, indexes 1 to 4 move on to the next character and index 5 ends
		// the string.
		if (soundindex < soundcount) {
			PlaySoundList(soundindex + 1, soundString, soundcount);
		} else {
			Logger.d("本段播放结束");
			isPalying = false;
			if(!queue.QueueEmpty()){
				// The dequeued string starts directly rather than through Play or waitPlay, so it
				// is not queued a second time.
				PlayQueue(false);
			}
		}
	}

	public MediaPlayer createSound(int index, String sound) {
		// Indexes are 1-based: index 1 reads substring(0, 1), the first character.
		String val = sound.substring(index - 1, index);
		MediaPlayer mp = null;
		// Each Chinese capital digit shares one clip with its ASCII digit; letters further down
		// match either case.
		if (val.equals("零") || val.equals("0")) {
			mp = MediaPlayer.create(mContext, R.raw.sound0);
		} else if (val.equals("壹") || val.equals("1")) {
			mp = MediaPlayer.create(mContext, R.raw.sound1);
		} else if (val.equals("贰") || val.equals("2")) {
			mp = MediaPlayer.create(mContext, R.raw.sound2);
		} else if (val.equals("叁") || val.equals("3")) {
			mp = MediaPlayer.create(mContext, R.raw.sound3);
		} else if (val.equals("肆") || val.equals("4")) {
			mp = MediaPlayer.create(mContext, R.raw.sound4);
		} else if (val.equals("伍") || val.equals("5")) {
			mp = MediaPlayer.create(mContext, R.raw.sound5);
		} else if (val.equals("陆") || val.equals("6")) {
			mp = MediaPlayer.create(mContext, R.raw.sound6);
		} else if (val.equals("柒") || val.equals("7")) {
			mp = MediaPlayer.create(mContext, R.raw.sound7);
		} else if (val.equals("捌") || val.equals("8")) {
			mp = MediaPlayer.create(mContext, R.raw.sound8);
		} else if (val.equals("玖") || val.equals("9")) {
			mp = MediaPlayer.create(mContext, R.raw.sound9);
		} else if (val.equals("拾")) {
			mp = MediaPlayer.create(mContext, R.raw.soundshi);
		} else if (val.equals("佰")) {
			mp = MediaPlayer.create(mContext, R.raw.soundbai);
		} else if (val.equals("仟")) {
			mp = MediaPlayer.create(mContext, R.raw.soundqian);
		} else if (val.equals("角")) {
			mp = MediaPlayer.create(mContext, R.raw.soundjiao);
		} else if (val.equals("分")) {
			mp = MediaPlayer.create(mContext, R.raw.soundfen);
		} else if (val.equals("元")) {
			mp = MediaPlayer.create(mContext, R.raw.soundyuan);
		} else if (val.equals("整")) {
			mp = MediaPlayer.create(mContext, R.raw.soundzheng);
		} else if (val.equals("万")) {
			mp = MediaPlayer.create(mContext, R.raw.soundwan);
		} else if (val.equals("点")){
			mp = MediaPlayer.create(mContext, R.raw.sounddot);
		} else if (val.equals("$")){
			mp = MediaPlayer.create(mContext, R.raw.transsucc);
		} else if (val.equals("#")){
			mp = MediaPlayer.create(mContext, R.raw.talvatia);
		} else if (val.equals("@")){
			mp = MediaPlayer.create(mContext, R.raw.qing);
		}else if (val.equals("%")){
			mp = MediaPlayer.create(mContext, R.raw.welcomtable);
		} else if (val.equals("a") || val.equals("A")) {
			mp = MediaPlayer.create(mContext, R.raw.sounda);
		} else if (val.equals("b") || val.equals("B")) {
			mp = MediaPlayer.create(mContext, R.raw.soundb);
		} else if (val.equals("c") || val.equals("C")) {
			mp = MediaPlayer.create(mContext, R.raw.soundc);
		} else if (val.equals("d") || val.equals("D")) {
			mp = MediaPlayer.create(mContext, R.raw.soundd);
		} else if (val.equals("e") || val.equals("E")) {
			mp = MediaPlayer.create(mContext, R.raw.sounde);
		} else if (val.equals("f") || val.equals("F")) {
			mp = MediaPlayer.create(mContext, R.raw.soundf);
		} else if (val.equals("g") || val.equals("G")) {
			mp = MediaPlayer.create(mContext, R.raw.soundg);
		} else if (val.equals("h") || val.equals("H")) {
			mp = MediaPlayer.create(mContext, R.raw.soundh);
		} else if (val.equals("i") || val.equals("I")) {
			mp = MediaPlayer.create(mContext, R.raw.soundi);
		} else if (val.equals("j") || val.equals("J")) {
			mp = MediaPlayer.create(mContext, R.raw.soundj);
		} else if (val.equals("k") || val.equals("K")) {
			mp = MediaPlayer.create(mContext, R.raw.soundk);
		} else if (val.equals("l") || val.equals("L")) {
			mp = MediaPlayer.create(mContext, R.raw.soundl);
		} else if (val.equals("m") || val.equals("M")) {
			mp = MediaPlayer.create(mContext, R.raw.soundm);
		} else if (val.equals("n") || val.equals("N")) {
			mp = MediaPlayer.create(mContext, R.raw.soundn);
		} else if (val.equals("o") || val.equals("O")) {
			mp = MediaPlayer.create(mContext, R.raw.soundo);
		} else if (val.equals("p") || val.equals("P")) {
			mp = MediaPlayer.create(mContext, R.raw.soundp);
		} else if (val.equals("q") || val.equals("Q")) {
			mp = MediaPlayer.create(mContext, R.raw.soundq);
		} else if (val.equals("r") || val.equals("R")) {
			mp = MediaPlayer.create(mContext, R.raw.soundr);
		} else if (val.equals("s") || val.equals("S")) {
			mp = MediaPlayer.create(mContext, R.raw.sounds);
		} else if (val.equals("t") || val.equals("T")) {
			mp = MediaPlayer.create(mContext, R.raw.soundt);
		} else if (val.equals("u") || val.equals("U")) {
			mp = MediaPlayer.create(mContext, R.raw.soundu);
		} else if (val.equals("v") || val.equals("V")) {
			mp = MediaPlayer.create(mContext, R.raw.soundv);
		} else if (val.equals("w") || val.equals("W")) {
			mp = MediaPlayer.create(mContext, R.raw.soundw);
		} else if (val.equals("x") || val.equals("X")) {
			mp = MediaPlayer.create(mContext, R.raw.soundx);
		} else if (val.equals("y") || val.equals("Y")) {
			mp = MediaPlayer.create(mContext, R.raw.soundy);
		} else if (val.equals("z") || val.equals("Z")) {
			mp = MediaPlayer.create(mContext, R.raw.soundz);
		}
		// MediaPlayer.create returns a prepared player. stop() puts it in the stopped state, which
		// is why the caller prepares it again. A character with no clip gives null.
		if (mp != null) {
			mp.stop();
		}
		return mp;
	}


}
