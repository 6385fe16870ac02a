/*
 * Builds a to-do list screen where the player picks an item from a paged, searchable grid of every
 * registered item, sets a quantity and saves it as a to-do entry through ConfigManager. m_7856_
 * lays out the widgets around the screen centre and then rebuilds both visible lists. Selection,
 * paging, scroll offset and quantity live in static fields, so they are shared by every instance
 * of the screen, and each action edits them and then calls InitGeneraBlocksList and/or
 * InitGeneraRiga to rebuild the drawable elements. m_88315_ draws those elements in layers, the
 * mouse handlers map clicks and drags back onto the same positions, and m_7379_ resets the shared
 * state.
 */
package nimble.columbus_utilities.latoclient.guis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec2;

import nimble.columbus_utilities.latoclient.VariabiliGlobali;
import nimble.columbus_utilities.latoclient.rendering.RenderingMethods;
import nimble.columbus_utilities.latoclient.utils.AdvancedButton;
import nimble.columbus_utilities.latoclient.utils.AdvancedEditBox;
import nimble.columbus_utilities.latoclient.utils.ConfigManager;
import nimble.columbus_utilities.latoclient.utils.Operazioni;

import org.joml.Vector2i;

public class TodoListGUI extends Screen {

    private static ResourceLocation ToDoListImage = new ResourceLocation("columbus_utilities:textures/screens/todolist.png");

    /**
     * Screen size captured in m_7856_; CentroX and CentroY are half of these, and every widget,
     * slot and hit test below is an offset from that centre.
     */
    private static int Wd;
    private static int Hg;

    private static int CentroX;
    private static int CentroY;

    /**
     * Cached copy of the saved to-do entries, refreshed by loadData after every change made
     * through ConfigManager.
     */
    private static List<ConfigManager.ToDoData> TodoDatas = new ArrayList<>();

    /**
     * Top-left corners of the five visible to-do slots, filled by InitGeneraRiga and read by the
     * click handler.
     */
    private static Vector2i[] ListPositions = new Vector2i[5];
    /**
     * Static background images, cleared and refilled in m_7856_.
     */
    private static List<RenderingMethods.GuiGraphicsElement> GGEs = new ArrayList<>();
    /**
     * Two elements per visible to-do entry: the slot background and the item icon.
     */
    private static List<RenderingMethods.GuiGraphicsElement> ToDoListBlocks = new ArrayList<>();
    private static List<RenderingMethods.GuiGraphicsElement> MinecraftBlocksList = new ArrayList<>();

    /**
     * Highlight frame drawn over whichever slot, in either list, holds the current selection; it
     * is null when nothing visible is selected.
     */
    private static RenderingMethods.GuiGraphicsElement SelectedElementIcon;

    private static RenderingMethods.GuiGraphicsElement ScrollBar;
    private static Vec2 ScrollBarPos = new Vec2(0, 0);
    /**
     * Allowed range of the scroll thumb's vertical offset: x holds the minimum and y the maximum.
     */
    private static Vec2 MinMaxYScrollBar = new Vec2(0, 0);

    /**
     * Positions of the 52 grid cells on the current page, indexed like the page itself; cells with
     * no item stay null, so clicks on them are ignored.
     */
    private static Vector2i[] BlocksListPositions = new Vector2i[52];
    private static Vector2i[] ToDoListPositions = new Vector2i[5];

    private static AdvancedEditBox QuantitaItem;
    private static AdvancedEditBox SearchBarBlocks;

    private static String SearchBarLastValue = "";
    /**
     * Quantity kept as a string that mirrors the quantity edit box; it is parsed with
     * Integer.parseInt when saving and when using the +/- buttons.
     */
    private static String valoreQuantitaItem = "1";
    private static int AltezzaY = 0;
    private static int MaxAltezzaY = 0;
    /**
     * Current page of the item grid, 52 items per page.
     */
    private static int nPagina = 0;

    /**
     * At most one of these two ids is non-empty, since each selection handler sets one and clears
     * the other.
     */
    private static String selectedItemFromBlocksList = "";
    private static String selectedItemFromToDoList = "";

    /**
     * When true, both regenerate methods return without rebuilding anything.
     */
    private static boolean ImpostazioniAperte = false;

