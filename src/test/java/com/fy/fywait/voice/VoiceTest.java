/*
 * Checks the order of clips VoiceUtils plays by recording the shadow of every MediaPlayer
 * Robolectric creates and reading each one's source resource id. Every clip reports 400 ms, so
 * advancing the main looper lets each clip end and the next start. The queue tests expect one
 * player at a time, later calls waiting, and isPalying false once all has played.
 */
package com.fy.fywait.voice;

import android.os.Looper;

import com.fy.fywait.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Codes and amounts spoken clip by clip. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private VoiceUtils voice;

    @Before
    public void speaker() {
        // every clip plays for 0.4 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        // Players are recorded in creation order, which clips() turns into the list of resource
        // ids.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        voice = VoiceUtils.getInstance();
        // the singleton outlives earlier tests in this JVM
        voice.isPalying = false;
        voice.queue = new MyQueue();
    }

    @Test
    public void aCodePlaysCharByCharAndCodesCalledMeanwhileWaitTheirTurn() {
        voice.waitPlay("A1", true);
        voice.waitPlay("b2", true);
        // Only the first code has a player yet; the second waits in the queue.
        assertEquals(1, players.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList(R.raw.talvatia, R.raw.sounda, R.raw.sound1, R.raw.welcomtable,
                R.raw.qing, R.raw.soundb, R.raw.sound2, R.raw.welcomtable), clips());
        assertFalse(voice.isPalying);
    }

    @Test
    public void aFailedCodeUnvoicedCharsAndAnAmountDoNotBreakTheQueue() {
        voice.waitPlay("", false);
        voice.waitPlay("A 1", true);
        voice.Play("10.5", false);
        voice.waitPlay("b.2", true);
        assertEquals(1, players.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Queued after everything has played, so it starts playback afresh.
        voice.waitPlay("9 ", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Here "" passed with false plays nothing and spaces and dots are skipped. Codes passed
        // with true get an opening clip and R.raw.welcomtable, while the amount and the bare "9 "
        // get neither; 10.5 is spoken as 1, shi, yuan, 5, jiao.
        assertEquals(Arrays.asList(R.raw.talvatia, R.raw.sounda, R.raw.sound1, R.raw.welcomtable,
                R.raw.sound1, R.raw.soundshi, R.raw.soundyuan, R.raw.sound5, R.raw.soundjiao,
                R.raw.qing, R.raw.soundb, R.raw.sound2, R.raw.welcomtable, R.raw.sound9), clips());
        assertFalse(voice.isPalying);
    }

    @Test
    public void amountsAreSpokenInCapitalMoneyWords() {
        // From these expectations: whole amounts end in 整, a run of zeros inside the number is
        // spoken as one 零, an amount under one yuan drops the yuan part, and zero is 零元整.
        assertEquals("壹拾贰元叁角伍分", PlaySound.capitalValueOf(12.35));
        assertEquals("零元整", PlaySound.capitalValueOf(0));
        assertEquals("壹佰元整", PlaySound.capitalValueOf(100));
        assertEquals("壹佰元零伍分", PlaySound.capitalValueOf(100.05));
        assertEquals("伍分", PlaySound.capitalValueOf(0.05));
        assertEquals("壹仟零伍元贰角", PlaySound.capitalValueOf(1005.2));
        assertEquals("壹万零伍拾元整", PlaySound.capitalValueOf(10050));
        assertEquals("壹拾万零壹拾元整", PlaySound.capitalValueOf(100010));
        assertEquals("贰万叁仟元整", PlaySound.capitalValueOf(23000));

        voice.Play("-10.5", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The minus sign is not voiced: -10.5 plays the same clips as 10.5 in the test above.
        assertEquals(Arrays.asList(R.raw.sound1, R.raw.soundshi, R.raw.soundyuan, R.raw.sound5, R.raw.soundjiao), clips());
    }

    private List<Integer> clips() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer p : players) {
            ids.add(p.getSourceResId());
        }
        return ids;
    }
}
