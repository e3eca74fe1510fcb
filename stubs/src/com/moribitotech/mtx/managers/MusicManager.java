// Stand-in for the MTX framework's MusicManager: holds the game's AudioManager.
package com.moribitotech.mtx.managers;

public class MusicManager {

    private final AudioManager audioManager = new AudioManager();

    public AudioManager getAudioManager() {
        return audioManager;
    }
}
