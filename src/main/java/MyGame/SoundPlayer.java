package MyGame;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Holds three prefetched players for the music, the goodie sound and the hit sound; the music
 * loops without end.
 */
public final class SoundPlayer
{
  private Player musicPlayer, goodiePlayer, hitPlayer;

  public SoundPlayer(midMain midP)
  {
    try
    {
      musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/music.mid"), "audio/midi");
      goodiePlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/goodie.wav"), "audio/x-wav");
      hitPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/enemyhit.wav"), "audio/x-wav");
    }
    catch (IOException ioe)
    {

    }
    catch (MediaException me)
    {

    }
    try 
    {
      // Prefetching here lets a later start() begin playback with less delay; a player that could
      // not be created stays null and its sound is not played.
      if (musicPlayer != null)
        musicPlayer.prefetch();
      if (hitPlayer != null)
        hitPlayer.prefetch();
      if (goodiePlayer != null)
        goodiePlayer.prefetch();
    }
    catch(MediaException me) {}

    // A loop count of -1 makes the music repeat until stop() is called.
    if (musicPlayer != null)
      musicPlayer.setLoopCount(-1);
  }

  /** plays the sound of the given type (1 = music, 2 = goodie, 3 = hit) if sound is enabled */
  public final void playSound(int type)
  {
    // Nothing plays while sound is off, whatever the type.
    if (Globals.soundOn)
    {
      if (type == 1 && musicPlayer != null)
      {
        try
        {
          // Starting the music again resumes it from where stop() left it.
          musicPlayer.start();
        }
        catch (MediaException m)
        {

        }
      }
      else if (type == 3 && hitPlayer != null)
      {
        try
        {
          hitPlayer.start();
        }
        catch (MediaException m)
        {

        }
      }
      else if (type == 2 && goodiePlayer != null)
      {
         try
          {
            goodiePlayer.start();
          }
          catch (MediaException m)
          {

          }
      }
    }
  }

  public final void stopSound(int type)
  {
    // only the music is stopped, whatever the type
    try
    {
      if (musicPlayer != null)
        musicPlayer.stop();
    }
    catch (MediaException m)
    {

    }
  }
}
