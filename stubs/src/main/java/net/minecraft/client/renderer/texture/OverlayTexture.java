// Stand-in for Minecraft's OverlayTexture.
package net.minecraft.client.renderer.texture;

/**
 * The field is fixed at 0 in this stub, while the game packs it from coordinates 0 and 10, so it
 * is not 0 there.
 */
public class OverlayTexture {
    /** No hurt or white flash overlay. */
    public static final int f_118083_ = 0;
}
