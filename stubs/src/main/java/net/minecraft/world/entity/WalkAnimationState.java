// Stand-in for Minecraft's WalkAnimationState: how fast and how far the limbs have swung.
package net.minecraft.world.entity;

public class WalkAnimationState {
    public float speed;
    private float position;

    public float m_267731_() {
        return speed;
    }

    public float m_267590_(float partialTick) {
        return position - speed * (1.0F - partialTick);
    }

    public void update() {
        position += speed;
    }
}
