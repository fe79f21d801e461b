/*
 * Tracks a body weight and a weight cap for each player in that player's persistent NBT, changes
 * both through eating, item use, eating mobs, sleeping, starving and mining, and turns them into
 * stats, sounds, model changes and HUD elements. Every change is made on the side where m_5776_()
 * is false, written to the NBT first and then pushed by WeightNetwork.syncToClient as a
 * SyncWeightPacket to the player and to everyone tracking them. That packet's handler copies the
 * values into the client's copy of the same NBT keys. MetabolicEventHandler holds the rules and
 * calls checkAndApplyOvereatingDeath after each gain and on every tick. The client classes only
 * read the synced keys to deform the player model, draw a belly mesh and draw extra hearts, shanks
 * and a weight readout. The calorie, extra-health and extra-hunger formulas appear in both the
 * handler and the HUD code, so they must be changed together.
 */
package com.example.examplemod;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.util.Collections;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

/**
 * Entry point whose constructor wires up the registries and listeners. The nested static classes
 * hold the event handlers, the network code and the client rendering, and they share state only
 * through the player NBT keys declared here.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {

    public static final String MODID = "examplemod";
    public static final Logger LOGGER = LogUtils.getLogger();

    // =========================================================================
    // GLOBAL PLAYER DATA TAG KEYS & BOUNDARY CONSTANTS
    // =========================================================================
    public static final String WEIGHT_KEY = "PlayerWeightValue";
    /**
     * Read only through getMaxWeight, which falls back to DEFAULT_MAX_LIMIT when the key is
     * absent, so a player whose cap was never changed has a 250 kg cap.
     */
    public static final String MAX_WEIGHT_KEY = "PlayerMaxWeightValue";
    public static final float DEFAULT_MAX_LIMIT = 250.0F; // Default maximum body mass (250kg)
    public static final float MOB_EAT_THRESHOLD = 50.0F;  // Minimum weight needed to eat non-player mobs (50kg)

    /**
     * Both names point at textures that generateGreaseTextures builds in memory and registers
     * during client setup. The HUD draws each as an 18 by 9 sheet, with the full icon at u 0 and
     * the half icon at u 9.
     */
    public static final ResourceLocation GREASE_HEARTS_TEX = new ResourceLocation(MODID, "dynamic/grease_hearts");
    public static final ResourceLocation GREASE_HUNGER_TEX = new ResourceLocation(MODID, "dynamic/grease_hunger");

    // =========================================================================
    // MOD ITEMS & SOUND REGISTRIES
    // =========================================================================
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    /**
     * Both registers are attached to the mod event bus in the constructor, and the RegistryObject
     * fields below can only be resolved with get() after that registration has run.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    /**
     * Each sound's registry name matches the ResourceLocation it is built from. The four sounds
     * are played by item use, eating, mob eating and the ambient tick sound.
     */
    public static final RegistryObject<SoundEvent> STOMACH_GROWL = SOUNDS.register("stomach.growl",
            () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "stomach.growl")));

    public static final RegistryObject<SoundEvent> STOMACH_RUMBLE = SOUNDS.register("stomach.rumble",
            () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "stomach.rumble")));

    public static final RegistryObject<SoundEvent> STOMACH_GURGLE = SOUNDS.register("stomach.gurgle",
            () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "stomach.gurgle")));

    public static final RegistryObject<SoundEvent> STOMACH_SQUELCH = SOUNDS.register("stomach.squelch",
            () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "stomach.squelch")));

    /**
     * Plays a stomach sound locally at the client player's position.
     */
    public static void playClientStomachSound(Supplier<SoundEvent> soundSupplier, float volume, float pitch) {
        // DistExecutor runs the inner lambda only on the client distribution, so common code on
        // either side may call this method. The nested supplier keeps the client-only Minecraft
        // class out of the calling code on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            Minecraft mc = Minecraft.m_91087_();
            // If either field is null nothing is played, so a call made outside a loaded world
            // does nothing.
            if (mc.f_91074_ != null && mc.f_91073_ != null) {
                mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                        soundSupplier.get(), SoundSource.PLAYERS, volume, pitch, false);
            }
        });
    }

    // =========================================================================
    // MOD ITEM DEFINITIONS
    // =========================================================================
    public static final RegistryObject<Item> STOMACH_EXPANDER = ITEMS.register("stomach_expander",
            () -> new Item(new Item.Properties().m_41487_(16)) {
                @Override
                public @NotNull Component m_7626_(@NotNull ItemStack stack) {
                    // Returns the same fixed string for every stack, whatever its data.
                    return Component.m_237113_("Stomach Expander");
                }

                @Override
                public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
                    ItemStack stack = player.m_21120_(hand);
                    // Only the branch where m_5776_() is false changes the cap and sends the sync
                    // packet. The other branch only plays the local rumble, so the client's cap
                    // changes only when a packet arrives.
                    if (!level.m_5776_()) {
                        float currentMax = getMaxWeight(player);
                        // Each use adds 25 kg on top of the current cap, with no upper bound; for
                        // example, 250 becomes 275 and then 300.
                        float newMax = currentMax + 25.0F;
                        player.getPersistentData().m_128350_(MAX_WEIGHT_KEY, newMax);

                        // Sent after the NBT write so the packet carries the new cap. Without it,
                        // the client's readout and the body shape seen by other players would keep
                        // the old cap.
                        WeightNetwork.syncToClient(player);

                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_11678_, SoundSource.PLAYERS, 1.0F, 0.8F);
                    } else {
                        playClientStomachSound(STOMACH_RUMBLE, 0.5F, 0.7F);
                    }

                    // The stack is shrunk by one on both branches unless f_35937_ is set on
                    // m_150110_().
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }

                    // m_19092_ receives both the stack and the m_5776_() result, so the two sides
                    // report this use differently.
                    return InteractionResultHolder.m_19092_(stack, level.m_5776_());
                }
            });

    /**
     * The deferred registers must be attached to the mod bus during construction so the items and
     * sounds exist before any event touches STOMACH_EXPANDER or the sound fields.
     */
    public ExampleMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(modEventBus);
        SOUNDS.register(modEventBus);

        modEventBus.addListener(this::setup);
        modEventBus.addListener(this::addCreative);

        // Registers this instance on the Forge bus. The static nested subscribers are found
        // through their own annotations instead.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Runs during common setup, so the sync message is registered before any player can join and
     * trigger syncToClient.
     */
    private void setup(final FMLCommonSetupEvent event) {
        WeightNetwork.register();
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Adds the expander to the single tab f_256839_ and leaves every other tab untouched.
        if (event.getTabKey() == CreativeModeTabs.f_256839_) {
            event.accept(STOMACH_EXPANDER);
        }
    }

    // =========================================================================
    // HELPERS & LOGIC METHODS
    // =========================================================================

    /**
     * Gets the player's maximum weight capacity, or the default limit if none is stored.
     */
    public static float getMaxWeight(Player player) {
        CompoundTag nbt = player.getPersistentData();
        // A stored cap is used whenever the key exists, even one a debug command set very low. For
        // example, no key gives 250 and a stored 275 gives 275.
        return nbt.m_128441_(MAX_WEIGHT_KEY) ? nbt.m_128457_(MAX_WEIGHT_KEY) : DEFAULT_MAX_LIMIT;
    }

    /**
     * Damages the player periodically once weight reaches the maximum, and kills them once it
     * exceeds the maximum by 15 kg.
     */
    public static void checkAndApplyOvereatingDeath(Player player) {
        // Returns on the client copy and for a player who fails m_6084_(), so client copies never
        // deal damage and a dead player is not hit again.
        if (player.m_9236_().m_5776_() || !player.m_6084_()) return;

        float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
        float maxWeight = getMaxWeight(player);

        // With the default 250 kg cap, a weight of 249.9 does nothing. From 250 up to just under
        // 265 it deals 1.5 damage on ticks where f_19797_ is a multiple of 20, and at 265 or more
        // it kills.
        if (weight >= maxWeight) {
            DamageSource damageSource = player.m_269291_().m_269341_();

            if (weight >= maxWeight + 15.0F) {
                // The flag is set before the damage so that onLivingDeath can see it when the
                // death event fires and print the custom message. That handler then removes the
                // flag again.
                player.getPersistentData().m_128379_("DiedFromOvereating", true);
                player.m_6469_(damageSource, Float.MAX_VALUE);
                // If the huge damage left the player alive, health is set to 0 and m_6667_ is
                // called directly so this branch always ends the same way, once.
                if (player.m_6084_()) {
                    player.m_21153_(0.0F);
                    player.m_6667_(damageSource);
                }
            } else if (player.f_19797_ % 20 == 0) {
                player.m_6469_(damageSource, 1.5F);
            }
        }
    }

    // =========================================================================
    // NETWORKING DATA SYNCHRONIZER CLASSES
    // =========================================================================
    public static class WeightNetwork {
        /**
         * The channel accepts the other side only when it reports the same version string, so a
         * change to the packet layout needs a new PROTOCOL_VERSION.
         */
        private static final String PROTOCOL_VERSION = "1";
        public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation(MODID, "main"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        public static void register() {
            // Message id 0 is the only message on the channel. The encoder and decoder must agree
            // on the field order, and the handler runs on the main thread.
            CHANNEL.messageBuilder(SyncWeightPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                    .encoder(SyncWeightPacket::encode)
                    .decoder(SyncWeightPacket::decode)
                    .consumerMainThread(SyncWeightPacket::handle)
                    .add();
        }

        /**
         * Sends only from the side where m_5776_() is false. Called on a client copy it does
         * nothing, which lets shared code call it without its own side check.
         */
        public static void syncToClient(Player player) {
            if (!player.m_9236_().m_5776_()) {
                float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
                float maxWeight = getMaxWeight(player);
                int extraHunger = player.getPersistentData().m_128451_("ExtraGreaseHunger");

                LOGGER.debug("[WeightDebug] Syncing to player {}: Weight={}, MaxWeight={}, ExtraHunger={}",
                        player.m_7755_().getString(), weight, maxWeight, extraHunger);

                // TRACKING_ENTITY_AND_SELF delivers the packet to the player and to every client
                // currently tracking them, so other players' renderers can see this player's
                // weight. Only the entity id travels in the packet, not the player object.
                CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                        new SyncWeightPacket(player.m_19879_(), weight, maxWeight, extraHunger));
            }
        }
    }

    /**
     * Immutable carrier for one player's three synced values, plus the entity id the receiving
     * client uses to find that player.
     */
    public static class SyncWeightPacket {
        private final int entityId;
        private final float weight;
        private final float maxWeight;
        private final int extraHunger;

        public SyncWeightPacket(int entityId, float weight, float maxWeight, int extraHunger) {
            this.entityId = entityId;
            this.weight = weight;
            this.maxWeight = maxWeight;
            this.extraHunger = extraHunger;
        }

        /**
         * Writes int, float, float, int in that order. decode must read in exactly the same order,
         * because the buffer holds no field tags.
         */
        public static void encode(SyncWeightPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.entityId);
            buf.writeFloat(msg.weight);
            buf.writeFloat(msg.maxWeight);
            buf.writeInt(msg.extraHunger);
        }

        public static SyncWeightPacket decode(FriendlyByteBuf buf) {
            // Java evaluates constructor arguments from left to right, so the reads happen in the
            // same order encode wrote them.
            return new SyncWeightPacket(buf.readInt(), buf.readFloat(), buf.readFloat(), buf.readInt());
        }

        public static void handle(SyncWeightPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // The body runs later on the main thread through enqueueWork, so it may touch the
            // client level. An id that matches no entity, or matches something that is not a
            // player, is dropped without a trace.
            ctx.get().enqueueWork(() -> {
                if (Minecraft.m_91087_().f_91073_ != null) {
                    Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(msg.entityId);
                    if (entity instanceof Player player) {
                        // All three keys are overwritten, so the client copy mirrors the sender's
                        // last state instead of adding to it.
                        player.getPersistentData().m_128350_(WEIGHT_KEY, msg.weight);
                        player.getPersistentData().m_128350_(MAX_WEIGHT_KEY, msg.maxWeight);
                        player.getPersistentData().m_128405_("ExtraGreaseHunger", msg.extraHunger);

                        LOGGER.debug("[WeightDebug] Received sync packet for entity {}: Weight={}, MaxWeight={}, ExtraHunger={}",
                                msg.entityId, msg.weight, msg.maxWeight, msg.extraHunger);
                    }
                }
            });
            // Marked as handled at once, even though the work itself is still queued.
            ctx.get().setPacketHandled(true);
        }
    }

    // =========================================================================
    // METABOLIC SYSTEM LOGIC & DYNAMIC STATISTIC MODIFIERS
    // =========================================================================
    @Mod.EventBusSubscriber(modid = MODID)
    public static class MetabolicEventHandler {

        /**
         * These fixed UUIDs let onPlayerTick find and remove the previous tick's modifier before
         * adding a new one. They must stay distinct from each other and unchanged between ticks.
         */
        public static final UUID WEIGHT_SPEED_UUID = UUID.fromString("77b3149a-6c2e-4e89-a212-0941d72379d2");
        public static final UUID WEIGHT_HEALTH_UUID = UUID.fromString("88c425ba-7d3f-4f9a-b323-1052e8348a33");

        /**
         * Items matched here count as healthy: eating one subtracts 2 kg instead of adding
         * calories, and its tooltip is the healthy one. This list is checked before the general
         * food rules in both places.
         */
        private static boolean isHealthyVanillaFood(ItemStack stack) {
            return stack.m_150930_(Items.f_42410_)
                    || stack.m_150930_(Items.f_42619_)
                    || stack.m_150930_(Items.f_42575_)
                    || stack.m_150930_(Items.f_42732_)
                    || stack.m_150930_(Items.f_42780_)
                    || stack.m_150930_(Items.f_151079_)
                    || stack.m_150930_(Items.f_42576_)
                    || stack.m_150930_(Items.f_42404_)
                    || stack.m_150930_(Items.f_42577_)
                    || stack.m_150930_(Items.f_42578_);
        }

        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

            // All subcommands hang off one literal that requires m_6761_(2) on the source. Each
            // subcommand acts on the ServerPlayer returned by m_81375_().
            LiteralArgumentBuilder<CommandSourceStack> builder = Commands.m_82127_("weightdebug")
                    .requires(source -> source.m_6761_(2));

            // floatArg(0) makes set accept only values of 0 or more, with no upper bound. A value
            // above the cap triggers damage or death on the next tick through onPlayerTick.
            builder.then(Commands.m_82127_("set")
                    .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0))
                            .executes(ctx -> {
                                ServerPlayer player = ctx.getSource().m_81375_();
                                float val = FloatArgumentType.getFloat(ctx, "value");
                                player.getPersistentData().m_128350_(WEIGHT_KEY, val);
                                WeightNetwork.syncToClient(player);
                                ctx.getSource().m_288197_(() -> Component.m_237113_("§a[Debug] Set weight to: " + val + " kg"), true);
                                return 1;
                            }))
            );

            // add also accepts negative values, and the result is clamped at 0. For example, 10
            // plus -25 stores 0, and the reply shows both the old and the new value.
            builder.then(Commands.m_82127_("add")
                    .then(Commands.m_82129_("value", FloatArgumentType.floatArg())
                            .executes(ctx -> {
                                ServerPlayer player = ctx.getSource().m_81375_();
                                float val = FloatArgumentType.getFloat(ctx, "value");
                                float curr = player.getPersistentData().m_128457_(WEIGHT_KEY);
                                float next = Math.max(0, curr + val);
                                player.getPersistentData().m_128350_(WEIGHT_KEY, next);
                                WeightNetwork.syncToClient(player);
                                ctx.getSource().m_288197_(() -> Component.m_237113_("§a[Debug] Modified weight from " + curr + " to " + next + " kg"), true);
                                return 1;
                            }))
            );

            // floatArg(1) gives setmax a minimum of 1. Setting the cap below the current weight
            // makes the next tick damage or kill the player.
            builder.then(Commands.m_82127_("setmax")
                    .then(Commands.m_82129_("value", FloatArgumentType.floatArg(1))
                            .executes(ctx -> {
                                ServerPlayer player = ctx.getSource().m_81375_();
                                float val = FloatArgumentType.getFloat(ctx, "value");
                                player.getPersistentData().m_128350_(MAX_WEIGHT_KEY, val);
                                WeightNetwork.syncToClient(player);
                                ctx.getSource().m_288197_(() -> Component.m_237113_("§a[Debug] Set Max Weight to: " + val + " kg"), true);
                                return 1;
                            }))
            );

            // Read only: get writes nothing and sends no sync.
            builder.then(Commands.m_82127_("get")
                    .executes(ctx -> {
                        ServerPlayer player = ctx.getSource().m_81375_();
                        float curr = player.getPersistentData().m_128457_(WEIGHT_KEY);
                        float max = ExampleMod.getMaxWeight(player);
                        ctx.getSource().m_288197_(() -> Component.m_237113_("§e[Debug] Weight: " + curr + " / " + max + " kg"), false);
                        return 1;
                    })
            );

            // Restores the same three values that onPlayerClone writes after a death, then syncs
            // them.
            builder.then(Commands.m_82127_("reset")
                    .executes(ctx -> {
                        ServerPlayer player = ctx.getSource().m_81375_();
                        player.getPersistentData().m_128350_(WEIGHT_KEY, 0.0F);
                        player.getPersistentData().m_128350_(MAX_WEIGHT_KEY, DEFAULT_MAX_LIMIT);
                        player.getPersistentData().m_128405_("ExtraGreaseHunger", 0);
                        WeightNetwork.syncToClient(player);
                        ctx.getSource().m_288197_(() -> Component.m_237113_("§a[Debug] Weight parameters reset to defaults!"), true);
                        return 1;
                    })
            );

            dispatcher.register(builder);
        }

        @SubscribeEvent
        public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
            // Off-hand events return at once, so each use is handled at most once even when both
            // hands fire.
            if (event.getHand() != InteractionHand.MAIN_HAND) return;

            Player player = event.getEntity();
            ItemStack stack = event.getItemStack();
            float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);

            // When the stack passes m_41614_() and m_36324_().m_38702_() is at least 20, m_6672_
            // is called for the hand. This runs before the heavy-item check and does not cancel
            // the event.
            if (stack.m_41614_() && player.m_36324_().m_38702_() >= 20) {
                player.m_6672_(event.getHand());
            }

            // The four listed items become edible only at 300 kg or more. onItemTooltip repeats
            // the same list and threshold, so the two must be changed together.
            if (weight >= 300.0F && (stack.m_150930_(Items.f_42329_)
                    || stack.m_150930_(Items.f_42382_)
                    || stack.m_150930_(Items.f_151064_)
                    || stack.m_150930_(Items.f_220216_))) {

                if (!player.m_9236_().m_5776_()) {
                    // Each bite adds a flat 12.5 kg whatever the item; for example, 300 becomes
                    // 312.5.
                    float gainedWeight = 12.5F;
                    player.getPersistentData().m_128350_(WEIGHT_KEY, weight + gainedWeight);
                    WeightNetwork.syncToClient(player);

                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11912_, SoundSource.PLAYERS, 1.2F, 0.4F);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            STOMACH_GROWL.get(), SoundSource.PLAYERS, 1.0F, 0.5F);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12321_, SoundSource.PLAYERS, 1.0F, 0.5F);

                    // The stack is shrunk only here, where m_5776_() is false. The expander item,
                    // by contrast, shrinks on both sides.
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    // Called after the NBT write, so the new weight is the one checked against the
                    // cap.
                    checkAndApplyOvereatingDeath(player);
                } else {
                    playClientStomachSound(STOMACH_GROWL, 1.0F, 0.5F);
                }

                // The swing and the cancel run on both sides, so neither side goes on to the
                // item's normal use.
                player.m_21011_(event.getHand(), true);
                event.setCanceled(true);
            }
        }

        @SubscribeEvent
        public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
            if (event.getHand() != InteractionHand.MAIN_HAND) return;

            Player player = event.getEntity();
            float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);

            // Only living targets that are not players count, and only once the player weighs at
            // least MOB_EAT_THRESHOLD.
            if (weight >= MOB_EAT_THRESHOLD && event.getTarget() instanceof LivingEntity target && !(target instanceof Player)) {
                if (!player.m_9236_().m_5776_()) {
                    // The gain is 15% of the target's m_21233_(), clamped to between 1.5 and 8 kg.
                    // For example, 20 gives 3.0, 4 is raised to 1.5 and 100 is capped at 8.
                    float gainedWeight = Math.min(8.0F, Math.max(1.5F, target.m_21233_() * 0.15F));
                    player.getPersistentData().m_128350_(WEIGHT_KEY, weight + gainedWeight);

                    float currentMax = getMaxWeight(player);
                    // An Enemy target lowers the cap by 2 kg but never below 50, adds an effect
                    // for 100 ticks and deals 8 damage. Any other target raises the cap by 2 kg
                    // with no limit.
                    if (target instanceof Enemy) {
                        player.getPersistentData().m_128350_(MAX_WEIGHT_KEY, Math.max(50.0F, currentMax - 2.0F));
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
                        player.m_6469_(player.m_269291_().m_269264_(), 8.0F);
                    } else {
                        player.getPersistentData().m_128350_(MAX_WEIGHT_KEY, currentMax + 2.0F);
                    }

                    // This one sync covers both the weight write and the cap write, so it must
                    // come after both of them.
                    WeightNetwork.syncToClient(player);

                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11912_, SoundSource.PLAYERS, 1.2F, 0.6F);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            STOMACH_SQUELCH.get(), SoundSource.PLAYERS, 1.2F, 0.4F);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12321_, SoundSource.PLAYERS, 1.0F, 0.4F);

                    // The target is removed after the writes and sounds but before the overeating
                    // check, so a fatal bite still consumes the mob.
                    target.m_146870_();
                    checkAndApplyOvereatingDeath(player);
                } else {
                    playClientStomachSound(STOMACH_SQUELCH, 1.2F, 0.4F);
                }

                player.m_21011_(event.getHand(), true);
                event.setCanceled(true);
            }
        }

        @SubscribeEvent
        public static void onItemTooltip(ItemTooltipEvent event) {
            ItemStack stack = event.getItemStack();
            Player player = event.getEntity();
            // The player may be null here, and the weight then counts as 0, which hides the
            // heavy-item entry.
            float weight = player != null ? player.getPersistentData().m_128457_(WEIGHT_KEY) : 0.0F;

            // The branches are exclusive and checked in order: healthy food, then any other food,
            // then heavy items, then the expander. A healthy item never shows calories.
            if (isHealthyVanillaFood(stack)) {
                event.getToolTip().add(Component.m_237113_("§2Healthy Choice"));
                event.getToolTip().add(Component.m_237113_("§aWeight Loss: §f-2.0 kg"));
            } else if (stack.m_41614_()) {
                FoodProperties food = stack.m_41720_().getFoodProperties(stack, player);
                if (food != null) {
                    // Calories are the m_38744_() value times 65 plus (int)(m_38745_() times 120).
                    // For example, 4 and 0.3 give 260 + 36 = 296 kcal, shown as +3.0 kg (296 /
                    // 100). The formula mirrors onFoodConsumed.
                    int calories = (food.m_38744_() * 65) + (int)(food.m_38745_() * 120.0F);
                    event.getToolTip().add(Component.m_237113_("§6Calories: §f" + calories + " kcal"));
                    event.getToolTip().add(Component.m_237113_("§eWeight Gain: §f+" + String.format("%.1f", calories / 100.0F) + " kg"));
                }
            } else if (weight >= 300.0F && (stack.m_150930_(Items.f_42329_)
                    || stack.m_150930_(Items.f_42382_)
                    || stack.m_150930_(Items.f_151064_)
                    || stack.m_150930_(Items.f_220216_))) {
                event.getToolTip().add(Component.m_237113_("§6Edible (Heavy Weight Threshold Met)"));
                event.getToolTip().add(Component.m_237113_("§eWeight Gain: §f+12.5 kg"));
            } else if (stack.m_150930_(STOMACH_EXPANDER.get())) {
                event.getToolTip().add(Component.m_237113_("§bStomach Expander"));
                event.getToolTip().add(Component.m_237113_("§aIncreases Max Capacity by +25 kg"));
            }
        }

        @SubscribeEvent
        public static void onFoodConsumed(LivingEntityUseItemEvent.Finish event) {
            if (event.getEntity() instanceof Player player) {
                ItemStack stack = event.getItem();
                FoodProperties food = stack.m_41720_().getFoodProperties(stack, player);

                // Requires both m_41472_() and non-null food properties. The properties come from
                // the Forge getFoodProperties overload that receives the player.
                if (stack.m_41720_().m_41472_() && food != null) {
                    if (!player.m_9236_().m_5776_()) {
                        float currentWeight = player.getPersistentData().m_128457_(WEIGHT_KEY);
                        float newWeight;

                        // Healthy items subtract 2 kg, clamped at 0, and never grant extra hunger.
                        if (isHealthyVanillaFood(stack)) {
                            newWeight = Math.max(0, currentWeight - 2.0F);
                        } else {
                            // Uses the same calorie formula as the tooltip, divided by 100, so 296
                            // kcal adds 2.96 kg. The int cast applies only to the second term.
                            float addedWeight = ((food.m_38744_() * 65) + (int)(food.m_38745_() * 120.0F)) / 100.0F;
                            newWeight = currentWeight + addedWeight;

                            // Extra-hunger capacity is 2 points for each full 10 kg above 20 kg:
                            // 45 kg gives floor(2.5) × 2 = 4, and 29.9 kg gives 0. The stored
                            // value grows by m_38744_() but never past that capacity; for example,
                            // 1 + 4 is capped at 4.
                            int extraCapacity = (newWeight >= 20.0F) ? ((int) Math.floor((newWeight - 20.0F) / 10.0F) * 2) : 0;
                            if (extraCapacity > 0) {
                                int currentExtra = player.getPersistentData().m_128451_("ExtraGreaseHunger");
                                player.getPersistentData().m_128405_("ExtraGreaseHunger", Math.min(extraCapacity, currentExtra + food.m_38744_()));
                            }
                        }

                        // The write covers both branches and is followed by the sync and then the
                        // check, so both the packet and the death check see the new weight.
                        player.getPersistentData().m_128350_(WEIGHT_KEY, newWeight);
                        WeightNetwork.syncToClient(player);
                        checkAndApplyOvereatingDeath(player);
                    } else {
                        float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
                        // Client-only gurgle whose pitch drops 0.003 per kg: 100 kg gives 0.7, and
                        // from 200 kg the pitch stays at the 0.4 floor. The weight here is the
                        // last synced value, which may not yet include this meal.
                        playClientStomachSound(STOMACH_GURGLE, 0.6F, Math.max(0.4F, 1.0F - (weight * 0.003F)));
                    }
                }
            }
        }

        @SubscribeEvent
        public static void onLivingDeath(LivingDeathEvent event) {
            if (event.getEntity() instanceof Player player) {
                // Reads the flag set by checkAndApplyOvereatingDeath, so any other death of a
                // player leaves the chat untouched. The broadcast is skipped when m_20194_() is
                // null, but the flag is still removed, so a later ordinary death is not reported
                // as overeating.
                if (!player.m_9236_().m_5776_() && player.getPersistentData().m_128471_("DiedFromOvereating")) {
                    Component deathMsg = Component.m_237113_("§c" + player.m_5446_().getString() + " suffered fatal gastric rupture from overeating");
                    if (player.m_20194_() != null) {
                        player.m_20194_().m_6846_().m_240416_(deathMsg, false);
                    }
                    player.getPersistentData().m_128473_("DiedFromOvereating");
                }
            }
        }

        @SubscribeEvent
        public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
            Player player = event.getEntity();
            if (!player.m_9236_().m_5776_()) {
                float currentWeight = player.getPersistentData().m_128457_(WEIGHT_KEY);
                // Waking lowers the weight by 5 kg, clamped at 0, so 3 kg becomes 0. At exactly 0
                // nothing is written, synced or shown.
                if (currentWeight > 0) {
                    float newWeight = Math.max(0, currentWeight - 5.0F);
                    player.getPersistentData().m_128350_(WEIGHT_KEY, newWeight);
                    WeightNetwork.syncToClient(player);
                    player.m_5661_(Component.m_237113_("§aYou burned calories overnight!"), true);
                }
            }
        }

        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            // Runs once per tick in the END phase on both sides. The first block runs only where
            // m_5776_() is false, while the sprint and jump handling run on both sides using each
            // side's own copy of the weight.
            if (event.phase != TickEvent.Phase.END) return;
            Player player = event.player;
            float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);

            if (!player.m_9236_().m_5776_()) {
                // While m_38702_() is 0 or less, 0.5 kg is burned every 40 ticks. The local weight
                // variable is updated too, so every later check in this tick uses the reduced
                // value.
                if (player.m_36324_().m_38702_() <= 0 && player.f_19797_ % 40 == 0 && weight > 0) {
                    float newWeight = Math.max(0, weight - 0.5F);
                    player.getPersistentData().m_128350_(WEIGHT_KEY, newWeight);
                    WeightNetwork.syncToClient(player);
                    weight = newWeight;
                }

                // Because this call happens on every tick, the periodic damage applies even when
                // nothing else changes the weight.
                checkAndApplyOvereatingDeath(player);

                // At 80 kg or more, the CHEST and LEGS slots are checked once every 20 ticks, and
                // checkAndPopArmor moves out anything worn there.
                if (weight >= 80.0F && player.f_19797_ % 20 == 0) {
                    checkAndPopArmor(player, EquipmentSlot.CHEST);
                    checkAndPopArmor(player, EquipmentSlot.LEGS);
                }

                // Adding the entity id staggers the 300-tick timer per player, so nearby players
                // do not all play a sound on the same tick. The pitch falls 0.002 per kg to a 0.4
                // floor, so 100 kg gives 0.6.
                if (weight > 15.0F && (player.f_19797_ + player.m_19879_()) % 300 == 0) {
                    SoundEvent[] stomachSounds = {STOMACH_RUMBLE.get(), STOMACH_GURGLE.get(), STOMACH_GROWL.get(), STOMACH_SQUELCH.get()};
                    SoundEvent ambientSound = stomachSounds[player.m_217043_().m_188503_(stomachSounds.length)];
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ambientSound,
                            SoundSource.PLAYERS, 1.0F, Math.max(0.4F, 0.8F - (weight * 0.002F)));
                }

                // A heavy footstep plays every 8 ticks above 80 kg while m_20096_() is true and
                // the f_267362_ speed exceeds 0.15. The volume is 0.002 per kg capped at 0.6, so
                // 100 kg gives 0.2.
                if (weight > 80.0F && player.m_20096_() && player.f_267362_.m_267731_() > 0.15F && player.f_19797_ % 8 == 0) {
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11670_, SoundSource.PLAYERS, Math.min(0.6F, weight * 0.002F), 0.4F);
                }

                AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
                if (speedAttr != null) {
                    // The old modifier is removed on every tick before the new one is added, so
                    // the value always matches the current weight and none is left at 5 kg or
                    // less.
                    speedAttr.m_22120_(WEIGHT_SPEED_UUID);
                    if (weight > 5.0F) {
                        // Speed drops by 0.0004 per kg above 5, capped at -0.06. For example, 105
                        // kg gives -0.04, and 155 kg or more gives -0.06.
                        double slowdown = Math.max(-0.06, -((weight - 5.0F) * 0.0004));
                        speedAttr.m_22118_(new AttributeModifier(WEIGHT_SPEED_UUID, "heavyweight", slowdown, AttributeModifier.Operation.ADDITION));
                    }
                }

                AttributeInstance healthAttr = player.m_21051_(Attributes.f_22276_);
                if (healthAttr != null) {
                    healthAttr.m_22120_(WEIGHT_HEALTH_UUID);
                    if (weight >= 60.0F) {
                        // Adds 2 health for each full 10 kg above 50, and 60 kg is the first
                        // weight where this is non-zero: 60 gives 2, 75 gives 4 and 100 gives 10.
                        // The HUD uses the same formula to decide how many hearts to draw over.
                        double extraHealth = Math.floor((weight - 50.0F) / 10.0F) * 2.0;
                        healthAttr.m_22118_(new AttributeModifier(WEIGHT_HEALTH_UUID, "grease_health", extraHealth, AttributeModifier.Operation.ADDITION));
                    }
                }

                // Same capacity formula as onFoodConsumed. Any stored extra above it is trimmed
                // here, which matters when the weight has dropped since the extra was earned.
                int extraCapacity = (weight >= 20.0F) ? ((int) Math.floor((weight - 20.0F) / 10.0F) * 2) : 0;
                int currentExtra = player.getPersistentData().m_128451_("ExtraGreaseHunger");

                if (currentExtra > extraCapacity) {
                    currentExtra = extraCapacity;
                    player.getPersistentData().m_128405_("ExtraGreaseHunger", currentExtra);
                }

                // The reserve tops m_38702_() up to 20. For example, at 17 with 5 stored, 3 points
                // are moved and 2 remain.
                if (currentExtra > 0 && player.m_36324_().m_38702_() < 20) {
                    int amountToRestore = Math.min(20 - player.m_36324_().m_38702_(), currentExtra);
                    player.m_36324_().m_38705_(player.m_36324_().m_38702_() + amountToRestore);
                    player.getPersistentData().m_128405_("ExtraGreaseHunger", currentExtra - amountToRestore);
                    WeightNetwork.syncToClient(player);
                }
            }

            // While sprinting above 20 kg, the reserve pays one point every 20 ticks, and only the
            // m_5776_()-false side writes and syncs that change. At 0, m_6858_(false) is called on
            // both sides, and the message is shown every 40 ticks only on the side where m_5776_()
            // is true.
            if (weight > 20.0F && player.m_20142_()) {
                int currentExtra = player.getPersistentData().m_128451_("ExtraGreaseHunger");
                if (currentExtra > 0) {
                    if (!player.m_9236_().m_5776_()) {
                        if (player.f_19797_ % 20 == 0) {
                            player.getPersistentData().m_128405_("ExtraGreaseHunger", currentExtra - 1);
                            WeightNetwork.syncToClient(player);
                        }
                    }
                } else {
                    player.m_6858_(false);
                    if (player.m_9236_().m_5776_()) {
                        if (player.f_19797_ % 40 == 0) {
                            player.m_5661_(Component.m_237113_("§cOut of grease energy! Eat high-calorie food to sprint."), true);
                        }
                    }
                }
            }

            // Above 35 kg, upward velocity while m_20096_() is true is cut to 35% on both sides;
            // for example, 0.42 becomes 0.147.
            if (weight > 35.0F && player.m_20096_() && player.m_20184_().f_82480_ > 0.0) {
                player.m_20334_(player.m_20184_().f_82479_, player.m_20184_().f_82480_ * 0.35, player.m_20184_().f_82481_);
            }
        }

        private static void checkAndPopArmor(Player player, EquipmentSlot slot) {
            // Empty slots are left alone. The slot is cleared before the stack is offered back, so
            // the same stack is never both worn and in the inventory, and if m_36054_ on
            // m_150109_() returns false the stack goes to m_36176_ instead.
            ItemStack armorStack = player.m_6844_(slot);
            if (!armorStack.m_41619_()) {
                player.m_8061_(slot, ItemStack.f_41583_);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12033_, SoundSource.PLAYERS, 1.0F, 0.8F);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11675_, SoundSource.PLAYERS, 1.0F, 1.2F);
                if (!player.m_150109_().m_36054_(armorStack)) {
                    player.m_36176_(armorStack, true);
                }
            }
        }

        @SubscribeEvent
        public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
            // Syncs at once so the HUD starts from the stored values. Then, if a recipe exists
            // under examplemod:stomach_expander, it is passed to m_7281_; if there is no such
            // recipe, nothing happens.
            WeightNetwork.syncToClient(event.getEntity());
            if (event.getEntity() instanceof ServerPlayer serverPlayer) {
                if (serverPlayer.m_20194_() != null) {
                    serverPlayer.m_20194_().m_129894_().m_44043_(new ResourceLocation(MODID, "stomach_expander"))
                            .ifPresent(recipe -> serverPlayer.m_7281_(Collections.singletonList(recipe)));
                }
            }
        }

        @SubscribeEvent
        public static void onStartTracking(PlayerEvent.StartTracking event) {
            // When a client starts tracking another player, that player's values are sent again so
            // the newcomer can draw the right shape. Since the packet also goes to every tracker,
            // the others receive a duplicate.
            if (event.getTarget() instanceof Player target) {
                WeightNetwork.syncToClient(target);
            }
        }

        @SubscribeEvent
        public static void onPlayerClone(PlayerEvent.Clone event) {
            // After a death, the new entity starts with zero weight, the default cap and no extra
            // hunger. Otherwise the three values are copied only if the old entity had a weight
            // key at all, and the cap goes through getMaxWeight so an absent cap becomes 250.
            if (event.isWasDeath()) {
                event.getEntity().getPersistentData().m_128350_(WEIGHT_KEY, 0.0F);
                event.getEntity().getPersistentData().m_128350_(MAX_WEIGHT_KEY, DEFAULT_MAX_LIMIT);
                event.getEntity().getPersistentData().m_128405_("ExtraGreaseHunger", 0);
            } else {
                CompoundTag oldNbt = event.getOriginal().getPersistentData();
                if (oldNbt.m_128441_(WEIGHT_KEY)) {
                    event.getEntity().getPersistentData().m_128350_(WEIGHT_KEY, oldNbt.m_128457_(WEIGHT_KEY));
                    event.getEntity().getPersistentData().m_128350_(MAX_WEIGHT_KEY, getMaxWeight(event.getOriginal()));
                    event.getEntity().getPersistentData().m_128405_("ExtraGreaseHunger", oldNbt.m_128451_("ExtraGreaseHunger"));
                }
            }
            // The new entity replaces the old one, so its values have to be sent again. The client
            // makes its new player only after this, so onPlayerRespawn sends them once more.
            WeightNetwork.syncToClient(event.getEntity());
        }

        @SubscribeEvent
        public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
            WeightNetwork.syncToClient(event.getEntity());
        }

        @SubscribeEvent
        public static void onBlockBreak(BlockEvent.BreakEvent event) {
            Player player = event.getPlayer();
            // Breaks by a player passing m_7500_() are ignored. Every tenth counted break removes
            // 1.5 kg, clamped at 0 (1 kg becomes 0), and the counter restarts at 0 even when the
            // weight was already 0.
            if (!player.m_9236_().m_5776_() && !player.m_7500_()) {
                CompoundTag nbt = player.getPersistentData();
                int blocksBroken = nbt.m_128451_("BlocksBrokenCounter") + 1;

                if (blocksBroken >= 10) {
                    float weight = nbt.m_128457_(WEIGHT_KEY);
                    if (weight > 0) {
                        float newWeight = Math.max(0, weight - 1.5F);
                        nbt.m_128350_(WEIGHT_KEY, newWeight);
                        LOGGER.debug("[WeightDebug] 10 blocks broken by {}. Weight reduced to: {}", player.m_7755_().getString(), newWeight);
                        WeightNetwork.syncToClient(player);
                    }
                    nbt.m_128405_("BlocksBrokenCounter", 0);
                } else {
                    nbt.m_128405_("BlocksBrokenCounter", blocksBroken);
                }
            }
        }
    }

    // =========================================================================
    // CLIENT ONLY RENDERERS & LAYER PIPELINE
    // =========================================================================
    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Queued with enqueueWork so that generateGreaseTextures runs on the main thread and
            // not on the parallel setup thread.
            event.enqueueWork(ClientHudHandler::generateGreaseTextures);
        }

        @SubscribeEvent
        public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
            // The belly layer is added once to each player renderer variant that getSkins reports,
            // and a null renderer is skipped.
            for (String skinType : event.getSkins()) {
                PlayerRenderer renderer = event.getSkin(skinType);
                if (renderer != null) {
                    renderer.m_115326_(new BellyRenderLayer(renderer));
                }
            }
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientPlayerRenderHandler {

        @SubscribeEvent
        public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
            // Runs before every render of any player, local or remote, using that player's synced
            // weight. Changes to the pose stack here affect the whole player render, not only the
            // belly.
            Player player = event.getEntity();
            float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
            // Adding the partial tick to f_19797_ gives the sine waves below a time value that
            // moves smoothly between ticks.
            float ageInTicks = event.getPartialTick() + player.f_19797_;

            PoseStack poseStack = event.getPoseStack();
            PlayerModel<AbstractClientPlayer> model = event.getRenderer().m_7200_();

            // Above 250 kg the whole model is scaled. For example, 375 kg gives 1.5 on X and Z and
            // 1.35 on Y, and the X and Z scale reaches its 2.2 limit at 550 kg.
            if (weight > 250.0F) {
                float excessScale = 1.0F + Math.min(1.2F, (weight - 250.0F) / 250.0F);
                poseStack.m_85841_(excessScale, Math.max(0.85F, excessScale * 0.9F), excessScale);
            }

            if (weight > 15.0F) {
                // weightFactor rises linearly from 0 at 15 kg to 1 at 115 kg (65 kg gives 0.5) and
                // scales every effect in this block.
                float weightFactor = Math.min(1.0F, (weight - 15.0F) / 100.0F);
                float walkAnimSpeed = player.f_267362_.m_267731_();
                float walkAnimPos = player.f_267362_.m_267590_(event.getPartialTick());

                // The waddle applies only when the f_267362_ speed exceeds 0.05. The roll mixes
                // two sine waves, the second at twice the frequency. The bounce uses the absolute
                // value of the first wave, so it only moves the model down.
                if (walkAnimSpeed > 0.05F) {
                    float primaryWaddle = (float) Math.sin(walkAnimPos * 0.85F);
                    float secondaryWaddle = (float) Math.sin(walkAnimPos * 1.7F);
                    float waddleRoll = (primaryWaddle * 0.26F + secondaryWaddle * 0.06F) * walkAnimSpeed * weightFactor;
                    poseStack.m_252781_(Axis.f_252403_.m_252961_(waddleRoll));

                    float bounceY = (float) Math.abs(Math.sin(walkAnimPos * 0.85F)) * walkAnimSpeed * 0.11F * weightFactor;
                    poseStack.m_252880_(0.0F, -bounceY, 0.0F);
                }

                // This breathing bob applies even while standing still.
                float idleBreathe = (float) Math.sin(ageInTicks * 0.08F) * 0.025F * weightFactor +
                        (float) Math.sin(ageInTicks * 0.32F) * 0.005F * weightFactor;
                poseStack.m_252880_(0.0F, idleBreathe, 0.0F);

                // The arm spread grows from 0.18 to 0.60 as weightFactor goes from 0 to 1, giving
                // 0.39 at 65 kg. It is added on one arm and subtracted on the other, so the two
                // arms move as mirror images.
                float armSpread = 0.18F + 0.42F * weightFactor;
                model.f_102811_.f_104205_ += armSpread;
                model.f_102812_.f_104205_ -= armSpread;

                if (walkAnimSpeed > 0.05F) {
                    model.f_102811_.f_104203_ += (float) Math.cos(walkAnimPos * 0.85F) * 0.25F * weightFactor;
                    model.f_102812_.f_104203_ -= (float) Math.cos(walkAnimPos * 0.85F) * 0.25F * weightFactor;
                }
            }

            // When m_38702_() is 6 or less, fixed arm angles are assigned after the weight
            // effects, so they replace the waddle's arm changes instead of adding to them.
            boolean isHungry = player.m_36324_().m_38702_() <= 6;
            if (isHungry) {
                float shiverX = (float) Math.sin(ageInTicks * 1.8F) * 0.012F;
                float shiverZ = (float) Math.cos(ageInTicks * 2.1F) * 0.012F;
                poseStack.m_252880_(shiverX, 0.0F, shiverZ);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(7.0F));

                model.f_102811_.f_104203_ = -0.75F;
                model.f_102811_.f_104204_ = -0.35F;
                model.f_102811_.f_104205_ = 0.15F;
                model.f_102812_.f_104203_ = -0.75F;
                model.f_102812_.f_104204_ = 0.35F;
                model.f_102812_.f_104205_ = -0.15F;
            }
        }
    }

    /**
     * Draws a 16 by 16 grid of quads as a dome in front of the torso, textured from the skin or
     * the chest armor, on every render of a player heavier than 5 kg.
     */
    public static class BellyRenderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
        public BellyRenderLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
            super(parent);
        }

        @Override
        public void m_6494_(@NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight,
                            @NotNull AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
            // Nothing is drawn at 5 kg or less, or when m_20145_() is true.
            if (weight <= 5.0F || player.m_20145_()) return;

            // m_85836_ here pairs with m_85849_ at the end, so the transform added by m_104299_
            // does not carry over into later layers.
            poseStack.m_85836_();

            PlayerModel<AbstractClientPlayer> model = this.m_117386_();
            model.f_102810_.m_104299_(poseStack);

            float totalTicks = ageInTicks + partialTick;

            float breath = (float) Math.sin(totalTicks * 0.09F) * 0.005F + (float) Math.sin(totalTicks * 0.27F) * 0.0015F;
            // The jiggle scales with limbSwingAmount, so it vanishes when the player stands still.
            // jiggleY shifts the patch vertically, and jiggleZ is folded into its depth.
            float jiggleY = (float) Math.cos(limbSwing * 0.85F) * limbSwingAmount * 0.018F;
            float jiggleZ = (float) Math.sin(limbSwing * 1.7F) * limbSwingAmount * 0.022F;

            // The rumble is added only above 15 kg.
            float rumble = (weight > 15.0F) ? (float) (Math.sin(totalTicks * 0.45F) * 0.006f + Math.cos(totalTicks * 0.85F) * 0.003f) : 0;

            // growth is 0 at 5 kg and 1 at 100 kg, with no upper clamp: 52.5 kg gives 0.5 and 195
            // kg gives 2.
            float growth = (weight - 5.0F) / 95.0F;

            ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);
            boolean hasArmor = !chestStack.m_41619_();

            ResourceLocation textureLoc;
            float baseZ;
            boolean is64x32 = false;

            // An ArmorItem with a resolved texture sets is64x32 and uses the -0.138 base. A chest
            // item that is not an ArmorItem uses the skin and the -0.1255 base, but hasArmor is
            // still true, so the navel is skipped.
            if (hasArmor && chestStack.m_41720_() instanceof ArmorItem) {
                textureLoc = getArmorTextureLocation(chestStack, player, EquipmentSlot.CHEST);
                // If no location comes back, the skin is used, but the armor base offset of -0.138
                // is kept.
                if (textureLoc == null) {
                    textureLoc = player.m_108560_();
                } else {
                    is64x32 = true;
                }
                baseZ = -0.138F;
            } else {
                textureLoc = player.m_108560_();
                baseZ = -0.1255F;
            }

            // Every quad of the belly goes into the one buffer obtained for the render type that
            // m_110458_ builds from the chosen texture.
            VertexConsumer builder = buffer.m_6299_(RenderType.m_110458_(textureLoc));
            renderEnhancedBelly(builder, poseStack.m_85850_(), growth, breath + jiggleZ + rumble, jiggleY, packedLight, baseZ, hasArmor, is64x32);

            poseStack.m_85849_();
        }

        @Nullable
        private static ResourceLocation getArmorTextureLocation(ItemStack stack, Entity entity, EquipmentSlot slot) {
            // Forge's getArmorTexture is asked first, with null as the last argument, and a
            // non-null result is used as it is. Otherwise the material name is parsed by m_135820_
            // and becomes textures/models/armor/<path>_layer_1.png in its namespace, or in
            // minecraft with the raw name if parsing yields null. Null is returned only for a
            // stack that is not an ArmorItem.
            if (stack.m_41720_() instanceof ArmorItem armorItem) {
                String customTex = stack.m_41720_().getArmorTexture(stack, entity, slot, null);
                if (customTex != null) {
                    return new ResourceLocation(customTex);
                }

                String materialName = armorItem.m_40401_().m_6082_();
                var res = ResourceLocation.m_135820_(materialName);
                if (res != null) {
                    return new ResourceLocation(res.m_135827_(), "textures/models/armor/" + res.m_135815_() + "_layer_1.png");
                }
                return new ResourceLocation("minecraft", "textures/models/armor/" + materialName + "_layer_1.png");
            }
            return null;
        }

        /**
         * Builds the patch in the current pose: x runs from -0.25 to 0.25 and y from 0.25 to 0.75,
         * both shifted by yOffsetAnim. Each grid corner is moved away from baseZ by the dome
         * height times maxZDepth and moved back by the navel indent.
         */
        private void renderEnhancedBelly(VertexConsumer builder, PoseStack.Pose pose, float growth, float depthAnim, float yOffsetAnim, int light, float baseZ, boolean hasArmor, boolean is64x32) {
            int rows = 16;
            int cols = 16;

            // maxZDepth is the peak of the dome: 0.02, plus 0.11 per unit of growth, plus the
            // animated offset. Growth 1 gives 0.13 before animation.
            float maxZDepth = 0.02F + (growth * 0.11F) + depthAnim;
            float yTop = 0.25F + yOffsetAnim;
            float yBottom = 0.75F + yOffsetAnim;
            float width = 0.25F;

            // Vertical UVs are divided by 32 for an armor texture and by 64 for a skin, while
            // horizontal UVs are always divided by 64.
            float texH = is64x32 ? 32.0F : 64.0F;

            // The navel sits 65% of the way down the patch; with no offset this is 0.25 + 0.5 ×
            // 0.65 = 0.575.
            float navelYCenter = yTop + (yBottom - yTop) * 0.65F;
            float baseU = 20.0F;
            float baseV = 20.0F;

            for (int r = 0; r < rows; r++) {
                float vFrac1 = (float) r / rows;
                float vFrac2 = (float) (r + 1) / rows;
                float y1 = yTop + vFrac1 * (yBottom - yTop);
                float y2 = yTop + vFrac2 * (yBottom - yTop);

                for (int c = 0; c < cols; c++) {
                    float uFrac1 = (float) c / cols;
                    float uFrac2 = (float) (c + 1) / cols;

                    float sphere1_1 = getSphericalDepth(uFrac1, vFrac1);
                    float sphere2_1 = getSphericalDepth(uFrac2, vFrac1);
                    float sphere2_2 = getSphericalDepth(uFrac2, vFrac2);
                    float sphere1_2 = getSphericalDepth(uFrac1, vFrac2);

                    float x1 = (uFrac1 - 0.5f) * width * 2.0f;
                    float x2 = (uFrac2 - 0.5f) * width * 2.0f;

                    // U spans pixels 20 to 28 and V spans pixels 20 to 32 of the texture, so the
                    // grid covers an 8 by 12 pixel area.
                    float u1 = (baseU + uFrac1 * 8.0f) / 64.0f;
                    float u2 = (baseU + uFrac2 * 8.0f) / 64.0f;
                    float v1 = (baseV + vFrac1 * 12.0f) / texH;
                    float v2 = (baseV + vFrac2 * 12.0f) / texH;

                    // Subtracting makes Z more negative as the dome height and maxZDepth grow. A
                    // corner whose dome value is 0 stays exactly at baseZ, so the patch edges stay
                    // on the base plane.
                    float z1_1 = baseZ - sphere1_1 * maxZDepth;
                    float z2_1 = baseZ - sphere2_1 * maxZDepth;
                    float z2_2 = baseZ - sphere2_2 * maxZDepth;
                    float z1_2 = baseZ - sphere1_2 * maxZDepth;

                    NavelData n1_1 = getNavelData(x1, y1, navelYCenter, hasArmor);
                    NavelData n2_1 = getNavelData(x2, y1, navelYCenter, hasArmor);
                    NavelData n2_2 = getNavelData(x2, y2, navelYCenter, hasArmor);
                    NavelData n1_2 = getNavelData(x1, y2, navelYCenter, hasArmor);

                    // The navel indent is added back, pulling those corners toward baseZ.
                    z1_1 += n1_1.indent;
                    z2_1 += n2_1.indent;
                    z2_2 += n2_2.indent;
                    z1_2 += n1_2.indent;

                    // The normals lean up to 0.2 in X and Y away from the centre around a -1 Z
                    // component and are normalized in addVertex. A corner starts as (-0.2, -0.2,
                    // -1).
                    float nx1 = (uFrac1 - 0.5f) * 0.4f;
                    float nx2 = (uFrac2 - 0.5f) * 0.4f;
                    float ny1 = (vFrac1 - 0.5f) * 0.4f;
                    float ny2 = (vFrac2 - 0.5f) * 0.4f;
                    float nz = -1.0f;

                    emitQuad(builder, pose, light,
                            x1, y1, z1_1, u1, v1, nx1, ny1, nz, n1_1.color,
                            x2, y1, z2_1, u2, v1, nx2, ny1, nz, n2_1.color,
                            x2, y2, z2_2, u2, v2, nx2, ny2, nz, n2_2.color,
                            x1, y2, z1_2, u1, v2, nx1, ny2, nz, n1_2.color);
                }
            }
        }

        private float getSphericalDepth(float u, float v) {
            // Maps the grid onto a unit hemisphere. The centre (0.5, 0.5) gives 1, and edge
            // midpoints and anything outside the inscribed circle give 0; for example, (0.75, 0.5)
            // gives sqrt(0.75) ≈ 0.866.
            float dx = (u - 0.5f) * 2.0f;
            float dy = (v - 0.5f) * 2.0f;
            float distSq = dx * dx + dy * dy;
            if (distSq >= 1.0f) return 0.0f;
            return (float) Math.sqrt(1.0f - distSq);
        }

        /**
         * Per-corner navel indent and vertex color.
         */
        private record NavelData(float indent, int color) {}

        private NavelData getNavelData(float x, float y, float navelYCenter, boolean hasArmor) {
            // With anything in the chest slot the navel is skipped, giving no indent and white.
            if (hasArmor) {
                return new NavelData(0.0f, 0xFFFFFF);
            }

            // The navel is a circle of radius 0.045 around (0, navelYCenter). At its centre the
            // indent is 0.035 and the shade is (int)(255 × 0.35) = 89, and both ease out until, at
            // the rim, the indent is 0 and the shade is 255.
            float dx = x / 0.045f;
            float dy = (y - navelYCenter) / 0.045f;
            float distSq = dx * dx + dy * dy;

            if (distSq < 1.0f) {
                float factor = (1.0f - distSq);
                float indent = factor * factor * 0.035f;
                int shade = (int)(255 * (0.35f + 0.65f * distSq));
                int color = (shade << 16) | (shade << 8) | shade;
                return new NavelData(indent, color);
            }
            return new NavelData(0.0f, 0xFFFFFF);
        }

        /**
         * Emits the four corners in the order the caller passes them, (x1, y1), (x2, y1), (x2,
         * y2), (x1, y2), so every cell has the same winding.
         */
        private void emitQuad(VertexConsumer builder, PoseStack.Pose pose, int light,
                              float x1, float y1, float z1, float u1, float v1, float nx1, float ny1, float nz1, int color1,
                              float x2, float y2, float z2, float u2, float v2, float nx2, float ny2, float nz2, int color2,
                              float x3, float y3, float z3, float u3, float v3, float nx3, float ny3, float nz3, int color3,
                              float x4, float y4, float z4, float u4, float v4, float nx4, float ny4, float nz4, int color4) {

            addVertex(builder, pose, light, x1, y1, z1, u1, v1, nx1, ny1, nz1, color1);
            addVertex(builder, pose, light, x2, y2, z2, u2, v1, nx2, ny1, nz2, color2);
            addVertex(builder, pose, light, x3, y3, z3, u3, v3, nx3, ny3, nz3, color3);
            addVertex(builder, pose, light, x4, y4, z4, u1, v3, nx4, ny4, nz4, color4);
        }

        private void addVertex(VertexConsumer builder, PoseStack.Pose pose, int light, float x, float y, float z, float u, float v, float nx, float ny, float nz, int rgb) {
            // The normal is normalized here, and a near-zero vector falls back to (0, 0, -1). For
            // example, (-0.2, -0.2, -1) has length ≈ 1.039 and becomes ≈ (-0.192, -0.192, -0.962).
            float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
            if (len > 0.0001f) {
                nx /= len;
                ny /= len;
                nz /= len;
            } else {
                nx = 0.0f;
                ny = 0.0f;
                nz = -1.0f;
            }

            // The packed color is split into 8-bit channels and written with full alpha.
            int r = (rgb >> 16) & 0xFF;
            int g = (rgb >> 8) & 0xFF;
            int b = rgb & 0xFF;

            // The position and the normal take the matrix and the normal matrix from the same
            // pose, so the belly follows whatever transform the layer applied.
            builder.m_252986_(pose.m_252922_(), x, y, z)
                    .m_6122_(r, g, b, 255)
                    .m_7421_(u, v)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_252939_(pose.m_252943_(), nx, ny, nz)
                    .m_5752_();
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientHudHandler {

        /**
         * Builds two 18 by 9 images from the integer tables, with the full icon in columns 0 to 8
         * and the half icon in columns 9 to 17, and registers them under the two texture names.
         */
        public static void generateGreaseTextures() {
            NativeImage heartImage = new NativeImage(18, 9, true);
            // The table entries choose among these four colors, and transparent is 0.
            int transparent = 0, outline = 0xFF001122, fill = 0xFF4AC2F5, shine = 0xFFFFFFFF;

            int[][] fullHeart = {
                    {0, 0, 1, 1, 0, 1, 1, 0, 0},
                    {0, 1, 2, 2, 1, 2, 2, 1, 0},
                    {1, 2, 2, 2, 2, 2, 2, 2, 1},
                    {1, 2, 3, 2, 2, 2, 2, 2, 1},
                    {1, 2, 2, 2, 2, 2, 2, 2, 1},
                    {0, 1, 2, 2, 2, 2, 2, 1, 0},
                    {0, 0, 1, 2, 2, 2, 1, 0, 0},
                    {0, 0, 0, 1, 2, 1, 0, 0, 0},
                    {0, 0, 0, 0, 1, 0, 0, 0, 0}
            };

            int[][] halfHeart = {
                    {0, 0, 1, 1, 0, 0, 0, 0, 0},
                    {0, 1, 2, 2, 1, 0, 0, 0, 0},
                    {1, 2, 2, 2, 2, 1, 0, 0, 0},
                    {1, 2, 3, 2, 2, 1, 0, 0, 0},
                    {1, 2, 2, 2, 2, 1, 0, 0, 0},
                    {0, 1, 2, 2, 2, 1, 0, 0, 0},
                    {0, 0, 1, 2, 2, 1, 0, 0, 0},
                    {0, 0, 0, 1, 2, 1, 0, 0, 0},
                    {0, 0, 0, 0, 1, 0, 0, 0, 0}
            };

            for (int y = 0; y < 9; y++) {
                for (int x = 0; x < 9; x++) {
                    int pxF = fullHeart[y][x];
                    // Table entries 1–3 map to outline, fill and shine, and anything else is
                    // transparent.
                    heartImage.m_84988_(x, y, pxF == 1 ? outline : (pxF == 2 ? fill : (pxF == 3 ? shine : transparent)));
                    int pxH = halfHeart[y][x];
                    heartImage.m_84988_(x + 9, y, pxH == 1 ? outline : (pxH == 2 ? fill : (pxH == 3 ? shine : transparent)));
                }
            }
            // Registering under GREASE_HEARTS_TEX is what lets onRenderGuiOverlay draw this image
            // by name.
            Minecraft.m_91087_().m_91097_().m_118495_(GREASE_HEARTS_TEX, new DynamicTexture(heartImage));

            NativeImage hungerImage = new NativeImage(18, 9, true);
            int[][] fullShank = {
                    {0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 0, 1, 1, 1, 0, 0},
                    {0, 0, 0, 1, 2, 2, 3, 1, 0},
                    {0, 0, 1, 2, 2, 2, 2, 1, 0},
                    {0, 1, 2, 2, 2, 2, 1, 0, 0},
                    {0, 1, 2, 2, 2, 1, 0, 0, 0},
                    {0, 1, 2, 2, 1, 0, 0, 0, 0},
                    {0, 0, 1, 1, 0, 0, 0, 0, 0},
                    {0, 0, 0, 0, 0, 0, 0, 0, 0}
            };

            int[][] halfShank = {
                    {0, 0, 0, 0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 0, 1, 1, 1, 0, 0},
                    {0, 0, 0, 1, 2, 2, 3, 1, 0},
                    {0, 0, 0, 1, 2, 2, 2, 1, 0},
                    {0, 0, 0, 1, 2, 2, 1, 0, 0},
                    {0, 0, 0, 1, 2, 1, 0, 0, 0},
                    {0, 0, 0, 1, 2, 1, 0, 0, 0},
                    {0, 0, 0, 1, 1, 0, 0, 0, 0},
                    {0, 0, 0, 0, 0, 0, 0, 0, 0}
            };

            // Same color mapping as the heart loop, applied to the shank tables.
            for (int y = 0; y < 9; y++) {
                for (int x = 0; x < 9; x++) {
                    int pxF = fullShank[y][x];
                    hungerImage.m_84988_(x, y, pxF == 1 ? outline : (pxF == 2 ? fill : (pxF == 3 ? shine : transparent)));
                    int pxH = halfShank[y][x];
                    hungerImage.m_84988_(x + 9, y, pxH == 1 ? outline : (pxH == 2 ? fill : (pxH == 3 ? shine : transparent)));
                }
            }
            Minecraft.m_91087_().m_91097_().m_118495_(GREASE_HUNGER_TEX, new DynamicTexture(hungerImage));
        }

        @SubscribeEvent
        public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer localPlayer = mc.f_91074_;
            // Runs after each vanilla overlay, and the overlay id picks which block applies, so
            // each block draws on top of the matching vanilla element.
            if (localPlayer == null) return;

            float weight = localPlayer.getPersistentData().m_128457_(WEIGHT_KEY);

            if (event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) {
                // Hearts are drawn over only when the player fails both m_7500_() and m_5833_()
                // and weighs at least 60 kg, the weight at which onPlayerTick starts adding
                // health.
                if (!localPlayer.m_7500_() && !localPlayer.m_5833_() && weight >= 60.0F) {
                    GuiGraphics graphics = event.getGuiGraphics();
                    int left = event.getWindow().m_85445_() / 2 - 91;
                    int top = event.getWindow().m_85446_() - 39;

                    float maxHealth = localPlayer.m_21233_();
                    float currentHealth = localPlayer.m_21223_();
                    int totalHearts = Mth.m_14167_(maxHealth / 2.0F);

                    // Uses the same formula as the health modifier, so the last greaseHeartsCount
                    // hearts are the ones drawn over. For example, at 75 kg with a max health of
                    // 24 there are 12 hearts, 2 of them grease, at indices 10 and 11.
                    int greaseHealthTotal = ((int) Math.floor((weight - 50.0F) / 10.0F)) * 2;
                    int greaseHeartsCount = greaseHealthTotal / 2;
                    int startGreaseIndex = Math.max(0, totalHearts - greaseHeartsCount);

                    // Row spacing shrinks as max health grows but never goes below 3 pixels. With
                    // a max health of 24, ceil(1.2) = 2 gives a spacing of 10.
                    int rowHeight = Math.max(10 - (Mth.m_14167_(maxHealth / 20.0F) - 2), 3);

                    for (int i = startGreaseIndex; i < totalHearts; i++) {
                        int row = i / 10;
                        int col = i % 10;
                        int x = left + col * 8;
                        int y = top - row * rowHeight;

                        // The heart at index i covers health 2i + 1 to 2i + 2. Index 10 is drawn
                        // full at 22 or more, half at 21, and not at all below that.
                        int heartValue = i * 2 + 2;
                        if (currentHealth >= heartValue) {
                            graphics.m_280163_(GREASE_HEARTS_TEX, x, y, 0, 0, 9, 9, 18, 9);
                        } else if (currentHealth >= heartValue - 1) {
                            graphics.m_280163_(GREASE_HEARTS_TEX, x, y, 9, 0, 9, 9, 18, 9);
                        }
                    }
                }
            }

            if (event.getOverlay().id().equals(VanillaGuiOverlay.FOOD_LEVEL.id())) {
                // Shanks appear from 20 kg, the first weight at which the extra capacity can be
                // non-zero.
                if (!localPlayer.m_7500_() && !localPlayer.m_5833_() && weight >= 20.0F) {
                    GuiGraphics graphics = event.getGuiGraphics();
                    int right = event.getWindow().m_85445_() / 2 + 91;
                    int top = event.getWindow().m_85446_() - 39;

                    int currentExtra = localPlayer.getPersistentData().m_128451_("ExtraGreaseHunger");
                    // At 45 kg the extra capacity is 4 points, which gives ceil(4 / 2) = 2 shank
                    // slots.
                    int extraCapacity = ((int) Math.floor((weight - 20.0F) / 10.0F)) * 2;

                    int totalShanks = Mth.m_14167_(extraCapacity / 2.0F);

                    for (int i = 0; i < totalShanks; i++) {
                        // Rows start at 1, so the grease shanks sit one 10-pixel row above the
                        // vanilla row and fill from right to left.
                        int row = i / 10 + 1;
                        int col = i % 10;
                        int x = right - col * 8 - 9;
                        int y = top - row * 10;

                        // With 3 stored points, slot 0 (value 2) is drawn full and slot 1 (value
                        // 4) is drawn half, since 3 ≥ 3.
                        int shankValue = i * 2 + 2;
                        if (currentExtra >= shankValue) {
                            graphics.m_280163_(GREASE_HUNGER_TEX, x, y, 0, 0, 9, 9, 18, 9);
                        } else if (currentExtra >= shankValue - 1) {
                            graphics.m_280163_(GREASE_HUNGER_TEX, x, y, 9, 0, 9, 9, 18, 9);
                        }
                    }
                }
            }

            // The body-mass readout is drawn after the hotbar overlay in every game mode, 12
            // pixels from the left edge and 22 pixels above the bottom.
            if (event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
                float maxWeight = getMaxWeight(localPlayer);
                GuiGraphics graphics = event.getGuiGraphics();
                int x = 12;
                int y = event.getWindow().m_85446_() - 22;
                String text = String.format("Body Mass: %.1f / %.0f kg", weight, maxWeight);
                int textWidth = mc.f_91062_.m_92895_(text);

                // A dark panel sized from the text width, with a 2-pixel strip on its left whose
                // color changes once the weight reaches the cap.
                graphics.m_280509_(x - 4, y - 3, x + textWidth + 8, y + 11, 0xC0101010);
                graphics.m_280509_(x - 4, y - 3, x - 2, y + 11, weight >= maxWeight ? 0xFFE53935 : 0xFF388E3C);

                // Picks one of three text colors: one at or above the cap, one above 85% of it
                // (over 212.5 of 250), and one otherwise.
                int textColor = weight >= maxWeight ? 0xFFFF4444 : (weight > maxWeight * 0.85F ? 0xFFFFB74D : 0xFFEEEEEE);
                graphics.m_280056_(mc.f_91062_, text, x + 3, y + 1, textColor, true);
            }
        }
    }
}
