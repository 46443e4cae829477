// Stand-in of the game's sound system: there is no audio device here, so it records the ids of
// the sounds played for the host's look.
package dormerix.project_gameplay;

import java.util.ArrayList;

public class CGSoundSystem
{
	public static ArrayList<String> m_Played = new ArrayList<>();

	public static void Play(int nSoundID, boolean bLoop)
	{
		m_Played.add(nSoundID + (bLoop ? " (loop)" : ""));
	}
}
