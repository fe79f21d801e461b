// Stand-in for Mojang's Axis: rotations about a fixed axis as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

public record Axis(float x, float y, float z) {
    public static final Axis f_252403_ = new Axis(0, 0, 1);
    public static final Axis f_252529_ = new Axis(1, 0, 0);

    public Quaternionf m_252961_(float radians) {
        return new Quaternionf().rotationAxis(radians, x, y, z);
    }

    public Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
