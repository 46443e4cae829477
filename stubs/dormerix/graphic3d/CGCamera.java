// Stand-in of the engine's camera: the view offset of the 2D view.
package dormerix.graphic3d;

public class CGCamera
{
	public static int m_nViewDX = 0, m_nViewDY = 0;
}
