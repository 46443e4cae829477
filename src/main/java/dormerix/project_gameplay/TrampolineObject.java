package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

/**
 * The trampoline the player drags; an item that falls onto it bounces.
 */
public class TrampolineObject
{
	public static final float HALF_WIDTH = 100.0f;

	/** Hidden until the monster is ready. */
	public static boolean isVisible = false;
	public boolean isTrampolineInMove = false;
	/** Set when a bomb bounces, until its explosion ends; the trampoline can't move meanwhile. */
	public boolean m_bAfterBomb = false;
	public float m_fPosX = 640.0f, m_fPosY = 700.0f;
	protected CGTexture m_Texture = TextureManager.CreateFilteredTexture("/gameplay/trampoline.png");

	public void SetPos(float fX)
	{
		m_fPosX = fX;
	}

	public void Render()
	{
		if (isVisible)
			Graphic2D.DrawImage(m_Texture, m_fPosX, m_fPosY);
	}
}
