// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Starts the game with --gameDir DIR and --world NAME or --server HOST:PORT, loads the mod as Forge does,
 * joins the world, then takes one act of the player a line from standard input.
 */
public class Main {
    private static Minecraft mc;
    private static LocalPlayer player;
    private static ServerPlayer serverPlayer;
    private static boolean singlePlayer;
    private static int mouseX, mouseY;

    /**
     * The game's entry point opens a window and runs the render loop until quit; this one runs no
     * loop of its own, so each input line is one step, and tasks queued by the mod run only after
     * a line or during wait and render.
     */
    public static void main(String[] args) throws Exception {
        List<String> a = Arrays.asList(args);
        String gameDir = valore(a, "--gameDir", "run"), world = valore(a, "--world", null), server = valore(a, "--server", null);
        if ((world == null) == (server == null))
            throw new IllegalArgumentException("usage: --gameDir DIR (--world NAME | --server HOST:PORT)");
        mc = new Minecraft(new File(gameDir));
        Items.f_41852_.getName(); // loading Items fills the item registry
        caricaMod();
        entra(Path.of(gameDir, "saves", world == null ? "" : world), world != null, server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String riga;
        while ((riga = in.readLine()) != null) {
            riga = riga.strip();
            if (riga.isEmpty() || riga.startsWith("#"))
                continue;
            try {
                esegui(riga.split("\\s+"), riga);
            } catch (Exception e) {
                System.out.println("error: " + riga + ": " + e);
                e.printStackTrace();
            }
            mc.runTasks();
            System.out.flush();
        }
        System.exit(0);
    }

    private static String valore(List<String> args, String nome, String predefinito) {
        int i = args.indexOf(nome);
        return i >= 0 && i + 1 < args.size() ? args.get(i + 1) : predefinito;
    }

    /** Finds the @Mod class and the event subscribers among the classes, and fires the loading events. */
    private static void caricaMod() throws Exception {
        Path radice = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classi = new ArrayList<>();
        try (Stream<Path> files = Files.walk(radice)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                String nome = radice.relativize(f).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                classi.add(Class.forName(nome, false, Main.class.getClassLoader()));
            }
        }
        // Only the first @Mod class found is constructed, while Forge builds one for each mod
        // declared in mods.toml; the check below only looks for the modId text in that file.
        Class<?> classeMod = classi.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst().orElseThrow(() -> new IllegalStateException("no @Mod class"));
        String modid = classeMod.getAnnotation(Mod.class).value();
        try (InputStream toml = Main.class.getResourceAsStream("/META-INF/mods.toml")) {
            if (toml == null || !new String(toml.readAllBytes(), StandardCharsets.UTF_8).contains("modId=\"" + modid + "\""))
                throw new IllegalStateException("META-INF/mods.toml does not declare the mod " + modid);
        }
        Language.load(modid);
        IEventBus modBus = new EventBus();
        new FMLJavaModLoadingContext(modBus);
        classeMod.getConstructor().newInstance();
        for (Class<?> c : classi) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s != null && Arrays.asList(s.value()).contains(Dist.CLIENT) && (s.modid().isEmpty() || s.modid().equals(modid)))
                (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // Forge posts one RegisterEvent for each registry in turn; here a single one is posted.
        modBus.post(new RegisterEvent());
        for (ParallelDispatchEvent e : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent())) {
            modBus.post(e);
            e.runEnqueuedWork();
        }
        modBus.post(new RegisterKeyMappingsEvent(mc.keyMappings));
        for (MenuType<?> tipo : MenuScreens.SCREENS.keySet()) {
            Screen schermo = MenuScreens.create(tipo, new Inventory(), Component.m_237119_());
            System.out.println("menu " + ForgeRegistries.MENU_TYPES.getKey(tipo) + " opens " + schermo.getClass().getName());
        }
        System.out.println("loaded " + modid + ": " + mc.keyMappings.size() + " key mappings");
    }

    private static void entra(Path cartellaMondo, boolean locale, String server) {
        Inventory inventario = new Inventory();
        player = new LocalPlayer(new ClientLevel(), inventario);
        serverPlayer = mc.serverPlayer = new ServerPlayer(new ServerLevel(), inventario);
        singlePlayer = locale;
        mc.join((ClientLevel) player.m_9236_(), player, locale ? new IntegratedServer(cartellaMondo) : null, locale ? null : new ServerData("Minecraft Server", server));
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player));
        mc.runTasks();
        System.out.println("joined " + (locale ? "world " + cartellaMondo.getFileName() : "server " + server));
    }

    private static void esegui(String[] p, String riga) throws InterruptedException {
        Screen schermo = mc.f_91080_;
        switch (p[0]) {
            case "key" -> premi(Integer.parseInt(p[1]), p.length > 2 && p[2].equals("shift"));
            case "type" -> {
                if (schermo != null)
                    for (char c : riga.substring(4).strip().toCharArray())
                        schermo.charTyped(c, 0);
            }
            case "move" -> muovi(p[1], p[2]);
            case "click" -> {
                muovi(p[1], p[2]);
                if (schermo != null) {
                    schermo.m_6375_(mouseX, mouseY, 0);
                    schermo.m_6348_(mouseX, mouseY, 0);
                }
            }
            case "drag" -> trascina(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]), Integer.parseInt(p[4]));
            case "render" -> disegna(p.length > 1 ? Integer.parseInt(p[1]) : 1);
            case "tick" -> {
                for (int i = p.length > 1 ? Integer.parseInt(p[1]) : 1; i > 0; i--)
                    tick();
            }
            case "wait" -> {
                Thread.sleep(Long.parseLong(p[1]));
                mc.runTasks();
            }
            case "pos" -> {
                player.setPos(Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
                serverPlayer.setPos(Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
            }
            case "look" -> player.f_20885_ = serverPlayer.f_20885_ = Float.parseFloat(p[1]);
            case "dimension" -> {
                player.m_9236_().setDimension(p[1]);
                serverPlayer.m_9236_().setDimension(p[1]);
            }
            case "die", "respawn" -> {
                player.setHealth(p[0].equals("die") ? 0 : 20);
                serverPlayer.setHealth(p[0].equals("die") ? 0 : 20);
            }
            case "pickup" -> raccogli(p);
            case "place" -> {
                Item item = oggetto(p[1]);
                // The game fires EntityPlaceEvent before using up the item and gives it back when
                // the event is canceled; here the block leaves the inventory first, the event
                // carries only a block state, and nothing is placed in the world.
                if (!(item instanceof BlockItem blocco) || player.m_150109_().remove(item, 1) == 0)
                    throw new IllegalArgumentException("no block " + p[1] + " in the inventory");
                if (singlePlayer)
                    MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(serverPlayer, blocco.getBlock().defaultBlockState()));
            }
            case "craft" -> crafta(oggetto(p[1]));
            case "clipboard" -> System.out.println("clipboard \"" + mc.f_91068_.getClipboard() + "\"");
            case "screen" -> System.out.println("screen " + (schermo == null ? "none" : schermo.getClass().getName()));
            default -> throw new IllegalArgumentException("unknown command " + p[0]);
        }
    }

    /**
     * No screen: the matching key mappings get a click, and every mapping of the key (those with a modifier first)
     * goes down and up, a tick between. A screen: it gets the key.
     */
    private static void premi(int tasto, boolean shift) {
        if (mc.f_91080_ != null) {
            mc.f_91080_.keyPressed(tasto, 0, shift ? 1 : 0);
            return;
        }
        KeyMapping.tenuto = shift ? KeyModifier.SHIFT : KeyModifier.NONE;
        mc.keyMappings.stream().filter(k -> k.matches(tasto, KeyMapping.tenuto)).forEach(KeyMapping::click);
        List<KeyMapping> legate = mc.keyMappings.stream().filter(k -> k.bound(tasto)).sorted(Comparator.comparing(k -> !k.hasModifier())).toList();
        for (KeyMapping k : legate)
            k.m_7249_(true);
        tick();
        for (KeyMapping k : legate)
            k.m_7249_(false);
        KeyMapping.tenuto = KeyModifier.NONE;
    }

    private static void tick() {
        // In the game both PlayerTickEvent phases fire inside the client tick, between its START
        // and END; this loop alternates them per phase, so the player's END comes after the
        // client's END.
        for (TickEvent.Phase fase : TickEvent.Phase.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(fase));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(fase, player));
        }
    }

    private static void muovi(String x, String y) {
        mouseX = Integer.parseInt(x);
        mouseY = Integer.parseInt(y);
    }

    private static void trascina(int x1, int y1, int x2, int y2) {
        Screen schermo = mc.f_91080_;
        if (schermo == null)
            return;
        schermo.m_6375_(x1, y1, 0);
        int passi = 8;
        for (int i = 1; i <= passi; i++) {
            double x = x1 + (x2 - x1) * i / (double) passi, y = y1 + (y2 - y1) * i / (double) passi;
            schermo.m_7979_(x, y, 0, (x2 - x1) / (double) passi, (y2 - y1) / (double) passi);
        }
        schermo.m_6348_(x2, y2, 0);
        mouseX = x2;
        mouseY = y2;
    }

    /** N frames about 20 ms apart; the draws of the last one are printed. */
    private static void disegna(int frame) throws InterruptedException {
        GuiGraphics gg = null;
        List<String> mondo = mc.m_91269_().m_110104_().disegni;
        for (int i = 0; i < frame; i++) {
            Thread.sleep(20);
            mc.runTasks();
            mondo.clear();
            gg = new GuiGraphics(Window.WIDTH, Window.HEIGHT);
            if (mc.f_91080_ != null)
                mc.f_91080_.m_88315_(gg, mouseX, mouseY, 0);
            else {
                for (RenderLevelStageEvent.Stage fase : RenderLevelStageEvent.Stage.values())
                    MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(fase, new PoseStack()));
                // Forge's gui posts a Pre and a Post for each overlay and RenderGuiEvent.Post
                // after them; this frame posts just one Pre of each event and no Post.
                MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(mc.getWindow(), gg));
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(mc.getWindow(), gg));
            }
        }
        mondo.forEach(System.out::println);
        gg.disegni.forEach(System.out::println);
    }

    /** Into the inventory, the second pair as a stack held inside the first; on a local world the server fires the pickup. */
    private static void raccogli(String[] p) {
        ItemStack stack = new ItemStack(oggetto(p[1]), Integer.parseInt(p[2]));
        if (p.length > 4) {
            CompoundTag dentro = new CompoundTag();
            dentro.put("Slot", 0);
            dentro.put("id", BuiltInRegistries.f_257033_.getKey(oggetto(p[3])).toString());
            dentro.put("Count", Integer.parseInt(p[4]));
            CompoundTag blockEntity = new CompoundTag();
            blockEntity.put("Items", List.of(dentro));
            stack.getOrCreateTag().put("BlockEntityTag", blockEntity);
        }
        player.m_150109_().add(stack);
        if (singlePlayer)
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemPickupEvent(serverPlayer));
    }

    /** Takes the ingredients the inventory has, adds the result; the crafted event fires on the client, and on a local world on the server too. */
    private static void crafta(Item item) {
        Recipe<?> ricetta = player.m_9236_().m_7465_().m_44051_().stream().filter(r -> r.m_8043_(null).getItem() == item).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no recipe for " + BuiltInRegistries.f_257033_.getKey(item)));
        for (Ingredient i : ricetta.m_7527_())
            player.m_150109_().remove(i.m_43908_()[0].getItem(), 1);
        ItemStack risultato = ricetta.m_8043_(null);
        player.m_150109_().add(new ItemStack(item, risultato.getCount()));
        List<Player> lati = singlePlayer ? List.of(player, serverPlayer) : List.of(player);
        for (Player lato : lati)
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(lato, risultato));
    }

    private static Item oggetto(String id) {
        Item item = Items.get(id);
        if (item == null)
            throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

}
