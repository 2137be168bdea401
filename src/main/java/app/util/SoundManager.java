package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.m7788.wine.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * All state is static and shared process-wide. init must run before any other method, because
 * mediaPlayer, soundPool and soundIds are otherwise null.
 */
public class SoundManager {

    // 音效和背景音乐播放器
    public static MediaPlayer mediaPlayer;
    public static SoundPool soundPool;
    // 存放音效ID
    public static Map<Integer, Integer> soundIds;

    public static boolean musicEnabled = true;
    public static boolean soundEnabled = true;
    public static Context context;

    // 初始化音乐资源 可多个
    public static final int[] musicResIds = {
            R.raw.mute
    };

    // 初始化
    public static void init(Context context) {
        SoundManager.context = context;
        // 初始化背景音乐播放器
        createMusicPlayer();
        loadSounds();
    }

    // 重置音乐播放器
    public static void resetMusic(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        createMusicPlayer();
        // playMusic only starts playback when musicEnabled is true, so a reset while music is off
        // stays silent.
        playMusic();
    }

    // 实例化MediaPlayer
    public static void createMusicPlayer() {
        // 随机选择一首播放
        Random random = new Random();
        // nextInt needs a non-empty array; with one entry the index is always 0.
        int index = random.nextInt(musicResIds.length);
        // MediaPlayer.create can return null when the resource cannot be prepared; setLooping
        // would then throw.
        mediaPlayer = MediaPlayer.create(context, musicResIds[index]);
        // 循环播放
        mediaPlayer.setLooping(true);
    }

    // 实例化SoundPool
    public static void loadSounds() {
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<>();
        // Keys 1 and 2 are the IDs callers pass to playSound. Values are SoundPool sample IDs,
        // which are only playable after loading finishes.
        soundIds.put(1, soundPool.load(context, R.raw.mute, 1));
        soundIds.put(2, soundPool.load(context, R.raw.mute, 1));
    }


    public static boolean isMusicEnabled() {
        return musicEnabled;
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    // 暂停背景音乐
    public static void pauseMusic() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    // 播放背景音乐
    public static void playMusic() {
        if (musicEnabled) {
            mediaPlayer.start();
        }
    }


    // 播放指定音效
    public static void playSound(int soundId) {
        if (!soundEnabled){
            return;
        }
        Integer soundIndex = soundIds.get(soundId);
        if (soundIndex != null) {
            // SoundPool clamps volumes to the range 0.0 to 1.0, so 10 plays at full volume. Loop 0
            // plays the sound once at normal rate.
            soundPool.play(soundIndex, 10, 10, 1, 0, 1.0f);
        }
    }

    // 开关音效
    public static void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    // 开关音乐
    public static void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
        if (musicEnabled) {
            mediaPlayer.start();
        } else {
            // Pausing keeps the player prepared, so re-enabling resumes playback with start().
            pauseMusic();
        }
    }

    // 播放点击音效
    public static void playClickSound() {
        playSound(1);
    }

}
