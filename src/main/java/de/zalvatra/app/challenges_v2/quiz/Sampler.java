/*
 * Plays quiz sounds by SoundComponent id. Short effects are preloaded into a SoundPool; stream
 * sounds play through one MediaPlayer that is created anew for each play. A sound must be added
 * from its cache file before play can find it, and an unknown id is ignored. pause and resume hold
 * back new plays and pause or restart the player. destroy releases both and turns later adds and
 * plays into no-ops.
 */
package de.zalvatra.app.challenges_v2.quiz;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import de.belvivel.log.Ln;
import de.zalvatra.app.model.components.challenge.SoundComponent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Sampler {
    private static final int MAX_VOLUME = 100;

    private boolean destroyed;

    private final SoundPool soundPool;

    /**
     * Holds the SoundPool sample id returned by load for each non-stream component.
     */
    private Map<SoundComponent, Integer> lookup = new HashMap<>();

    /**
     * Keyed by id, so adding a second component with the same id replaces the first.
     */
    private Map<String, SoundComponent> sounds = new HashMap<>();
    private final float fx_volume;
    private final float music_volume;
    private MediaPlayer mp;
    private boolean paused;

    public Sampler() {
        fx_volume = 1.0f;
        music_volume = 1.0f;
        // Allows up to 8 effects to play at the same time on the music stream.
        soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
    }

    public void add(SoundComponent sc) {
        if (destroyed) return;
        Ln.d("adding sound " + sc.id + " to sampler");
        sounds.put(sc.id, sc);
        if (!sc.stream)
            lookup.put(sc, soundPool.load(sc.cacheFile.getAbsolutePath(), 1));
    }

    public void pause() {
        paused = true;
        if (mp != null) mp.pause();
    }

    public void resume() {
        paused = false;
        if (mp != null) mp.start();
    }

    public void destroy() {
        destroyed = true;
        soundPool.release();
        try {
            if (mp != null) mp.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play(String id) {
        if (destroyed) return;
        if (!sounds.containsKey(id)) return;

        SoundComponent sc = sounds.get(id);
        if (sc.stream) {
            try {
                // Each stream play releases the previous player and replaces mp. Only the latest
                // player is paused or resumed.
                if (mp != null) mp.release();
                mp = new MediaPlayer();
                mp.setVolume(music_volume, music_volume);
                mp.setDataSource(sc.cacheFile.getAbsolutePath());
                mp.prepare();
                // While paused, the player is prepared but not started; resume() starts it later.
                if (!paused)
                    mp.start();
            } catch (IOException e) {
                e.printStackTrace();
                if (mp != null) mp.release();
                mp = null;
            }
        } else {
            // Effects requested while paused are dropped, not queued; each plays once at normal
            // rate.
            if (!paused)
                soundPool.play(lookup.get(sc), fx_volume, fx_volume, 0, 0, 1f);
        }
    }
}
