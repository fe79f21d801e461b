// The stand-in game: does the host's part for the mod, as Forge and a Minecraft client with an
// integrated server would, and lets a player act one typed line at a time. Not the real game.
package standin;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import javax.imageio.ImageIO;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class Game {
    public static PrintStream out = System.out;

    public final MinecraftServer server = new MinecraftServer();
    public final Level serverLevel = new Level(false, server);
    public final Minecraft client = new Minecraft();
    public final Map<String, PlayerRenderer> renderers = new LinkedHashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final String modId;
    public ServerPlayer player;
    private int permission = 4;
    private int nextId = 1;
    /** Held down, the sprint key starts the player sprinting again each tick. */
    private boolean sprintKey;

    /** Loads the mod as Forge does on a client, then starts the integrated server with one player. */
    public Game() throws Exception {
        modId = readModId();
        Class<?> modClass = findModClass();
        if (!modClass.getAnnotation(Mod.class).value().equals(modId)) {
            throw new IllegalStateException("META-INF/mods.toml does not name the mod " + modClass.getAnnotation(Mod.class).value());
        }
        MinecraftForge.EVENT_BUS.clear();
        EventBus modBus = new EventBus();
        new FMLJavaModLoadingContext(modBus);
        DistExecutor.dist = Dist.CLIENT;
        modClass.getConstructor().newInstance();
        // Only classes nested in the mod class are registered, and their modid is ignored; Forge
        // registers every class in the mod marked EventBusSubscriber for that mod id.
        for (Class<?> nested : modClass.getDeclaredClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(DistExecutor.dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(nested);
            }
        }
        // One RegisterEvent is posted for all registries; Forge posts one per registry, each
        // naming its registry key.
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        modBus.post(clientSetup);
        clientSetup.work.forEach(Runnable::run);
        renderers.put("default", new PlayerRenderer());
        renderers.put("slim", new PlayerRenderer());
        modBus.post(new EntityRenderersEvent.AddLayers(renderers));
        // Only this one tab is built; Forge posts the event once for every creative tab.
        BuildCreativeModeTabContentsEvent tab = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256839_);
        modBus.post(tab);
        tab.entries.forEach(item -> out.println("[creative tab] " + tab.getTabKey() + " <- " + ForgeRegistries.ITEMS.getKey(item)));
        String sounds = resource("/assets/" + modId + "/sounds.json");
        ForgeRegistries.SOUND_EVENTS.entries.keySet().stream()
                .filter(id -> id.m_135827_().equals(modId) && (sounds == null || !sounds.contains("\"" + id.m_135815_() + "\"")))
                .forEach(id -> out.println("[warn] Missing sound for event: " + id));

        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        client.f_91073_ = new ClientLevel();
        player = join("Player");
        client.f_91074_ = new LocalPlayer(client.f_91073_, player.m_19879_(), "Player");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private static String resource(String path) throws IOException {
        try (InputStream in = Game.class.getResourceAsStream(path)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String readModId() throws IOException {
        String toml = resource("/META-INF/mods.toml");
        // Only the first modId is taken, by pattern match; Forge parses mods.toml as TOML and
        // loads every mod it lists.
        Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml == null ? "" : toml);
        if (!matcher.find()) throw new IllegalStateException("META-INF/mods.toml names no mod");
        return matcher.group(1);
    }

    /** Scans the classes beside META-INF/mods.toml for the one marked @Mod. */
    private static Class<?> findModClass() throws Exception {
        Path root = Path.of(Game.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, Game.class.getClassLoader());
                if (type.isAnnotationPresent(Mod.class)) return type;
            }
        }
        throw new IllegalStateException("No @Mod class beside META-INF/mods.toml");
    }

    private ServerPlayer join(String name) {
        ServerPlayer joined = new ServerPlayer(serverLevel, nextId++, name);
        server.m_6846_().players.add(joined);
        return joined;
    }

    /** Runs one typed line. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "op" -> permission = Integer.parseInt(words[1]);
            case "hold" -> sides().forEach(p -> p.m_8061_(EquipmentSlot.MAINHAND, stack(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1)));
            case "wear" -> sides().forEach(p -> {
                ItemStack worn = stack(words[1], 1);
                p.m_8061_(worn.m_41720_() instanceof ArmorItem armor ? armor.slot : EquipmentSlot.CHEST, worn);
            });
            case "use" -> sides().forEach(this::use);
            case "tooltip" -> tooltip();
            case "interact" -> interact(words[1].equals("hostile"), Float.parseFloat(words[2]));
            case "tick" -> {
                for (int i = 0; i < times(words); i++) {
                    server.m_6846_().players.forEach(this::tick);
                    client.f_91073_.entities.values().stream().filter(e -> e instanceof Player).toList().forEach(p -> tick((Player) p));
                }
            }
            case "food" -> sides().forEach(p -> p.m_36324_().m_38705_(Integer.parseInt(words[1])));
            case "sprint" -> sides().forEach(p -> p.m_6858_(sprintKey = words[1].equals("on")));
            case "walk" -> sides().forEach(p -> p.f_267362_.speed = Float.parseFloat(words[1]));
            case "jump" -> sides().stream().filter(Entity::m_20096_).forEach(p -> p.m_20334_(p.m_20184_().f_82479_, 0.42, p.m_20184_().f_82481_));
            case "creative" -> sides().forEach(p -> p.creative = p.m_150110_().f_35937_ = words[1].equals("on"));
            case "hurt" -> player.m_6469_(new DamageSource("generic"), Float.parseFloat(words[1]));
            // Only the wake-up event is posted: no sleep, time skip or bed is involved, unlike the
            // game.
            case "sleep" -> MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(player));
            case "break" -> {
                for (int i = 0; i < times(words); i++) {
                    // Only the event is posted; no block is broken and nothing drops.
                    MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player));
                }
            }
            case "respawn", "travel" -> {
                ServerPlayer old = player;
                player = new ServerPlayer(serverLevel, old.m_19879_(), "Player");
                server.m_6846_().players.set(server.m_6846_().players.indexOf(old), player);
                // As in the game, the clone comes before the client makes its new player.
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, words[0].equals("respawn")));
                client.f_91074_ = new LocalPlayer(client.f_91073_, old.m_19879_(), "Player");
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
            }
            case "join" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(join(words[1])));
            case "as" -> command(named(words[1]), line.trim().split("\\s+", 3)[2].substring(1));
            case "track" -> {
                ServerPlayer target = named(words[1]);
                new AbstractClientPlayer(client.f_91073_, target.m_19879_(), words[1]);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, target));
            }
            case "render" -> render(words.length > 1 ? words[1] : null);
            case "status" -> {
                server.m_6846_().players.forEach(p -> status("server", p));
                client.f_91073_.entities.values().stream().filter(e -> e instanceof Player).forEach(p -> status("client", (Player) p));
            }
            default -> {
                if (!words[0].startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                command(player, line.trim().substring(1));
            }
        }
        syncEntityData();
    }

    /** How many times a line such as `tick N` repeats: N, or once. */
    private static int times(String[] words) {
        return words.length > 1 ? Integer.parseInt(words[1]) : 1;
    }

    /** The server's health reaches the client's copy of each player, and the food level the player's own client. */
    private void syncEntityData() {
        for (ServerPlayer p : server.m_6846_().players) {
            if (client.f_91073_.m_6815_(p.m_19879_()) instanceof Player copy) copy.m_21153_(p.m_21223_());
        }
        client.f_91074_.m_36324_().m_38705_(player.m_36324_().m_38702_());
    }

    /** The player on each side: the client's first, then the server's. */
    private List<Player> sides() {
        return List.of(client.f_91074_, player);
    }

    private static ItemStack stack(String name, int count) {
        Item item = Items.byName(name);
        if (item == null) throw new IllegalArgumentException("Unknown item: " + name);
        return new ItemStack(item, count);
    }

    private ServerPlayer named(String name) {
        return server.m_6846_().players.stream().filter(p -> p.m_7755_().getString().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No player " + name));
    }

    /** A right click with the main hand; a food item that starts being eaten is finished at once. */
    private void use(Player p) {
        ItemStack stack = p.m_21120_(InteractionHand.MAIN_HAND);
        p.usingHand = null;
        if (stack.m_41619_() || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND))) return;
        stack.m_41720_().m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
        if (p.usingHand != null && stack.m_41614_()) {
            ItemStack before = stack.copy();
            p.m_36324_().eat(stack.m_41720_().getFoodProperties(stack, p));
            if (!p.m_150110_().f_35937_) stack.m_41774_(1);
            MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(p, before));
        }
    }

    private void tooltip() {
        ItemStack stack = client.f_91074_.m_21120_(InteractionHand.MAIN_HAND);
        if (stack.m_41619_()) throw new IllegalArgumentException("Nothing held");
        List<Component> lines = new ArrayList<>(List.of(stack.m_41720_().m_7626_(stack)));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, client.f_91074_, lines));
        lines.forEach(l -> out.println("[tooltip] " + l.getString()));
    }

    /** A right click on a new mob, which is an Enemy when hostile. */
    private void interact(boolean hostile, float maxHealth) {
        int id = nextId++;
        LivingEntity mob = null;
        for (Player p : sides()) {
            mob = hostile ? new Monster(p.m_9236_(), id, maxHealth) : new LivingEntity(p.m_9236_(), id, "mob", maxHealth);
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, mob));
        }
        out.println("[interact] mob removed: " + mob.removed);
    }

    private static class Monster extends LivingEntity implements Enemy {
        Monster(Level level, int id, float maxHealth) {
            super(level, id, "monster", maxHealth);
        }
    }

    private void tick(Player p) {
        p.f_19797_++;
        if (sprintKey && sides().contains(p)) p.m_6858_(true);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
        p.f_267362_.update();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
    }

    /** One client frame: each player in the client level, then the HUD, written as a PNG when a file is named. */
    private void render(String file) {
        for (Entity entity : List.copyOf(client.f_91073_.entities.values())) {
            if (!(entity instanceof AbstractClientPlayer p)) continue;
            PoseStack poseStack = new PoseStack();
            Map<RenderType, Buffer> buffers = new LinkedHashMap<>();
            // Every player is drawn with the default renderer; the game picks the default or slim
            // renderer by each player's skin model.
            PlayerRenderer renderer = renderers.get("default");
            renderer.render(p, 1.0F, poseStack, type -> buffers.computeIfAbsent(type, t -> new Buffer()), 0xF000F0);
            PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
            out.printf("[render] %s scale %s right arm %.3f %.3f %.3f left arm %.3f %.3f %.3f%n", p.m_7755_().getString(),
                    poseStack.m_85850_().pose().getScale(new Vector3f()).toString(new DecimalFormat("0.000")),
                    model.f_102811_.f_104203_, model.f_102811_.f_104204_, model.f_102811_.f_104205_,
                    model.f_102812_.f_104203_, model.f_102812_.f_104204_, model.f_102812_.f_104205_);
            buffers.forEach((type, buffer) -> out.printf("[render] %s texture %s vertices %d least z %.4f%n",
                    p.m_7755_().getString(), type.texture(), buffer.vertices, buffer.leastZ));
        }
        GuiGraphics graphics = new GuiGraphics(320, 240);
        // Only the Post event is posted, once per overlay listed here; Forge also posts a
        // cancelable Pre before each overlay, and knows many more overlays.
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(new Window(320, 240), graphics, overlay));
        }
        if (file != null) {
            try {
                ImageIO.write(graphics.image, "png", new File(file));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            out.println("[render] HUD written to " + file);
        }
    }

    /** Records how many vertices a render type got, and the least z they reach. */
    private static class Buffer implements VertexConsumer {
        int vertices;
        float leastZ = Float.MAX_VALUE;

        @Override
        public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
            leastZ = Math.min(leastZ, pose.transformPosition(new Vector3f(x, y, z)).z);
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer m_86008_(int overlay) {
            return this;
        }

        @Override
        public VertexConsumer m_85969_(int light) {
            return this;
        }

        @Override
        public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
            return this;
        }

        @Override
        public void m_5752_() {
            vertices++;
        }
    }

    private void command(ServerPlayer source, String command) {
        try {
            // One permission level, set by op, serves every source; the game gives each player
            // their own op level.
            dispatcher.execute(command, new CommandSourceStack(source, permission));
        } catch (CommandSyntaxException e) {
            out.println("[error] " + e.getMessage());
        }
    }

    private void status(String side, Player p) {
        out.printf("[%s] %s data=%s food=%d health=%.1f/%.1f speed=%.4f movement=%s chest=%s legs=%s held=%s alive=%s"
                        + " sprinting=%s effects=%s inventory=%s%n",
                side, p.m_7755_().getString(), p.getPersistentData(), p.m_36324_().m_38702_(), p.m_21223_(), p.m_21233_(),
                p.m_21051_(Attributes.f_22279_).getValue(), p.m_20184_(), p.m_6844_(EquipmentSlot.CHEST),
                p.m_6844_(EquipmentSlot.LEGS), p.m_6844_(EquipmentSlot.MAINHAND), p.m_6084_(), p.m_20142_(), p.effects,
                p.m_150109_().items);
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank() || line.startsWith("#")) continue;
            out.println("> " + line);
            try {
                game.run(line);
            } catch (RuntimeException e) {
                out.println("[error] " + e);
            }
        }
    }
}
