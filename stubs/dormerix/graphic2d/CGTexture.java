// Stand-in of the engine's texture: only its path; no image file is read.
package dormerix.graphic2d;

public class CGTexture
{
	public String m_sPath = "";

	public CGTexture()
	{
	}

	public CGTexture(String sPath)
	{
		m_sPath = sPath;
	}
}
