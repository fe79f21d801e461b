// Stand-in for Mojang's NativeImage: an ARGB pixel array.
package com.mojang.blaze3d.platform;

public class NativeImage {
    public final int width;
    public final int height;
    public final int[] pixels;

    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        // clear is ignored and the array always starts zeroed, whereas Minecraft skips clearing
        // when it is false.
        this.pixels = new int[width * height];
    }

    public void m_84988_(int x, int y, int argb) {
        pixels[y * width + x] = argb;
    }

    public int getPixel(int x, int y) {
        return pixels[y * width + x];
    }
}
