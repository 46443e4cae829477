/*
 * Centres the fixed 1280 x 800 game area on the screen, loads the current world's background and
 * the item textures, and draws the background and the monster's frame. Init reads the engine scale
 * and m_nCurrentWorld, so it must run after they are set. It must also run before CGEngine.Render,
 * which indexes m_arrItemTextures by item type.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

/**
 * Draws the background and the monster, and places the game's 1280 x 800 area on the screen.
 */
public class CGEngineRenderer
{
	public static final float eGameWidth = 1280.0f, eGameHeight = 800.0f;

	public static float m_fScreenOffsetX = 0, m_fScreenOffsetY = 0;
	public static CGTexture m_Background = null;
	/** Indexed by the item types of CGEngine. */
	public static CGTexture[] m_arrItemTextures = null;

	public static void Init()
	{
		// Example: a 1920 wide screen at scale 1 gives (1920 - 1280) / 2 = 320; a screen smaller
		// than the scaled area gives a negative offset.
		m_fScreenOffsetX = (ApplicationData.screenWidth - eGameWidth * CGEngine.m_fEngineScale) / 2;
		m_fScreenOffsetY = (ApplicationData.screenHeight - eGameHeight * CGEngine.m_fEngineScale) / 2;
		m_Background = TextureManager.CreateFilteredTexture("/gameplay/background_" + CGEngine.m_nCurrentWorld + ".png");
		m_arrItemTextures = new CGTexture[] { TextureManager.CreateFilteredTexture("/gameplay/candy.png"),
			TextureManager.CreateFilteredTexture("/gameplay/coin.png"), TextureManager.CreateFilteredTexture("/gameplay/bomb.png") };
	}

	public static void Render()
	{
		Graphic2D.DrawImage(m_Background, 0, 0);
	}

	/** Draws the frame of the monster's state: eating plays frameEat, roaring frameRoar, else idle. */
	public static void RenderMonster(MonsterObject monster, float fX, float fY)
	{
		CGTexture frame;
		// currFrame is taken modulo the animation's length, so it indexes an animation of any
		// length; frameEat and frameRoar then map that position to a frame number.
		if (monster.monsterState == MonsterObject.eMonsterState_Before_Eat || monster.monsterState == MonsterObject.eMonsterState_Eat)
			frame = monster.monsterFrames_Eat[monster.frameEat[monster.currFrame % monster.frameEat.length]];
		else if (monster.monsterState == MonsterObject.eMonsterState_Roar)
			frame = monster.monsterFrames_Arr[monster.frameRoar[monster.currFrame % monster.frameRoar.length]];
		else
			frame = monster.monsterFrames_Iddle[monster.currFrame % monster.monsterFrames_Iddle.length];
		Graphic2D.DrawImage(frame, fX, fY);
	}
}
