// Stand-in for Minecraft's ModelPart: a part's rotation, which it applies to a PoseStack.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Quaternionf;

public class ModelPart {
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;

    public void m_104299_(PoseStack poseStack) {
        // Only rotates; Minecraft's version first moves to the part's pivot.
        poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }
}