    public TodoListGUI(Component title) {
        super(Component.m_237113_("Custom GUI"));
        loadData();
    }

    private static void loadData()
    {
        // MaxAltezzaY is the largest first-row index that still fills five rows: 12 entries give 7
        // (rows 7 to 11), and 3 entries give -2, which is clamped to 0.
        TodoDatas = ConfigManager.ToDoListgetData();

        MaxAltezzaY = TodoDatas.size() - 5;
        if(MaxAltezzaY < 0)
            MaxAltezzaY = 0;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        Wd = this.f_96543_;
        Hg = this.f_96544_;
        CentroX = Wd / 2;
        CentroY = Hg / 2;

        // Cleared first so that a repeated call does not stack a second background on top of the
        // first.
        GGEs.clear();

        //region AdvancedEditBox
        QuantitaItem = AdvancedEditBox.builder(Component.m_237113_(""))
                .pos(CentroX - 68, CentroY - 44)
                .size(21, 12)
                .setWithBorder(false)
                .setvisibleText(false)
                .build();

        // The listener is attached before the stored quantity is written, so that value also
        // passes through EditBoxValoreCambiato.
        QuantitaItem.m_94151_(this::EditBoxValoreCambiato);
        QuantitaItem.m_94144_(valoreQuantitaItem);
        m_142416_(QuantitaItem);
        //endregion

        GGEs.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.BLIT_Parametri(
                CentroX - 83, CentroY - 68, 82, 0, 174, 136, ToDoListImage)));

        //region Button

        // Aumenta quantità
        m_142416_(AdvancedButton.builder(Component.m_237113_(""), button -> B_AumentaDiminuisciQuantita(button, true))
                .pos(CentroX - 75, CentroY - 43)
                .size(11, 9)
                .hoverImage(new AdvancedButton.Image(ToDoListImage, CentroX - 75, CentroY - 43, 114, 245, 7, 4))
                .pressedImageTick(new AdvancedButton.Image(ToDoListImage, CentroX - 75, CentroY - 43, 114, 251, 7, 4), 80)
                .build());

        // diminuisci quantità
        m_142416_(AdvancedButton.builder(Component.m_237113_(""), button -> B_AumentaDiminuisciQuantita(button, false))
                .pos(CentroX - 47, CentroY - 43)
                .size(11, 9)
                .hoverImage(new AdvancedButton.Image(ToDoListImage, CentroX - 47, CentroY - 43, 121, 245, 7, 4))
                .pressedImageTick(new AdvancedButton.Image(ToDoListImage, CentroX - 47, CentroY - 43, 121, 251, 7, 4), 80)
                .build());

        // Cambia pagina - freccia sinistra
        m_142416_(AdvancedButton.builder(Component.m_237113_(""), button -> B_CambiaPagina(button, false))
                .pos(CentroX - 81, CentroY + 50)
                .size(18, 14)
                .hoverImage(new AdvancedButton.Image(ToDoListImage, CentroX - 81, CentroY + 50, 220, 228, 18, 14))
                .pressedImageTick(new AdvancedButton.Image(ToDoListImage, CentroX - 81, CentroY + 50, 220, 242, 18, 14), 60)
                .build());

        // Cambia pagina - freccia destra
        m_142416_(AdvancedButton.builder(Component.m_237113_(""), button -> B_CambiaPagina(button, true))
                .pos(CentroX + 51, CentroY + 50)
                .size(18, 14)
                .hoverImage(new AdvancedButton.Image(ToDoListImage, CentroX + 51, CentroY + 50, 238, 228, 18, 14))
                .pressedImageTick(new AdvancedButton.Image(ToDoListImage, CentroX + 51, CentroY + 50, 238, 242, 18, 14), 60)
                .build());

        // Aggiungi o imposta item nella to do list
        m_142416_(AdvancedButton.builder(Component.m_237113_(""), this::B_Aggiungi_Imposta)
                .pos(CentroX - 32, CentroY - 44)
                .size(6, 6)
                .hoverImage(new AdvancedButton.Image(ToDoListImage, CentroX - 32, CentroY - 44, 128, 244, 6, 6))
                .pressedImageTick(new AdvancedButton.Image(ToDoListImage, CentroX - 32, CentroY - 44, 128, 250, 6, 6), 60)
                .build());

        // cestino
        m_142416_(AdvancedButton.builder(Component.m_237113_(""), this::B_Cestina)
                .pos(CentroX + 72, CentroY + 50)
                .size(10, 12)
                .hoverImage(new AdvancedButton.Image(ToDoListImage, CentroX + 72, CentroY + 50, 208, 232, 10, 12))
                .pressedImageTick(new AdvancedButton.Image(ToDoListImage, CentroX + 72, CentroY + 50, 208, 244, 10, 12), 60)
                .build());

        // Cambia posizione
        m_142416_(AdvancedButton.builder(Component.m_237113_(""), button -> B_CambiaPosizione(button, false))
                .pos(CentroX + 65, CentroY - 48)
                .size(11, 9)
                .defaultImage(new AdvancedButton.Image(ToDoListImage, CentroX + 65, CentroY - 48, 92, 238, 11, 9))
                .pressedImageTick(new AdvancedButton.Image(ToDoListImage, CentroX + 65, CentroY - 48, 92, 247, 11, 9), 60)
                .build());

        // Cambia posizione
        m_142416_(AdvancedButton.builder(Component.m_237113_(""), button -> B_CambiaPosizione(button, true))
                .pos(CentroX + 78, CentroY - 48)
                .size(11, 9)
                .defaultImage(new AdvancedButton.Image(ToDoListImage, CentroX + 78, CentroY - 48, 103, 238, 11, 9))
                .pressedImageTick(new AdvancedButton.Image(ToDoListImage, CentroX + 78, CentroY - 48, 103, 247, 11, 9), 60)
                .build());

        // apri impostazioni
        m_142416_(AdvancedButton.builder(Component.m_237113_(""), this::B_ApriImpostazioni)
                .pos(CentroX + 77, CentroY - 64)
                .size(10, 10)
                .hoverImage(new AdvancedButton.Image(ToDoListImage, CentroX + 77, CentroY - 64, 134, 236, 10, 10))
                .build());

        //endregion

        SearchBarBlocks = AdvancedEditBox.builder(Component.m_237113_("f"))
                .pos(CentroX - 2, CentroY - 45)
                .size(59, 12)
                .setWithBorder(false)
                .build();

        SearchBarBlocks.m_94151_(this::SearchBar);
        m_142416_(SearchBarBlocks);

        // The thumb's resting position, 5 by 27 pixels; drags move it by an offset from this point
        // rather than changing the point itself.
        ScrollBarPos = new Vec2(CentroX + 85, CentroY - 37);
        MinMaxYScrollBar = new Vec2(0, 108 - 55);
        ScrollBar = new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.BLIT_Parametri(
                CentroX + 85, CentroY - 37, 82, 229, 5, 27, ToDoListImage));

        // Restores the previous search text, because SearchBarLastValue lives in a static field
        // and m_7379_ does not clear it.
        if(SearchBarBlocks != null)
            SearchBarBlocks.m_94144_(SearchBarLastValue);

        // Both rebuilds must run after CentroX, CentroY and SearchBarBlocks are set, because slot
        // positions and the item filter depend on them.
        InitGeneraRiga();
        InitGeneraBlocksList();
    }

    private void B_ApriImpostazioni(AdvancedButton button)
    {
        Minecraft.m_91087_().m_91152_(new TodoListSettingsGUI(Component.m_237119_()));
    }

    /**
     * Called as the search text changes; it returns to page 0 because the old page may lie beyond
     * the end of the newly filtered list.
     */
    private void SearchBar(String s){
        nPagina = 0;
        SearchBarLastValue = s;
        InitGeneraBlocksList();
    }

    /**
     * Steps the quantity by one and keeps it within 1 to 99999: at 99999, increasing gives 100000,
     * which is clamped back to 99999, and at 1, decreasing gives 0, which becomes 1.
     */
    private void B_AumentaDiminuisciQuantita(AdvancedButton advanceButton, boolean aumenta)
    {
        int valore = Integer.parseInt(valoreQuantitaItem);

        if(aumenta)
        {
            if(++valore > 99999)
                valore = 99999;
        }
        else
        {
            if(--valore <= 0)
                valore = 1;
        }

        QuantitaItem.m_94144_(String.valueOf(valore));
        valoreQuantitaItem = String.valueOf(valore);
    }

    /**
     * Listener for the quantity box. It reduces the text with Operazioni.OnlyNumberString, clamps
     * the number to 1 to 99999, and writes the value back into the box only when it differs from
     * what was typed. Empty text is left alone, so the box can be cleared while typing.
     */
    public void EditBoxValoreCambiato(String TextNow)
    {
        if(QuantitaItem == null || TextNow.isEmpty())
            return;

        String newVal = Operazioni.OnlyNumberString(TextNow, true, false);

        if(Double.parseDouble(newVal) > 99999)
            newVal = "99999";
        else if(Double.parseDouble(newVal) <= 0)
            newVal = "1";

        valoreQuantitaItem = TextNow;

        System.out.println(Integer.parseInt(newVal) + " | " + TextNow);
        if(!newVal.equals("") && !newVal.equals(TextNow))
        {
            QuantitaItem.m_94144_(newVal);
            valoreQuantitaItem = newVal;
        }
    }

    /**
     * Rebuilds the five visible to-do rows starting at AltezzaY and moves the highlight onto the
     * selected entry if it is among them.
     */
    private static void InitGeneraRiga(){
        if(ImpostazioniAperte)
            return;

        ToDoListBlocks.clear();

        for (int x = 0; x < ListPositions.length; x++)
            ListPositions[x] = new Vector2i(CentroX + 69, CentroY - 37 + (x * 16));

        boolean trovatoSelect = false;
        // Both bounds matter: with AltezzaY 7 and 10 entries, only rows 7 to 9 are built.
        for (int x = 0; x < 5 && x + AltezzaY < TodoDatas.size(); x++)
        {
            String id = TodoDatas.get(x + AltezzaY).idItem;
            ToDoListBlocks.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.BLIT_Parametri(
                    ListPositions[x].x, ListPositions[x].y,
                    66, 240,
                    16, 16, ToDoListImage)));

            ToDoListBlocks.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.ITEM_Parametri(
                    ListPositions[x].x, ListPositions[x].y,
                    2f, 2f, id, 0.85F)));

            if(selectedItemFromToDoList.equals(id))
            {
                trovatoSelect = true;
                SelectedElementIcon = new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.BLIT_Parametri(
                        ListPositions[x].x, ListPositions[x].y,
                        66, 224,
                        16, 16, ToDoListImage));
            }
        }

        // The highlight is dropped only when neither list owns it; if the selection came from the
        // item grid, the icon built by InitGeneraBlocksList is kept.
        if(!trovatoSelect && selectedItemFromBlocksList.isEmpty())
            SelectedElementIcon = null;
    }

    /**
     * Rebuilds the current page of the item grid from getAllBlocks, recording each cell's position
     * and moving the highlight onto the selected item when it is on this page.
     */
    private static void InitGeneraBlocksList(){
        if(ImpostazioniAperte)
            return;

        MinecraftBlocksList.clear();
        BlocksListPositions = new Vector2i[52];

        List<Item> allItems = getAllBlocks();

        boolean trovatoSelect = false;

        // L'ultima riga salta la prima e l'ultima colonna
        int sottrai = 0;
        // Six rows of nine would give 54 cells, but the last row drops its first and last column,
        // giving 52 cells per page.
        for (int riga = 0; riga < 6; riga++) {
            for (int colonna = 0; colonna < 9; colonna++) {
                // In row 5, column 0 is skipped and sottrai becomes 1, so the cell in column 1
                // gets index 1 + 45 - 1 = 45, the next one after row 4's last index, 44. Column 8
                // then ends the loop, so row 5 holds indices 45 to 51.
                if(riga == 5 && colonna == 0){
                    sottrai++;
                    colonna++;
                }
                else if(riga == 5 && colonna == 8)
                    break;

                int x = colonna + (riga * 9) + (nPagina * 52);
                x -= sottrai;

                if (x < allItems.size())
                {
                    int posX = CentroX - 78 + colonna * 16;
                    int posY = CentroY - 32 + (riga * 16);

                    String id = BuiltInRegistries.f_257033_.m_7981_(allItems.get(x)).toString();

                    MinecraftBlocksList.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.BLIT_Parametri(
                            posX, posY,
                            66, 240,
                            16, 16, ToDoListImage)));

                    MinecraftBlocksList.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.ITEM_Parametri(
                            posX, posY,
                            2.5f, 3f, id, 0.8F)));

                    // Stored without the page offset, so the click handler can add nPagina * 52 to
                    // this index and get back the same position in getAllBlocks.
                    BlocksListPositions[colonna + (riga * 9) - sottrai] = new Vector2i(posX, posY);

                    if(selectedItemFromBlocksList.equals(id))
                    {
                        trovatoSelect = true;
                        SelectedElementIcon = new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.BLIT_Parametri(
                                posX, posY,
                                66, 224,
                                16, 16, ToDoListImage));
                    }
                }
            }
        }

        // Mirror of the check in InitGeneraRiga: a highlight owned by a to-do entry survives a
        // grid rebuild.
        if(!trovatoSelect && selectedItemFromToDoList.isEmpty())
            SelectedElementIcon = null;
    }

    /**
     * Selecting an item from the grid resets the quantity to 1 and clears any to-do selection; the
     * grid is rebuilt first and the rows second.
     */
    private static void ItemSelezionatoDaLista(String id)
    {
        QuantitaItem.m_94144_("1");
        valoreQuantitaItem = "1";
        selectedItemFromBlocksList = id;
        selectedItemFromToDoList = "";

        InitGeneraBlocksList();
        InitGeneraRiga();
    }

    private static void ItemSelezionatoDaToDoList(int xItem)
    {
        if(TodoDatas.size() <= xItem)
            return;

        ConfigManager.ToDoData TDD = TodoDatas.get(xItem);

        QuantitaItem.m_94144_(String.valueOf(TDD.MaxProgress));
        valoreQuantitaItem = String.valueOf(TDD.MaxProgress);
        selectedItemFromToDoList = TDD.idItem;
        selectedItemFromBlocksList = "";

        InitGeneraBlocksList();
        InitGeneraRiga();
    }

    /**
     * Moves one page forward or back, undoing the step when it leaves the valid range and
     * rebuilding the grid only when the page really changed.
     */
    public void B_CambiaPagina(AdvancedButton advanceButton, boolean aumenta)
    {
        System.out.println(nPagina);
        boolean cambiamento = true;
        if(aumenta) {
            int grandezza = getAllBlocks().size();
            // The last valid page is (size - 1) / 52. With 104 items that gives page 1, the second
            // full page.
            if(++nPagina > (grandezza - 1)/52) {
                cambiamento = false;
                nPagina--;
            }
        }
        else if(--nPagina < 0) {
            cambiamento = false;
            nPagina = 0;
        }

        if(cambiamento)
            InitGeneraBlocksList();
    }

    /**
     * Moves the selected to-do entry one place up or down, clamped at both ends: with 3 entries,
     * moving the one at index 2 down gives 3, which is stepped back to 2. The result goes to
     * ConfigManager, then the data is reloaded and the rows rebuilt.
     */
    public void B_CambiaPosizione(AdvancedButton advanceButton, boolean aumenta){
        if(selectedItemFromToDoList.isEmpty())
            return;

        int posAttuale = -1;
        for (int x = 0; x < TodoDatas.size(); x++) {
            if(TodoDatas.get(x).idItem.equals(selectedItemFromToDoList)) {
                posAttuale = x;
                break;
            }
        }

        if(aumenta) {
            posAttuale++;
            if(posAttuale >= TodoDatas.size())
                posAttuale--;
        }
        else if(--posAttuale < 0)
            posAttuale++;

        ConfigManager.ToDoListChangeDataPosition(selectedItemFromToDoList, posAttuale);
        loadData();
        InitGeneraRiga();
    }

    private void B_Aggiungi_Imposta(AdvancedButton advanceButton){
        if(!selectedItemFromToDoList.isEmpty())
        {
            ConfigManager.ToDoData tdd = new ConfigManager.ToDoData();
            tdd.idItem = selectedItemFromToDoList;
            tdd.MaxProgress = Integer.parseInt(valoreQuantitaItem);

            ConfigManager.ToDoListSaveData(tdd);
            loadData();
        }
        else if(!selectedItemFromBlocksList.isEmpty())
        {
            ConfigManager.ToDoData tdd = new ConfigManager.ToDoData();
            tdd.idItem = selectedItemFromBlocksList;
            tdd.MaxProgress = Integer.parseInt(valoreQuantitaItem);

            ConfigManager.ToDoListSaveData(tdd);
            loadData();
            InitGeneraRiga();
        }
    }

    /**
     * Removes the selected to-do entry and clears the selection, so the next InitGeneraRiga drops
     * the highlight unless a grid item is selected.
     */
    private void B_Cestina(AdvancedButton advanceButton){
        if(!selectedItemFromToDoList.isEmpty())
        {
            System.out.println(selectedItemFromToDoList);
            ConfigManager.ToDoListRemoveData(selectedItemFromToDoList);
            selectedItemFromToDoList = "";
            loadData();
            InitGeneraRiga();
        }
    }

    /**
     * Returns every registered item except Items.f_41852_ that matches the search text. Empty text
     * matches everything; text starting with '#' matches namespaces containing the rest of the
     * text, so "#abc" matches any namespace containing "abc"; any other text is matched against
     * the item's display name, ignoring case in both cases. The list is rebuilt on each call, and
     * click handling relies on it keeping the same order as when the grid was drawn.
     */
    private static List<Item> getAllBlocks() {
        return BuiltInRegistries.f_257033_.m_123024_().filter(item -> {
            if (item == Items.f_41852_)
                return false;

            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
            ItemStack itemStack = Operazioni.getItemStackFromId(id.toString());
            String[] id_value = id.toString().split(":", 2);
            String namespace = id_value[0];

            if (id != null) {
                    if(SearchBarBlocks == null || SearchBarBlocks.m_94155_().isEmpty())
                        return true;
                    else if(SearchBarBlocks.m_94155_().toCharArray()[0] == '#' && namespace.toLowerCase().contains(SearchBarBlocks.m_94155_().replaceFirst("#", "").toLowerCase()))
                        return true;
                    else if(itemStack.m_41786_().getString().toLowerCase().contains(SearchBarBlocks.m_94155_().toLowerCase()))
                        return true;
            }
            return false;
        }).toList();
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {

        // Drawing order sets the layering: the background first, then the to-do rows, the item
        // grid and the quantity text, with the widgets from super drawn over them.
        for (RenderingMethods.GuiGraphicsElement element : GGEs)
            element.render(gg);

        for (RenderingMethods.GuiGraphicsElement element : ToDoListBlocks)
            element.render(gg);

        for (RenderingMethods.GuiGraphicsElement element : MinecraftBlocksList)
            element.render(gg);

        if(QuantitaItem != null)
            RenderingMethods.GUITextAutoResize(gg, QuantitaItem.m_94155_(), this.f_96547_, -1,
                CentroX - 67.5F, CentroY - 44.5F, 21, 9, false);

        super.m_88315_(gg, mouseX, mouseY, partialTicks);

        // The highlight is drawn after the widgets and pushed forward in depth so that it stays
        // above the item icons.
        if(SelectedElementIcon != null) {
            gg.m_280168_().m_85836_(); // Salviamo lo stato della matrice
            gg.m_280168_().m_252880_(0, 0, 500); // Sposta l'icona avanti
            SelectedElementIcon.render(gg);
            gg.m_280168_().m_85849_(); // Ripristiniamo lo stato della matrice
        }

        if(ScrollBar != null)
        {
            ScrollBar.render(gg);
        }
    }

    /**
     * Left clicks are tested against the item grid and the to-do column. Each slot is 16 pixels
     * square and the edges are excluded, so a click on a cell border selects nothing.
     */
    @Override
    public boolean m_6375_(double MouseX, double MouseY, int Button)
    {
        if(Button == 0)
        {
            if(MouseX > CentroX - 78 && MouseX < CentroX + 69 + 128 && MouseY > CentroY - 32 && MouseY < CentroY - 32 + 96) {
                for (int x = 0; x < BlocksListPositions.length; x++) {
                    if (BlocksListPositions[x] == null)
                        continue;

                    if (MouseX > BlocksListPositions[x].x && MouseX < BlocksListPositions[x].x + 16 && MouseY > BlocksListPositions[x].y && MouseY < BlocksListPositions[x].y + 16) {
                        // The stored cell index plus the page offset gives the item's position in
                        // the filtered list: cell 45 on page 2 is item 149.
                        Item item = getAllBlocks().get(x + (nPagina * 52));
                        ItemSelezionatoDaLista(BuiltInRegistries.f_257033_.m_7981_(item).toString());
                        break;
                    }
                }
            }

            // The to-do column covers five 16-pixel rows starting at CentroY - 37, matching the
            // positions set in InitGeneraRiga.
            if(MouseX > CentroX + 69 && MouseX < CentroX + 69 + 16 && MouseY > CentroY - 37 && MouseY < CentroY - 37 + 80) {
                for (int x = 0; x < ListPositions.length; x++) {
                    if (ListPositions[x] == null)
                        continue;

                    if (MouseX > ListPositions[x].x && MouseX < ListPositions[x].x + 16 && MouseY > ListPositions[x].y && MouseY < ListPositions[x].y + 16) {
                        // AltezzaY is added so that the clicked row maps to its entry in the
                        // scrolled list.
                        ItemSelezionatoDaToDoList(x + AltezzaY);
                        break;
                    }
                }
            }
        }
        return super.m_6375_(MouseX, MouseY, Button);
    }

    // L'utente e' in DragScrollBar
    private static boolean inDragScrollBar = false;

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // A drag starts only on the thumb's current rectangle, whose top is the resting position
        // plus the current offset; once started, it continues anywhere.
        if (button == 0 && (inDragScrollBar || mouseX > ScrollBarPos.f_82470_ && mouseX < ScrollBarPos.f_82470_ + 5 && mouseY > ScrollBarPos.f_82471_ + ScrollBar.blitParametri.PosOffsetY && mouseY < ScrollBarPos.f_82471_ + 27 + ScrollBar.blitParametri.PosOffsetY ))  {
            // Swaps in the pressed-thumb image only on the first drag event, not on every move.
            if(!inDragScrollBar)
                ScrollBar.blitParametri.setImage(87, 229, 5, 27, ToDoListImage);

            inDragScrollBar = true;
            // Subtracting 13.5, half the thumb's height, keeps the pointer at the middle of the
            // thumb.
            float valore = (float) (mouseY - ScrollBarPos.f_82471_ - 13.5);

            // Evita che la posizione oltrepasi il valore minimo e massimo
            valore = Math.max(MinMaxYScrollBar.f_82470_, Math.min(MinMaxYScrollBar.f_82471_, valore));
            ScrollBar.blitParametri.setPosOffset(0, valore);

            // The thumb offset divided by its maximum gives a fraction from 0 to 1, which
            // Operazioni.lerp maps onto 0..MaxAltezzaY; the result becomes the first visible row.
            AltezzaY = (int) Math.round(Operazioni.lerp(0.0, MaxAltezzaY, valore/MinMaxYScrollBar.f_82471_));
            InitGeneraRiga();
        }

        return super.m_7979_(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button)
    {
        // Ends the drag and restores the normal thumb image.
        if(button == 0 && inDragScrollBar) {
            inDragScrollBar = false;
            ScrollBar.blitParametri.setImage(82, 229, 5, 27, ToDoListImage);
        }

        return super.m_6348_(mouseX, mouseY, button);
    }

    private void removeAllRenderableWidget(){
        // Iterates over a copy so that removing widgets does not change f_169369_ while it is
        // being looped over; the list is cleared afterwards in any case.
        List<Renderable> widgetsToRemove = new ArrayList<>(f_169369_);
        for (Renderable r : widgetsToRemove) {
            if (r instanceof AdvancedButton)
                this.m_169411_((AdvancedButton) r);
            else if(r instanceof AdvancedEditBox)
                this.m_169411_((AdvancedEditBox) r);
        }
        f_169369_.clear();
    }

    @Override
    public boolean m_7043_()
    {
        return false;
    }

    @Override
    public void m_7379_() {
        SelectedElementIcon = null;
        selectedItemFromBlocksList = "";
        selectedItemFromToDoList = "";
        valoreQuantitaItem = "1";
        AltezzaY = 0;
        nPagina = 0;
        GGEs.clear();
        MinecraftBlocksList.clear();
        ListPositions = new Vector2i[5];
        BlocksListPositions = new Vector2i[52];
        TodoDatas.clear();
        ToDoListBlocks.clear();
        inDragScrollBar = false;

        VariabiliGlobali.toDoListOverlay.loadData();
        super.m_7379_();
    }
}
