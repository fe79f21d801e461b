// Stand-in for Minecraft's Font: a java.awt font whose widths are measured from the text.
package net.minecraft.client.gui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Font {
    public final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);

    public int m_92895_(String text) {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        int width = g.getFontMetrics(awtFont).stringWidth(text);
        g.dispose();
        return width;
    }
}
