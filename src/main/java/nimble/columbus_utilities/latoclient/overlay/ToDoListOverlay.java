/*
 * Draws a slide-in to-do panel on the HUD that lists up to eight tracked items, each with a
 * progress bar counting how many the player holds, including items stored inside container items.
 * loadData reads the entries and the position and scale settings from ConfigManager. generaRiga
 * then recounts the inventory, puts completed entries first and rebuilds the IAPB rows for the
 * page that starts at AltezzaY, reusing old row objects that show the same item. In crafting-only
 * mode, unfinished entries are replaced by rows for their recipe ingredients. Events passed to
 * onEventTriggered either trigger a recount or lower a stored target, and OpenClose and PageUpDown
 * run their timed effects on a single-thread scheduler.
 */
package nimble.columbus_utilities.latoclient.overlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import nimble.columbus_utilities.latoclient.VariabiliGlobali;
import nimble.columbus_utilities.latoclient.overlay.aggiunte.ItemAndProgressBar;
import nimble.columbus_utilities.latoclient.overlay.base.AdvancedOverlay;
import nimble.columbus_utilities.latoclient.rendering.RenderingMethods;
import nimble.columbus_utilities.latoclient.utils.ConfigManager;
import nimble.columbus_utilities.latoclient.utils.Operazioni;

import org.joml.Vector2i;

public class ToDoListOverlay extends AdvancedOverlay{

    /**
     * Runs the delayed tasks: the open/close animation steps, the reset of the pressed-button
     * sprite and the deferred pickup recount. These run off the client thread, so tasks that touch
     * rows hand their work back through Minecraft's execute.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    private ResourceLocation ToDoListImage = new ResourceLocation("columbus_utilities:textures/screens/todolist.png");
    /**
     * Anchor points for the eight visible rows, refilled by initItemProgressBar.
     */
    private Vector2i[] ListPositions = new Vector2i[8];
    /**
     * Horizontal slide offset in unscaled units. OpenClose moves it between 0 and 82, the frame's
     * width.
     */
    private int xPosition = 82;

    /**
     * Row count from the last crafting-mode rebuild, used to cap AltezzaY in that mode.
     */
    private int MaxSizeCraftingItems = 0;
    private List<ConfigManager.ToDoData> TodoDatas = new ArrayList<>();
    private List<ItemAndProgressBar> IAPB = new ArrayList<>();
    
    /**
     * Pressed page-button sprite; it is only non-null for about 150 ms after a page change.
     */
    private RenderingMethods.GuiGraphicsElement GGE_PULSANTI_ESTETITIC;

    /**
     * The panel is skipped only when this is true and AnimationChiusuraEnded is also true, so a
     * closing panel keeps drawing while it slides out.
     */
    public boolean Chiuso = true;
    /**
     * Animation length in milliseconds. OpenClose schedules one step per millisecond, so 500 tasks
     * per open or close.
     */
    private final int TempoAnimationChiusura = 500;
    private boolean AnimationChiusuraEnded = true;
    /**
     * Index of the first entry shown. Rows display entries AltezzaY to AltezzaY + 7.
     */
    private int AltezzaY = 0;
    /**
     * Position stored for the pressed sprite, reapplied by Init.
     */
    private int B_PremutoUD_X;
    private int B_PremutoUD_Y;
    /**
     * Vertical offset read from settings; it is multiplied by Scale when drawing.
     */
    private int PositionOffsetY = 0;
    private float Scale = 1;

    private boolean PosizioneDestra = true;

