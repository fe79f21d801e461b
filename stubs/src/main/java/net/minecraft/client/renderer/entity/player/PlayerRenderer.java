// Stand-in for Minecraft's PlayerRenderer: posts RenderPlayerEvent.Pre, then renders its layers.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

import java.util.ArrayList;
import java.util.List;

public class PlayerRenderer implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();
    private PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();

    public boolean m_115326_(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) {
        return layers.add(layer);
    }

    @Override
    public PlayerModel<AbstractClientPlayer> m_7200_() {
        return model;
    }

    /** Poses a fresh model, posts Pre and, unless it is cancelled, renders the layers. */
    public boolean render(AbstractClientPlayer player, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        // A new model is made on every call in this stub, while the game's renderer keeps the one
        // model it was built with.
        model = new PlayerModel<>();
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, poseStack))) return false;
        float limbSwing = player.f_267362_.m_267590_(partialTick);
        for (RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer : layers) {
            // Head yaw and pitch are always 0 here, while the game passes the player's actual head
            // rotation.
            layer.m_6494_(poseStack, buffers, light, player, limbSwing, player.f_267362_.m_267731_(), partialTick,
                    player.f_19797_ + partialTick, 0, 0);
        }
        return true;
    }
}
