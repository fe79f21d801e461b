// Stand-in for Minecraft's GuiGraphics: draws the HUD onto an image with java.awt and prints each call.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import standin.Game;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    public final BufferedImage image;
    private final Graphics2D graphics;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setColor(Color.GRAY);
        graphics.fillRect(0, 0, width, height);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        Game.out.printf("[hud] blit %s at %d,%d from %.0f,%.0f size %dx%d%n", texture, x, y, u, v, width, height);
        NativeImage source = Minecraft.m_91087_().m_91097_().getTexture(texture).image();
        for (int dy = 0; dy < height; dy++) {
            for (int dx = 0; dx < width; dx++) {
                int argb = source.getPixel((int) (u + dx) * source.width / texWidth, (int) (v + dy) * source.height / texHeight);
                // Pixels are copied without blending: alpha 0 is skipped and any other alpha
                // overwrites, unlike Minecraft's blended blit.
                if (argb >>> 24 != 0 && x + dx >= 0 && y + dy >= 0 && x + dx < image.getWidth() && y + dy < image.getHeight()) {
                    image.setRGB(x + dx, y + dy, argb);
                }
            }
        }
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        Game.out.printf("[hud] fill %d,%d to %d,%d #%08X%n", x1, y1, x2, y2, argb);
        graphics.setColor(new Color(argb, true));
        // The corners are not reordered, so a right-to-left pair fills nothing; Minecraft's fill
        // swaps them.
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        Game.out.printf("[hud] text \"%s\" at %d,%d #%08X%s%n", text, x, y, argb, shadow ? " shadow" : "");
        graphics.setFont(font.awtFont);
        int baseline = y + graphics.getFontMetrics().getAscent();
        if (shadow) {
            graphics.setColor(new Color(argb, true).darker().darker());
            graphics.drawString(text, x + 1, baseline + 1);
        }
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x, baseline);
        return x + font.m_92895_(text);
    }
}