    @SubscribeEvent
    public void onRenderEvent(final RenderGuiEvent.Pre event) {
        eventHandler(event);
    }
    @Override
    public void renderContinuo(GuiGraphics gg) {
        // Contorno Lista
        if (Chiuso && AnimationChiusuraEnded)
            return;
        gg.m_280168_().m_85836_();
        
        // On the right side the frame's right edge sits at W + xPosition * Scale, so it moves by a
        // full frame width between xPosition 0 and 82. On the left side, with Scale 1, xPosition 0
        // places the frame over 0..82 and xPosition 82 pushes it to -82..0. Subtracting 59 *
        // Scale, half of the 118 height, centres the frame on CentroY when the offset is 0.
        gg.m_280168_().m_252880_(PosizioneDestra ? W + xPosition * Scale : 82 * Scale - xPosition * Scale,
        CentroY - PositionOffsetY * Scale - 59 * Scale,0);
        gg.m_280168_().m_85841_(Scale, Scale, 1);
        
        // Draws the 82x118 region at the texture origin to the left of the translated point, which
        // is why the translation above uses the frame's right edge.
        gg.m_280218_(ToDoListImage, -82, 0, 0, 0, 82, 118);

        // Pulsanti Page Up/Down
        RenderingMethods.GuiGraphicsElement pulsante = GGE_PULSANTI_ESTETITIC;
        // Reads the field once into a local, so the 150 ms task that nulls it cannot clear it
        // between the check and the render call.
        if (pulsante != null) {
            pulsante.render(gg);
        }

        gg.m_280168_().m_85849_();
    }
    @Override
    public void renderFrequency(GuiGraphics gg) {
        // Singoli Elementi della Lista
        if (Chiuso && AnimationChiusuraEnded)
            return;
        gg.m_280168_().m_85836_();
        
        // Same placement as the frame, but 3 scaled units further left, so the rows sit inside the
        // border.
        gg.m_280168_().m_252880_(PosizioneDestra ? W + xPosition * Scale - 3 * Scale : 82 * Scale - xPosition * Scale  - 3 * Scale,
        CentroY - PositionOffsetY * Scale - 59 * Scale,0);
        gg.m_280168_().m_85841_(Scale, Scale, 1);
        
        List<RenderingMethods.GuiGraphicsElement> allElementsToRender = new ArrayList<>();
        // Only the first eight rows are drawn, and fewer when the list is shorter. Null elements
        // inside a row are skipped.
        for (int x = 0 ; x < 8 && x < this.IAPB.size(); x++) {
            for (RenderingMethods.GuiGraphicsElement gge : this.IAPB.get(x).GGEs) {
                if (gge != null)
                    allElementsToRender.add(gge);
            }
        }
        for (RenderingMethods.GuiGraphicsElement element : allElementsToRender) {
            element.render(gg);
        }
        gg.m_280168_().m_85849_();
    }
    @Override
    public void renderSpecificFrequency(GuiGraphics gg) {}
    @Override
    public void Init() {
        if (GGE_PULSANTI_ESTETITIC != null)
            GGE_PULSANTI_ESTETITIC.blitParametri.setPos(B_PremutoUD_X,B_PremutoUD_Y);
        initItemProgressBar();
    }
    @Override
    public void Tick(short tick) {
        if (Chiuso && AnimationChiusuraEnded)
            return;

        if (tick % 10 != 0 || IAPB == null || IAPB.size() == 0) // non fare nulla
            return;
        try {
            for (int x = 0 ; x < 8 && x < this.IAPB.size(); x++) {
                this.IAPB.get(x).UpdateScrollingText();
            }
        }catch (Exception e) {}
    }

    /**
     * Row i is anchored at y = 15 + 11i, so row 7 sits at y 92. Every shown row is re-anchored and
     * told which side the panel is on. Each animation step calls this again.
     */
    private void initItemProgressBar() {
        for (int i = 0; i < 8; i++) {
            this.ListPositions[i] = new Vector2i(0,15 + i * 11);
        }
        for (int x = 0 ; x < 8 && x < this.IAPB.size(); x++) {
            this.IAPB.get(x).init(this.ListPositions[x].x,this.ListPositions[x].y);
            this.IAPB.get(x).ADestra(PosizioneDestra);
        }
    }

