// Stand-in for Mojang's Window: the GUI-scaled size of the screen.
package com.mojang.blaze3d.platform;

public record Window(int m_85445_, int m_85446_) {
}
