/*
 * Runs the game's lifecycle on top of the base Game class. init loads saved progress, sets up the
 * dynamic-object system, registers each effect template by name and seeds the shared random
 * source. Level loading is a resumable state machine: startLoading resets it, each stepLoading
 * call does one step on a single DataInputStream, and endLoading switches to the HUD screen and
 * game mode. During play, updateLogic and drawGamePlay forward to CGEngine and the layered world
 * map. Touches are converted from screen to game coordinates and used to drag the trampoline.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGCamera;
import dormerix.particles.CGDynamicObj;
import dormerix.particles.CGParticlePlanarObject;
import dormerix.project_gui.HudScreen;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.InputStream;

public class MyGame extends  Game
{
	static final public int NUM_WAVES = 10;
	public WorldMap m_WorldMap = null;
	
	public MyGame()
	{
		
	}
	
	public int init()
	{
		// Saved progress and achievements are read before any engine setup.
		CGUserCareer.Reset();
		CGUserCareer.Load();
		CGAchievements.Load();
		
		// The dynamic-object system gets its planar object and global scale before any template is
		// registered.
		CGDynamicObj.Initialize();
		CGDynamicObj.SetParticlePlanarObject(new CGParticlePlanarObject());
		CGDynamicObj.SetGlobalScale(30.0f);
		
		CGEngine.Init();
				
		// Each template is registered under the short name that gameplay code passes to
		// AddToCurrentDynamics, such as "321.do" and "crumbs_mouth.do" in MonsterObject, so
		// registration must happen before play.
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/bomb.do", "bomb.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/bomb_explode.do", "bomb_explode.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/bomb_explode_ground.do", "bomb_explode_ground.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/get_money.do", "get_money.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/get_100.do", "get_100.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/get_150.do", "get_150.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/get_200.do", "get_200.do");
		
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/get_powerup.do", "get_powerup.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/item_bounce.do", "item_bounce.do");
		
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pup_shield.do", "pup_shield.do");
		
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pup_magnet.do", "pup_magnet.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/item_trail.do", "item_trail.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/item_crash.do", "item_crash.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/item_bounce_center.do", "item_bounce_center.do");
		
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pup_sizeup.do", "pup_sizeup.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/candy_throw.do", "candy_throw.do");
		
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/321.do", "321.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/bounce.do", "bounce.do");	
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/unicorn_walk.do", "unicorn_walk.do");		
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/lvl_lost.do", "lvl_lost.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/lvl_win.do", "lvl_win.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/bounce_head.do", "bounce_head.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/crumbs_mouth.do", "crumbs_mouth.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/one_star.do", "one_star.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/two_star.do", "two_star.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/three_star.do", "three_star.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/shield_on.do", "shield_on.do");
		
	
		AchievementPopup.Init();
		
		FlyingScoreObject.Initialize();
		
		RandSync.Init();
		// Casting the millisecond clock to int can give a negative value, so the seed lies between
		// -999 and 999.
		RandSync.SetStartValue(( (int)System.currentTimeMillis() ) % 1000);

		// CGEngine.Init runs a second time here, and its result becomes init's return value.
		return CGEngine.Init();
	}

	public void destroy() 
	{
		// Dynamics are released, then the career is saved, then the engine is destroyed.
		CGDynamicObj.Uninitialize();
		
		CGUserCareer.Save();
		
		CGEngine.Destroy();
	}

	/**
	 * Shared across stepLoading calls; opened at step 0 and closed at step 3.
	 */
	protected DataInputStream m_dis = null;
	/**
	 * 0 opens the file, 1 loads the world map, 2 and 3 are engine load passes, and 4 means done.
	 */
	public int m_nLoadingStepNr = 0;

	public int startLoading(String resourceName)
	{
		// Drops earlier textures and rewinds the loader, so the next stepLoading starts at step 0.
		TextureManager.ClearTextures();
		CGEngineRenderer.Init();

		m_dis = null;
		m_nLoadingStepNr = 0;

		return 1;
	}

	/**
	 * Each call does exactly one step, so loading can be spread over several frames.
	 */
	public int stepLoading(String resourceName)
	{
		int retVal = 0;
		try
		{

			if (m_nLoadingStepNr == 0)
			{
				InputStream is = null;

				// retVal is still 0 here, so the open is always attempted.
				if (retVal == 0)
					is = FileManager.OpenFile(resourceName);

				// If the file can't be opened, the call returns 0 and the step stays 0, so the
				// next call retries the open.
				if (is == null)
					return retVal;

				m_dis = new DataInputStream(is);
				m_nLoadingStepNr = 1;
			}
			else
			if (m_nLoadingStepNr == 1)
			{
				if (m_dis != null)
				{
					m_WorldMap = new WorldMap();
					// The world map, Load1 and Load2 read the same stream one after another, so
					// their order must match the file's layout.
					m_WorldMap.Load(m_dis);
				}
				m_nLoadingStepNr = 2;
			}
			else if (m_nLoadingStepNr == 2)
			{
				if (m_dis != null)
				{
						CGEngine.Load1(m_dis);
				}
				m_nLoadingStepNr = 3;
			}
			else if (m_nLoadingStepNr == 3)
			{
				if (m_dis != null)
				{
					CGEngine.Load2(m_dis);
					m_dis.close();
				}
				// From step 4 on, calls do no work and return 1.
				m_nLoadingStepNr = 4;
			}
			retVal = 1;
		}
		catch (Exception ex)
		{
			// Any exception leaves m_nLoadingStepNr unchanged and makes the call return 0.
			Log.DEBUG_LOG(16, "Engine " + resourceName + " loading error!!!");
		}
		return retVal;
	}

	public int endLoading(String resourceName)
	{
		UIScreen.SetNextScreen(new HudScreen());
		// mark that we are now playing the game
		ApplicationData.setGameMode();
		ApplicationData.PlayMusicInGame();
		
		// Clears the touch and parks its position far off-screen, so no stale point from before
		// loading reaches the engine.
		CGEngine.m_bTouchActive = false;
		CGEngine.m_fTouchX = -1000000;
		CGEngine.m_fTouchY = -1000000;
		return 1;
	}

	public int m_nLastTouchX = -1, m_nLastTouchY = -1;
	public int m_nLastFlickX = -1, m_nLastFlickY = -1;
	
	public void updateLogic(long deltaTimeInMs)
	{
	
		// The long delta is narrowed to int for the engine.
		CGEngine.Update((int)deltaTimeInMs);
	}

	public void drawGamePlay()
	{
		Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
		    
		CGEngineRenderer.Render();

		if (m_WorldMap != null)
		{
			// Layers 0–6 are drawn, then far engine objects, then layers 7–9, so far objects sit
			// between those layer groups; CGEngine.Render draws last, on top.
			m_WorldMap.Render(0, 6, 0, 100);
			
	    	CGEngine.RenderThingsFar();

	    	m_WorldMap.Render(7, 9, 0, 100);
		}			
				
		CGEngine.Render();
	}

	public void processTouchCommand(TouchCommand touchCommand)
	{	
		if(CGEngine.m_bGameActive == true)
		{
			// Cleared on every touch while the game is active; only a drag (onPressed 2) sets it
			// true again.
			CGEngine.m_TrampolineObject.isTrampolineInMove = false;
	
			// Codes 1 and 3 only record the touch point, while code 2 is treated as a drag.
			if ((touchCommand.onPressed == 1) ||
				(touchCommand.onPressed == 3) )
			{
				float fViewModeScale = 1.0f * CGEngine.m_fEngineScale;
				// Converts screen to game coordinates by subtracting the renderer offset and
				// dividing by the engine scale; for example, areaX 240 with offset 40 and scale 2
				// gives 100.
				float fGameX = (touchCommand.areaX - CGEngineRenderer.m_fScreenOffsetX) / fViewModeScale;
				float fGameY = (touchCommand.areaY - CGEngineRenderer.m_fScreenOffsetY) / fViewModeScale;
						
				CGEngine.m_bTouchActive = true;
				CGEngine.m_fTouchX = fGameX;
				CGEngine.m_fTouchY = fGameY;
			}
			else if (touchCommand.onPressed == 2)
			{
				float fViewModeScale = 1.0f * CGEngine.m_fEngineScale;
				float fGameX = (touchCommand.areaX - CGEngineRenderer.m_fScreenOffsetX) / fViewModeScale;
				float fGameY = (touchCommand.areaY - CGEngineRenderer.m_fScreenOffsetY) / fViewModeScale;
				
				// Delta from the last recorded point; for example, a previous point of 90 and a
				// current one of 100 moves the trampoline right by 10.
				float fDX = fGameX - CGEngine.m_fTouchX;
				float fDY = fGameY - CGEngine.m_fTouchY;
				
				if(CGEngine.m_TrampolineObject != null)
					CGEngine.m_TrampolineObject.isTrampolineInMove = true;
				
				// Dragging is ignored after a bomb hit or while the intro screen shows;
				// MonsterObject.Step clears the intro flag when the countdown ends.
				if ((!CGEngine.GetTrampoline().m_bAfterBomb)&&(CGEngine.showIntroScreen == false))
				{					
					CGEngine.GetTrampoline().SetPos(CGEngine.GetTrampoline().m_fPosX + fDX);
				}	
				// Storing the current point makes each drag step relative to the previous event
				// rather than to where the touch began.
				CGEngine.m_bTouchActive = true;
				CGEngine.m_fTouchX = fGameX;
				CGEngine.m_fTouchY = fGameY;
			}
		}
	}

	public void processKeyCommand(KeyCommand keyCommand)
	{
		
	}
}