    /**
     * Counts the tracked items in the inventory, sorts them and builds the rows for the current
     * page. The result replaces IAPB only if the whole build succeeds; on an exception the trace
     * is printed and the old rows stay. It finally calls ControllaAltezzaY, which may run this
     * method once more.
     */
    private void generaRiga() {
        try {
        final LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no player or level, the existing rows are left untouched.
        if (player == null || player.m_9236_() == null)
            return;

        final Inventory inventory = player.m_150109_();
        List<ConfigManager.ToDoData> Completati = new ArrayList<>();
        List<ConfigManager.ToDoData> DaCompletare = new ArrayList<>();

        // Every tracked id is seeded with 0, so the lookup when sorting finds a count for each
        // entry. Container contents may also add untracked ids.
        final HashMap<String,Integer> QuantityCount = new HashMap<>(); // id,quantity
        for (ConfigManager.ToDoData tdd : TodoDatas) {
            QuantityCount.put(tdd.idItem, 0);
        }
        
        for (int i = 0; i < inventory.m_6643_(); i++) {
            final ItemStack itemStack = inventory.m_8020_(i);
            // Each slot is looked up by its item's registry key, and only ids already in the map
            // are added to here.
            final String id = ForgeRegistries.ITEMS.getKey(itemStack.m_41720_()).toString();
            if (QuantityCount.containsKey(id)) {
                QuantityCount.replace(id, QuantityCount.get(id) + itemStack.m_41613_());
            }
            // Items that are blocks and carry a BlockEntityTag with an Items list count as
            // containers. Their contents are read into a 27-slot list, and each inner count is
            // multiplied by the outer stack size, so a stack of 2 boxes each holding 64 of an item
            // adds 128.
            if (itemStack.m_41720_() instanceof BlockItem blockItem) {
                // Controlla se l'item è uno shulker box o un contenitore
                CompoundTag nbtTag = itemStack.m_41783_();
                if (nbtTag != null && nbtTag.m_128441_("BlockEntityTag")) {
                    CompoundTag blockEntityTag = nbtTag.m_128469_("BlockEntityTag");
                    if (blockEntityTag.m_128441_("Items")) {
                        NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);
                        ContainerHelper.m_18980_(blockEntityTag, items);
                        // Itera sugli elementi nel contenitore
                        for (ItemStack ContainerItem : items) {
                            if (!ContainerItem.m_41619_()) {
                                final String innerId = ForgeRegistries.ITEMS.getKey(ContainerItem.m_41720_()).toString();
                                if (QuantityCount.containsKey(innerId)) {
                                    QuantityCount.replace(innerId, QuantityCount.get(innerId) + ContainerItem.m_41613_() * itemStack.m_41613_());
                                } else {
                                    QuantityCount.put(innerId, ContainerItem.m_41613_() * itemStack.m_41613_());
                                }
                            }
                        }
                    }
                }
            }
        }
        
        for (ConfigManager.ToDoData tdd : TodoDatas) {
            // An entry is complete once its count reaches its target. For example, a target of 64
            // while holding 70 is complete.
            if (QuantityCount.get(tdd.idItem) >= tdd.MaxProgress) {
                Completati.add(tdd);
            } else {
                DaCompletare.add(tdd);
            }
        }

        List<ItemAndProgressBar> IAPB_Clone = new ArrayList<>();
        
        if (ConfigManager.getToDoListOnlyCrafting()) { // Usa metodi scritti per il crafting
            
            final HashMap<String,Integer> ElementiCrafting = new HashMap<>();
            final HashMap<String,Integer> QuantityIngredientiCount = new HashMap<>();
            List<ConfigManager.ToDoData> CraftingToDoDatas = new ArrayList<>();
            List<ConfigManager.ToDoData> CraftingCompletati = new ArrayList<>();
            List<ConfigManager.ToDoData> CraftingDaCompletare = new ArrayList<>();
            for (ConfigManager.ToDoData elemento : TodoDatas) {
                // Completed entries are kept as rows as they are; only unfinished ones are
                // expanded into ingredients.
                if (Completati.contains(elemento)) { // se è completato non ne controllo i crafting items
                    CraftingToDoDatas.add(elemento);
                    continue;
                }
                List<Item> ingredients =  Operazioni.getCraftingItems(elemento.idItem);
                // An unfinished entry with no known ingredients gets no row in crafting mode.
                if (ingredients == null || ingredients.size() == 0)
                    continue;
                for (Item ingrediente : ingredients) {
                    final String id = ForgeRegistries.ITEMS.getKey(ingrediente).toString();
                    if (ElementiCrafting.containsKey(id)) {
                        // Each time an ingredient appears, its target grows by the product's
                        // remaining count. For example, product A missing 10 and product B missing
                        // 5 that both list planks give a planks target of 15.
                        ElementiCrafting.replace(id, ElementiCrafting.get(id) + (elemento.MaxProgress - QuantityCount.get(elemento.idItem)));
                    } else {
                        ElementiCrafting.put(id, elemento.MaxProgress - QuantityCount.get(elemento.idItem));
                    }
                }
            }

            // fase 2
            for (final String key : ElementiCrafting.keySet()) {
                ConfigManager.ToDoData tdd = new ConfigManager.ToDoData();
                tdd.idItem = key;
                tdd.MaxProgress = ElementiCrafting.get(key);
                CraftingToDoDatas.add(tdd);
            }
            for (ConfigManager.ToDoData tdd : CraftingToDoDatas) {
                QuantityIngredientiCount.put(tdd.idItem, 0);
            }
            // Same inventory and container scan as above, counted against the ingredient ids
            // instead.
            for (int i = 0; i < inventory.m_6643_(); i++) {
                final ItemStack itemStack = inventory.m_8020_(i);
                final String id = ForgeRegistries.ITEMS.getKey(itemStack.m_41720_()).toString();
                if (QuantityIngredientiCount.containsKey(id))
                    QuantityIngredientiCount.replace(id, QuantityIngredientiCount.get(id) + itemStack.m_41613_());

                if (itemStack.m_41720_() instanceof BlockItem blockItem) {
                    // Controlla se l'item è uno shulker box o un contenitore
                    CompoundTag nbtTag = itemStack.m_41783_();
                    if (nbtTag != null && nbtTag.m_128441_("BlockEntityTag")) {
                        CompoundTag blockEntityTag = nbtTag.m_128469_("BlockEntityTag");
                        if (blockEntityTag.m_128441_("Items")) {
                            NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);
                            ContainerHelper.m_18980_(blockEntityTag, items);
                            // Itera sugli elementi nello shulker box
                            for (ItemStack shulkerItem : items) {
                                if (!shulkerItem.m_41619_()) {
                                    final String innerId = ForgeRegistries.ITEMS.getKey(shulkerItem.m_41720_()).toString();
                                    if (QuantityIngredientiCount.containsKey(innerId))
                                        QuantityIngredientiCount.replace(innerId, QuantityIngredientiCount.get(innerId) + shulkerItem.m_41613_() * itemStack.m_41613_());
                                    else
                                        QuantityIngredientiCount.put(innerId, shulkerItem.m_41613_() * itemStack.m_41613_());
                                }
                            }
                        }
                    }
                }
            }
            for (ConfigManager.ToDoData tdd : CraftingToDoDatas) {
                // Completed entries are again listed ahead of unfinished ones, each group keeping
                // its order.
                if (QuantityIngredientiCount.get(tdd.idItem) >= tdd.MaxProgress) {
                    CraftingCompletati.add(tdd);
                } else {
                    CraftingDaCompletare.add(tdd);
                }
            }
            CraftingCompletati.addAll(CraftingDaCompletare);
            // This holds the row count. The page limits below subtract 8 from this value, so the
            // last page still shows the final row.
            MaxSizeCraftingItems = CraftingCompletati.size();

            // Genera Item&ProgressBar (solo crafting)
            for (int x = 0 ; x < 8 && x + AltezzaY < CraftingCompletati.size() ; x++) {
                IAPB_Clone.add(new ItemAndProgressBar(Operazioni.getItemStackFromId(CraftingCompletati.get(x + AltezzaY).idItem),CraftingCompletati.get(x + AltezzaY).MaxProgress,0,0));
                IAPB_Clone.get(IAPB_Clone.size() - 1).setProgressing(QuantityIngredientiCount.get(CraftingCompletati.get(x + AltezzaY).idItem));
                IAPB_Clone.get(IAPB_Clone.size() - 1).UpdateScrollingText();
            }
            ElementiCrafting.clear();
        } else {
            // Normal mode uses the same order: completed entries first, then unfinished ones.
            Completati.addAll(DaCompletare);
            // Genera Item&ProgressBar
            for (int x = 0 ; x < 8 && x + AltezzaY < Completati.size() ; x++) {
                IAPB_Clone.add(new ItemAndProgressBar(Operazioni.getItemStackFromId(Completati.get(x + AltezzaY).idItem),Completati.get(x + AltezzaY).MaxProgress,0,0));
                IAPB_Clone.get(IAPB_Clone.size() - 1).setProgressing(QuantityCount.get(Completati.get(x + AltezzaY).idItem));
                IAPB_Clone.get(IAPB_Clone.size() - 1).UpdateScrollingText();
            }
        }

