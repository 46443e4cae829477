// Stand-in of the engine's UI element, as a view file lists it: a type, an id and a label.
package dormerix.core_gui;

public class UIElement
{
	public String m_sType;
	public int m_nID;
	public String m_sText;
	public boolean m_bVisible = true;
	public float m_fSizeOnSelect = 1.0f;

	public void setVisible(boolean bVisible)
	{
		m_bVisible = bVisible;
	}

	public void SetChangeSizeOnSelect(float fSize)
	{
		m_fSizeOnSelect = fSize;
	}

	public String toString()
	{
		return m_sType + " " + m_nID + (m_sText.isEmpty() ? "" : ": " + m_sText);
	}
}
