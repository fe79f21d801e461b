// Stand-in for Minecraft's ResourceLocation: a namespace and a path.
package net.minecraft.resources;

import javax.annotation.Nullable;

public record ResourceLocation(String m_135827_, String m_135815_) {
    public ResourceLocation {
        if (!m_135827_.matches("[a-z0-9_.-]+") || !m_135815_.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + m_135827_ + ":" + m_135815_);
        }
    }

    public ResourceLocation(String location) {
        // An id that starts with a colon throws here, while the game gives it the default
        // namespace.
        this(location.contains(":") ? location.substring(0, location.indexOf(':')) : "minecraft",
                location.substring(location.indexOf(':') + 1));
    }

    @Nullable
    public static ResourceLocation m_135820_(String location) {
        try {
            return new ResourceLocation(location);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return m_135827_ + ":" + m_135815_;
    }
}
