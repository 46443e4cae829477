/*
 * Rewrites the HUD's one text every frame from CGLevelStats, using the translated TID_HUD format
 * with score, coins, best streak, bombs avoided and whole seconds.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.system.Options;

/**
 * Shown over play: the counters of the level being played.
 */
public class HudScreen extends UIScreen
{
	protected final static int ID_STATIC_STATS = 1;

	public HudScreen()
	{
		loadFromFile("/hud_view.lrs");
	}

	/**
	 * Integer division shows whole seconds: 2999 ms shows as 2.
	 */
	@Override
	public void onUpdate(int nDeltaTimeInMs)
	{
		((UIStaticText)findByID(ID_STATIC_STATS)).setText(String.format(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HUD"),
			CGLevelStats.m_nScore, CGLevelStats.m_nCoinsGathered, CGLevelStats.m_nMaxStreak, CGLevelStats.m_nBombsAvoided, CGLevelStats.m_nTimeStatsInMs / 1000));
	}
}