        List<String> itemEliminati = new ArrayList<>();
        
        // For each new row, the first old row showing the same Item replaces it and only takes the
        // new target and progress. The old row object keeps its own state, such as its scrolling
        // text, across rebuilds.
        for (int x = 0 ; x < IAPB_Clone.size() ; x++) {
            for (int y = 0 ; y < IAPB.size() ; y++) {
                if (IAPB_Clone.get(x).item.m_41720_().equals(IAPB.get(y).item.m_41720_())) {
                    final int progress = IAPB_Clone.get(x).nProgress;
                    final int Maxprogress = IAPB_Clone.get(x).MaxProgress;
                    IAPB_Clone.set(x,IAPB.get(y));
                    IAPB_Clone.get(x).setMaxProgressing(Maxprogress);
                    IAPB_Clone.get(x).setProgressing(progress);
                    break;
                }
            }
        }
        // The new rows are re-anchored, then the page offset is checked against the new list size.
        IAPB = IAPB_Clone;
        initItemProgressBar();
        ControllaAltezzaY();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this instance on the Forge event bus so onRenderEvent is called, then loads the
     * data and builds the first rows.
     */
    public ToDoListOverlay() {
        MinecraftForge.EVENT_BUS.register(this);
        loadData();
    }

    public void onEventTriggered(final Event event) {
        // Does nothing while the panel is fully closed. A non-null event is also ignored unless it
        // is a pickup, craft, smelt, toss, container close or entity place event. A null event
        // falls through to a plain recount.
        if ((Chiuso && AnimationChiusuraEnded) || (event != null && !(event instanceof PlayerEvent.ItemPickupEvent) && !(event instanceof PlayerEvent.ItemCraftedEvent) && !(event instanceof PlayerEvent.ItemSmeltedEvent) && !(event instanceof ItemTossEvent) && !(event instanceof PlayerContainerEvent.Close) && !(event instanceof BlockEvent.EntityPlaceEvent)))
            return;

        if (VariabiliGlobali.IsInSinglePlayer) {
            if (event instanceof PlayerEvent.ItemPickupEvent) {
                // A pickup recount is deferred by 1 ms through the scheduler and then run on the
                // client thread, so it happens after this handler has returned, not during the
                // pickup event.
                scheduler.schedule(() -> {
                Minecraft.m_91087_().execute(() -> generaRiga());
                }, 1, TimeUnit.MILLISECONDS);
            } else if (event instanceof BlockEvent.EntityPlaceEvent placeEvent && ConfigManager.getToDoListCanRemoveBlockCount()) {
                        if (placeEvent.getEntity() instanceof Player) {
                            // Uses the item form of the placed block. Blocks whose item is air are
                            // skipped.
                            final Item item = placeEvent.getPlacedBlock().m_60734_().m_5456_();
                            if (item != Items.f_41852_) {
                                // Config ids use @ in place of the colon, for example
                                // minecraft@stone.
                                final String id = ForgeRegistries.ITEMS.getKey(item).toString().replace(":", "@");
                                ConfigManager.ToDoData td =  ConfigManager.ToDoListGetData(id);
                                if (td != null) {
                                    // Each placed block lowers that entry's target by one. When
                                    // the target reaches 0 the entry is removed, and loadData
                                    // reloads the list and rebuilds the rows on the client thread.
                                    if (--td.MaxProgress <= 0) {
                                        ConfigManager.ToDoListRemoveData(id);
                                    } else {
                                        ConfigManager.ToDoListSaveData(td);
                                    }
                                    Minecraft.m_91087_().execute(() -> loadData());
                                }
                            }
                        }
            } else if (event instanceof PlayerEvent.ItemCraftedEvent craftEvent && ConfigManager.getToDoListRemoveCountAfterCrafting()) {
                    if (!craftEvent.getEntity().m_9236_().f_46443_) { // in caso di errori toglilo, ma mi pare andare
                        if (craftEvent.getEntity() instanceof Player) {
                            // Lowers the target by one for each crafting event, whatever the size
                            // of the crafted stack.
                            final Item item = craftEvent.getCrafting().m_41720_();
                            if (item != Items.f_41852_) {
                                final String id = ForgeRegistries.ITEMS.getKey(item).toString().replace(":", "@");
                                ConfigManager.ToDoData td =  ConfigManager.ToDoListGetData(id);
                                if (td != null) {
                                    if (--td.MaxProgress <= 0) {
                                        ConfigManager.ToDoListRemoveData(id);
                                    } else {
                                        ConfigManager.ToDoListSaveData(td);
                                    }
                                    Minecraft.m_91087_().execute(() -> loadData());
                                }
                            }
                        }
                    }
            } else {
                // Any other accepted event in single player triggers an immediate recount.
                generaRiga();
            }
        } else {
            // In multiplayer, every accepted event, including placing and crafting, only triggers
            // a recount; stored targets are not changed.
            generaRiga();
        }
    }

