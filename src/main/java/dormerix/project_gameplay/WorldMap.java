package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The world's map: up to ten layers, each one texture at a height, drawn back to front.
 */
public class WorldMap
{
	public static final int NUM_LAYERS = 10;

	protected CGTexture[] m_arrLayers = new CGTexture[NUM_LAYERS];
	protected float[] m_arrLayerY = new float[NUM_LAYERS];

	/** A line with the count of layers, then one line each of layer number, texture and y. */
	public void Load(DataInputStream dis) throws IOException
	{
		int nCount = Integer.parseInt(CGEngine.ReadLine(dis)[0]);
		for (int i = 0; i < nCount; i++)
		{
			String[] p = CGEngine.ReadLine(dis);
			int nLayer = Integer.parseInt(p[0]);
			m_arrLayers[nLayer] = TextureManager.CreateFilteredTexture(p[1]);
			m_arrLayerY[nLayer] = Float.parseFloat(p[2]);
		}
	}

	public void Render(int nFirstLayer, int nLastLayer, int nOffsetX, int nOffsetY)
	{
		for (int i = nFirstLayer; i <= nLastLayer; i++)
			if (m_arrLayers[i] != null)
				Graphic2D.DrawImage(m_arrLayers[i], nOffsetX, m_arrLayerY[i] + nOffsetY);
	}
}
