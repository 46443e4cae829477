/*
 * Drives the monster sprite. Create sets the starting animation flags and, for a rendered monster,
 * loads its texture sets. Step runs once per frame: it advances an animation clock, maps the
 * highest-priority true flag to monsterState and, in idle mode, walks the monster toward
 * m_fTargetPosX. On first arrival the monster starts the shared countdown effect and shows the
 * trampoline, and once that effect stops it clears the engine's intro-screen flag. setEatingAnim
 * switches between eating and idle-walk, and Render draws only when both the static and the
 * per-instance visibility flags are true.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;

public class MonsterObject
{

	/**
	 * Start position; Step moves m_fPosX toward m_fTargetPosX, and this class never changes
	 * m_fPosY.
	 */
	public float m_fPosX = 240f, m_fPosY = 450f;
	public float m_fTargetPosX = 470;

	
	/**
	 * When false, the monster is never drawn and loads no textures. Step also snaps it past its
	 * target, so the countdown starts at once.
	 */
	private boolean isMonsterRendered;
	
	/**
	 * A default-constructed monster is rendered; its textures stay null until Create loads them.
	 */
	public MonsterObject()
	{
		this.isMonsterRendered = true;
		monsterState = eMonsterState_Idle;
		monsterFrames_To_Arr = null;
		monsterFrames_Arr = null;
		monsterFrames_To_Eat = null;
		monsterFrames_Eat = null;
		monsterFrames_Iddle = null;
		monsterFrame_To_Iddle = null;
	}

	public MonsterObject(boolean isMonsterRendered)
	{
		this.isMonsterRendered = isMonsterRendered;
		monsterState = eMonsterState_Idle;
		monsterFrames_To_Arr = null;
		monsterFrames_Arr = null;
		monsterFrames_To_Eat = null;
		monsterFrames_Eat = null;
		monsterFrames_Iddle = null;
		monsterFrame_To_Iddle = null;
	}

	//--------------------------------------------------
	//CONST
	public final static float eHeight = 300.0f;
	public final static float eWidth = 300.0f;

	public final static float eHeightDialog = 150f;
	public final static float eWidthDialog = 150f;
	
	
	//--------------------------------------------------

	public boolean bMonsterIsReady = false;
	
	/**
	 * Static, so every MonsterObject shares one countdown effect. It stays null until some monster
	 * first reaches its target, and Step polls it after that.
	 */
	static public CGDynamicObj m_pDyn_321Counting = null;
	/**
	 * Static switch that Render checks in addition to the per-instance render flag, so clearing it
	 * hides every monster.
	 */
	public static boolean isVisible = true;
	
	//--------------------------------------------------
	//STATE MONSTER
	public final static int eMonsterState_Idle = 0;
	public final static int eMonsterState_Roar = 1;
	public final static int eMonsterState_Eat = 2;
	public final static int eMonsterState_Before_Eat = 3;
	public final static int eMonsterState_Before_Roar = 4;
	public final static int eMonsterState_After_Eat_Before_Roar = 5;

	/**
	 * Set by each Step from the animation flags; it always holds one of the eMonsterState_
	 * constants above.
	 */
	public int monsterState;
	//--------------------------------------------------
	protected CGTexture monsterFrames_To_Arr[];
	protected CGTexture monsterFrames_Arr[];
	protected CGTexture monsterFrames_To_Eat[];
	protected CGTexture monsterFrames_Eat[];
	protected CGTexture monsterFrames_Iddle[];
	protected CGTexture monsterFrame_To_Iddle;
	protected CGTexture monsterDialogMessage;
	
	//--------------------------------------------------
	//ANIMATION INIT///
	public boolean bAnimRoar;
	public boolean bAnimIdleAndMove;
	public boolean bAnimBeforeRoar;
	public boolean bAnimAfterEat;
	public boolean bAnimBeforeEat;
	public boolean bAnimStart;
	
	public boolean bAnimEat;
	/**
	 * Step sets it to animTime / 35, one frame per 35 ms with no wrap here; for example, 700 ms
	 * elapsed gives frame 20.
	 */
	public int currFrame;
	public int animTime;
	
	/**
	 * Twenty entries sweeping 0 to 5 and back twice; the values span the six textures that
	 * loadFrames puts in monsterFrames_Eat.
	 */
	public final int[] frameEat = { 0,
							 1, 2, 3, 4, 5, 4, 3, 2, 1, 0,
							 1, 2, 3, 4, 5, 4, 3, 2, 1
							};
	
	/**
	 * Forty-five entries sweeping 0 to 11 and back twice; the values span the twelve textures
	 * loaded into monsterFrames_Arr.
	 */
	public final int[] frameRoar = { 0,
							 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,11,
							 10,9,8,7,6,5,4,3,2,1, 0,
							 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,11,
							 10,9,8,7,6,5,4,3,2,1, 0
							};
	//--------------------------------------------------
	
	
	public void Create()
	{		
		// A rendered monster starts in the start pose, which Step holds as Idle without moving; a
		// non-rendered one starts walking at once.
		if(isMonsterRendered)
		{
			bAnimStart = true;
			bAnimAfterEat = false;
			bAnimBeforeEat = false;
			bAnimBeforeRoar = false;		
			bAnimEat = false;
			bAnimIdleAndMove = false;
			bAnimRoar= false;
			
			loadFrames();
		}
		else
		{
			bAnimIdleAndMove = true;
			bAnimAfterEat = false;
			bAnimBeforeEat = false;
			bAnimBeforeRoar = false;		
			bAnimEat = false;
			bAnimStart = false;
			bAnimRoar= false;
		}
	}
	
	public void Reset()
	{
	}
	
	public void SetPos(float x)
	{
		m_fPosX = x;
	}
	
	public void Destroy()
	{		
	}
	
	public void Step(int nDeltaTimeInMs) 
	{
		
		// This class never resets animTime, so currFrame keeps growing.
		animTime += nDeltaTimeInMs;	
	    currFrame = animTime / 35;
	    
	    // Placing the monster one unit past its target makes the idle branch skip walking and go
	    // straight to the countdown logic.
	    if(isMonsterRendered == false)
	    {	    	
	    	m_fPosX = m_fTargetPosX +1.0f;
	    	bAnimIdleAndMove = true;
	    }
	    
	    // The flags are checked in a fixed priority. While bAnimStart is true the others are
	    // ignored, and the monster neither moves nor triggers the countdown.
	    if(bAnimStart == true)
		{

			monsterState = eMonsterState_Idle;
			
		}
	    else if(bAnimRoar == true)
		{			
			//start play sound	
				CGSoundSystem.Play(16, false);

			// The roar sound above is requested on every Step while bAnimRoar stays true, not just
			// once.
			monsterState = eMonsterState_Roar;
		}
		else 	if(bAnimBeforeRoar == true)
		{			
			monsterState = eMonsterState_Before_Roar;
		}
		else if(bAnimBeforeEat == true)
		{
			monsterState = eMonsterState_Before_Eat;			
		}
		else if(bAnimAfterEat== true)
		{
			monsterState = eMonsterState_After_Eat_Before_Roar;			
		}
		else if(bAnimEat== true)
		{			
			monsterState = eMonsterState_Eat;			
		}
		else if(bAnimIdleAndMove== true)
		{
			monsterState = eMonsterState_Idle;
			
			// Moves a fixed 4 units per Step regardless of nDeltaTimeInMs. From 240 to 470 this
			// takes 58 steps and stops at 472.
			if (m_fPosX < m_fTargetPosX)
			{				
				m_fPosX += 4.0f;				
			}
			else if(m_fPosX >= m_fTargetPosX)
				{
				
					// bMonsterIsReady makes the countdown spawn, the sound and the trampoline
					// reveal happen once; later Steps only poll the effect.
					if(bMonsterIsReady == false)
					{
						m_pDyn_321Counting = CGDynamicObj.AddToCurrentDynamics("321.do", 240, 400, 0);
						CGSoundSystem.Play(23, false);						
						
						TrampolineObject.isVisible = true;
						bMonsterIsReady = true;
					}
					else if(bMonsterIsReady == true)
					{
	
						// Ends the intro once the countdown effect stops running;
						// MyGame.processTouchCommand lets the trampoline move only after this flag
						// is false.
						if(m_pDyn_321Counting.IsStarted() == false)
						{
							CGEngine.showIntroScreen = false;//nie pokazuj okna
						}
						
					}
				}				

		}
		
	}
	
	public void setEatingAnim(boolean isEat)
	{
		// The crumbs effect and a chew sound picked from three fire only while bAnimBeforeEat is
		// false, so repeated calls with true don't replay them.
		if(bAnimBeforeEat == false)
		{
			CGDynamicObj.AddToCurrentDynamics("crumbs_mouth.do", 400,540, 0);
			
			int sound = RandSync.nextInt() % 3;
			if(sound == 0)
				CGSoundSystem.Play(13, false);
			else if (sound == 1)	
				CGSoundSystem.Play(14, false);
			else if (sound == 2)	
				CGSoundSystem.Play(15, false);
		}
		bAnimBeforeEat = isEat;
		
		// Keeps eating and idle-walking mutually exclusive.
		bAnimIdleAndMove = (isEat ? false:true); 
	}
	
	public boolean IsEatingAnim()
	{
		return bAnimBeforeEat;
	}
	
	public void Render()
	{
		// Both the shared visibility switch and this instance's render flag must be true.
		if(isVisible == true)
		if(isMonsterRendered)
			CGEngineRenderer.RenderMonster(this, m_fPosX, m_fPosY);	
	}
	
	//--------------------------------------------------------------------------------------------
    private void loadFrames() 
    {
    	
    	// Array sizes set how many numbered files each animation loads, with names indexed from 0;
    	// for example, idle loads monster_01_0.png through monster_01_12.png.
    	monsterFrames_Iddle = new CGTexture[13];
    	monsterFrames_Eat= new CGTexture[6];
    	monsterFrames_To_Eat= new CGTexture[4];
    	monsterFrames_Arr= new CGTexture[12];
    	monsterFrames_To_Arr= new CGTexture[3];   	
    	monsterDialogMessage = new CGTexture();
    	
    	monsterFrame_To_Iddle = TextureManager.CreateFilteredTexture("/gameplay/monster/monster_01_to_idle_1.png");
    	monsterDialogMessage = TextureManager.CreateFilteredTexture("/menu/dymek.png");
    	
    	for (int i = 0; i < monsterFrames_Iddle.length; i++) 
    	{    		
    		String targetPath = "/gameplay/monster/anim_idle/monster_01_" + i + ".png";	
    		monsterFrames_Iddle [i] = TextureManager.CreateFilteredTexture(targetPath);
    	}
    	
    	for (int i = 0; i < monsterFrames_Eat.length; i++) 
    	{    		
    		String targetPath = "/gameplay/monster/anim_haps/monster_haps_01_" + i + ".png";	
    		monsterFrames_Eat [i] = TextureManager.CreateFilteredTexture(targetPath);    		
    	}
		
    	for (int i = 0; i < monsterFrames_To_Eat.length; i++) 
    	{    		
    		String targetPath = "/gameplay/monster/anim_to_haps/monster_to_haps_" + i + ".png";	
    		monsterFrames_To_Eat[i] = TextureManager.CreateFilteredTexture(targetPath);    		
    	}
    	
    	for (int i = 0; i < monsterFrames_Arr.length; i++) 
    	{    		
    		String targetPath = "/gameplay/monster/anim_arr/monster_arr_01_" + i + ".png";	
    		monsterFrames_Arr[i] = TextureManager.CreateFilteredTexture(targetPath);    
    	}
    	
    	for (int i = 0; i < monsterFrames_To_Arr.length; i++) 
    	{    		
    		String targetPath = "/gameplay/monster/anim_to_arr/monster_to_arr_01_" + i + ".png";	
    		monsterFrames_To_Arr[i] = TextureManager.CreateFilteredTexture(targetPath);    
    		
    	}
		
    }
}
