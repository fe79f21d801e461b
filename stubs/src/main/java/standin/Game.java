// The stand-in game: does the host's part for the mod, as Forge and a Minecraft client with an
// integrated server would, and lets a player act one typed line at a time. Not the real game.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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
        for (Class<?> nested : modClass.getDeclaredClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(DistExecutor.dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(nested);
            }
        }
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        modBus.post(clientSetup);
        clientSetup.work.forEach(Runnable::run);
        renderers.put("default", new PlayerRenderer());
        renderers.put("slim", new PlayerRenderer());
        modBus.post(new EntityRenderersEvent.AddLayers(renderers));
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
            case "status" -> {
                server.m_6846_().players.forEach(p -> status("server", p));
                client.f_91073_.entities.values().stream().filter(e -> e instanceof Player).forEach(p -> status("client", (Player) p));
            }
            default -> {
                if (!words[0].startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                command(player, line.trim().substring(1));
            }
        }
    }

    private void command(ServerPlayer source, String command) {
        try {
            dispatcher.execute(command, new CommandSourceStack(source, permission));
        } catch (CommandSyntaxException e) {
            out.println("[error] " + e.getMessage());
        }
    }

    private void status(String side, Player p) {
        out.printf("[%s] %s data=%s food=%d health=%.1f/%.1f speed=%.4f movement=%s chest=%s legs=%s held=%s alive=%s%n",
                side, p.m_7755_().getString(), p.getPersistentData(), p.m_36324_().m_38702_(), p.m_21223_(), p.m_21233_(),
                p.m_21051_(Attributes.f_22279_).getValue(), p.m_20184_(), p.m_6844_(EquipmentSlot.CHEST),
                p.m_6844_(EquipmentSlot.LEGS), p.m_6844_(EquipmentSlot.MAINHAND), p.m_6084_());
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
