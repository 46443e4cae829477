// Stand-in of the engine's 2D renderer: records what a frame draws instead of drawing it.
package dormerix.graphic2d;

import java.util.ArrayList;

public class Graphic2D
{
	/** What the current frame drew, in order; the host clears it before each frame. */
	public static ArrayList<String> m_Drawn = new ArrayList<>();

	public static void Prepare2DView(int nViewDX, int nViewDY)
	{
		m_Drawn.add("view " + nViewDX + "," + nViewDY);
	}

	public static void ClearScreen(int nX, int nY, int nWidth, int nHeight, int nColor)
	{
		m_Drawn.add("clear " + nWidth + "x" + nHeight + " " + Integer.toHexString(nColor));
	}

	public static void DrawImage(CGTexture texture, float fX, float fY)
	{
		m_Drawn.add(texture.m_sPath + " @" + (int)fX + "," + (int)fY);
	}
}