    /**
     * Ignored while an animation is running. Chiuso is set at once, and steps 1 to 500 ms then set
     * xPosition through Operazioni.lerp between 0 and 82. When closing, the fraction rises from
     * 1/500 to 1; when opening, it falls from 499/500 to 0, and step 250 gives 0.5 either way. The
     * last step marks the animation as ended.
     */
    public void OpenClose(boolean chiusura) {
        if (!AnimationChiusuraEnded)
            return;

        AnimationChiusuraEnded = false;
        Chiuso = chiusura;
        for (int time = 1 ; time <= TempoAnimationChiusura ; time++) {
            int finalTime = time;
            scheduler.schedule(() -> {
                xPosition = (int)Operazioni.lerp(0f, 82 ,!Chiuso ? 1f - (finalTime / (float)TempoAnimationChiusura) : (finalTime) / (float)TempoAnimationChiusura); // 82 = ListImage length
                // The rows are re-anchored on the client thread at every step, so they follow the
                // sliding frame.
                Minecraft.m_91087_().execute(() -> initItemProgressBar());
                if (finalTime == TempoAnimationChiusura)
                    AnimationChiusuraEnded = true;
            }, time, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Ignored during the open/close animation. Page up moves one entry toward the top and stops at
     * 0. Page down moves one entry down and is capped so that the last eight entries fill the
     * page.
     */
    public void PageUpDown(boolean isPageUp) {
        if (!AnimationChiusuraEnded)
            return;
        
        if (isPageUp) {
            AltezzaY--;
            if (AltezzaY < 0) {
                AltezzaY = 0;
            }

            this.B_PremutoUD_X = -23;
            this.B_PremutoUD_Y = 105;
            // Shows the pressed page-up sprite, a 16x8 region at texture (26,248), placed below
            // the list.
            GGE_PULSANTI_ESTETITIC = new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.BLIT_Parametri(B_PremutoUD_X,B_PremutoUD_Y,26,248,16,8,ToDoListImage));
        } else {
            if (ConfigManager.getToDoListOnlyCrafting()) {
                AltezzaY++;
                // The offset is kept at most MaxSizeCraftingItems - 8, with MaxSizeCraftingItems
                // being the row count. For example, 20 crafting rows give a largest offset of 12.
                if (AltezzaY >= MaxSizeCraftingItems - 8) {
                    AltezzaY = MaxSizeCraftingItems - 8;
                }
            } else {
                AltezzaY++;
                if (AltezzaY >= TodoDatas.size() - 8) {
                    // For example, 12 entries cap the offset at 4. With 5 entries the cap is -3,
                    // which the check below raises to 0.
                    AltezzaY = TodoDatas.size() - 8;
                }
            }
            if (AltezzaY < 0) {
                AltezzaY = 0;
            }
            
            this.B_PremutoUD_X = -75;
            this.B_PremutoUD_Y = 106;
            // Shows the pressed page-down sprite, a 16x8 region at texture (10,248).
            GGE_PULSANTI_ESTETITIC = new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.BLIT_Parametri(B_PremutoUD_X,B_PremutoUD_Y,10,248,16,8,ToDoListImage));
        }

        // Crea un task schedulato dopo 150ms
        scheduler.schedule(() -> {
            GGE_PULSANTI_ESTETITIC = null;
        }, 150, TimeUnit.MILLISECONDS);

        // Rebuilds the rows so the new page shows at once.
        generaRiga();
    }

    /**
     * Pulls AltezzaY back into range after the list shrinks, using the same per-mode limits as
     * PageUpDown. It calls generaRiga again only when the offset actually changed.
     */
    private void ControllaAltezzaY() {
        int valPrec = AltezzaY;
        if (ConfigManager.getToDoListOnlyCrafting()) {
            if (AltezzaY > MaxSizeCraftingItems - 8) {
                AltezzaY = MaxSizeCraftingItems - 8;
            }
        } else {
            if (TodoDatas == null) {
                AltezzaY = 0;    
            }
            if (AltezzaY > TodoDatas.size() - 8) {
                AltezzaY = TodoDatas.size() - 8;
            }
        }
        if (AltezzaY < 0) {
            AltezzaY = 0;
        }
        if (valPrec != AltezzaY)
            generaRiga();
    }
    
    /**
     * Reloads the entries and the side, offset and scale settings. A setting that reads as the
     * text "null" leaves the current value. The offset is parsed as a decimal and rounded, so
     * "12.6" becomes 13.
     */
    public void loadData() {
        System.out.println("loadData");
        TodoDatas = ConfigManager.ToDoListgetData();
        String v = ConfigManager.getDataFromGlobalSetting("todolist_posizione");
        if (!v.equals("null"))
            PosizioneDestra = Boolean.valueOf(v);
        v = ConfigManager.getDataFromGlobalSetting("todolist_offsety");
        if (!v.equals("null")) {
            double doubleValue = Double.parseDouble(v);
            PositionOffsetY = (int) Math.round(doubleValue);
        }
        v = ConfigManager.getDataFromGlobalSetting("todolist_scale");
        if (!v.equals("null"))
            Scale = (float)Double.parseDouble(v);

        // Emptying the rows first means generaRiga finds no old rows to reuse and builds every row
        // fresh.
        IAPB.clear();
        Init();
        generaRiga();
    }
    /**
     * Sends a new world back to the first page before reloading the list.
     */
    public void EntratoNuovoMondo() {
        this.AltezzaY = 0;
        loadData();
    }
}
