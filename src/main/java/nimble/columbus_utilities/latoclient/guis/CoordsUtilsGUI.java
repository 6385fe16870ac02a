/*
 * Runs a three-page notebook screen for saved coordinates: a paged list with eight entries per
 * page, a form that adds an entry, and a detail page for one entry with buttons to copy it, pin it
 * to the compass HUD or delete it. TipoPagina selects which builder m_7856_ runs and which text
 * the render override draws, and each page switch clears all widgets, changes TipoPagina and
 * reruns m_7856_. Entries come from ConfigManager into ConfigCoordsData and are reloaded after
 * each add or delete, while compass changes are pushed to CompassHUD through its loadData. A
 * background thread posts a 1..20 tick counter to the client thread so long texts on the detail
 * page can scroll. A short-lived thread started by each init holds ButtonEnabled false for about
 * 100 ms, and every button handler checks that flag first.
 */
package nimble.columbus_utilities.latoclient.guis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;

import nimble.columbus_utilities.latoclient.guis.aggiunte.RigaCoords;
import nimble.columbus_utilities.latoclient.overlay.CompassHUD;
import nimble.columbus_utilities.latoclient.utils.AdvanceButton;
import nimble.columbus_utilities.latoclient.utils.AdvancedEditBox;
import nimble.columbus_utilities.latoclient.utils.ConfigManager;
import nimble.columbus_utilities.latoclient.utils.Operazioni;
import nimble.columbus_utilities.latoclient.utils.ScrollingText;

import org.joml.Vector2i;

public class CoordsUtilsGUI extends Screen {

    /**
     * Page background, drawn as one 160x200 image by the m_280273_ override.
     */
    private static ResourceLocation BackGround = new ResourceLocation("columbus_utilities:textures/screens/background_appunti.png");
    /**
     * Sprite sheet for all buttons; each AdvanceButton.Image below picks its slice by the texture
     * offsets and size given after the screen position.
     */
    private static ResourceLocation Buttons = new ResourceLocation("columbus_utilities:textures/screens/pulsanti_appunti.png");
    /**
     * Translated strings are resolved once, when the screen is built, so a language change shows
     * up only in a new instance.
     */
    private final String TESTOTRADOTTO_PAGE = Component.m_237115_("coordinate_notebook_page").getString();

    private final String TESTOTRADOTTO_BUTTON_ADDCOORDINATE = Component.m_237115_("coordinate_notebook_button_addcoordinate").getString();

    private final String TESTOTRADOTTO_COMPASS = Component.m_237115_("coordinate_notebook_compass").getString();
    private final String TESTOTRADOTTO_DIMENSION = Component.m_237115_("coordinate_notebook_dimension").getString();
    private final String TESTOTRADOTTO_REMOVE = Component.m_237115_("coordinate_notebook_remove").getString();

    private final String TESTOTRADOTTO_BUTTON_ADDCOORDINATE_TOOLTIP = Component.m_237115_("coordinate_notebook_button_addcoordinate_tooltip").getString();
    private final String TESTOTRADOTTO_BUTTON_COPYPOSITION_TOOLTIP = Component.m_237115_("coordinate_notebook_button_copyposition_tooltip").getString();
    private final String TESTOTRADOTTO_NAME_COORDINATE = Component.m_237115_("coordinate_notebook_name_coordinate").getString();
    private final String TESTOTRADOTTO_NAME_COORDINATE2 = Component.m_237115_("coordinate_notebook_name_coordinate2").getString();
    private final String TESTOTRADOTTO_POSITION_SAVE = Component.m_237115_("coordinate_notebook_position_save").getString();
    private final String TESTOTRADOTTO_POSITION_SAVE2 = Component.m_237115_("coordinate_notebook_position_save2").getString();
    private final String TESTOTRADOTTO_TITLE_ADDCOORDINATE = Component.m_237115_("coordinate_notebook_title_addcoordinate").getString();
    /**
     * Top-left anchors of the list rows, rebuilt on each init from the centre: slot x sits at
     * (CentroX-64, CentroY-67+17x), so slot 2 is at CentroY-33. Nine slots are kept, though a page
     * fills at most eight.
     */
    private final Vector2i[] ListPositions = new Vector2i[9];

    /**
     * Opaque dark gray in ARGB; the hover overlays use the same RGB at alpha 0x7F.
     */
    private final int GeneralTextColor = 0xFF383838;

    /**
     * Static, so shared by every instance; overwritten on each init with the current screen size
     * and its centre, which all widget and text positions are offset from.
     */
    private static int Wd;
    private static int Hg;
    private static int CentroX;
    private static int CentroY;

    enum PageType{
        LISTA_COORDINATE,
        ADD_COORDINATA,
        INFO_COORDINATA
    }

    /**
     * Chooses both the builder m_7856_ runs and the branch of the render override that draws text;
     * always set before m_7856_ is called.
     */
    private PageType TipoPagina = PageType.LISTA_COORDINATE;

    private EditBox InputBox;
    private Button AddCords;
    private AdvanceButton B_AddCoordinatePage;
    /**
     * One-based list page, static so it survives closing and reopening the screen; page n shows
     * entries 8(n-1) to 8n-1.
     */
    private static int nPagina = 1;
    /**
     * Slot 0 holds the save button and slot 1 the player-position button of the add page; both
     * arrays are refilled with nulls whenever the list page is built.
     */
    private AdvanceButton[] CoordinatePageAdvanceButtons = new AdvanceButton[2];
    /**
     * Slot 0 is the name box; slots 1 to 3 take X, Y and Z and are filtered by
     * EditboxOnlyNumberInter.
     */
    private AdvancedEditBox[] CoordinatePageEditBoxs = new AdvancedEditBox[4];

    /**
     * Rows shown on the current page, in slot order, so index x here matches ListPositions[x] in
     * the click handler.
     */
    private List<RigaCoords> InstanzeRigaCoords = new ArrayList<>();

    /**
     * Snapshot of the saved entries, in the order whose indexes CoordsRemoveData takes; refreshed
     * by loadData.
     */
    private List<ConfigManager.CoordsData> ConfigCoordsData = new ArrayList<>();

    /**
     * Entry shown on the info page; when it is null, InitInfoCoordinate falls back to the list.
     */
    private ConfigManager.CoordsData selectedCD;

    /**
     * List-wide index of selectedCD, recorded on click and handed to CoordsRemoveData on delete.
     */
    private int SelectedXPos;

    private ScrollingText ST_Title;
    private ScrollingText ST_DimensionName;

    /**
     * Volatile because both flags are written from background threads and read on the client
     * thread; clearing isRunning ends the ticker loop within one 50 ms sleep.
     */
    private volatile boolean isRunning = true;
    private volatile boolean ButtonEnabled = false;

    public CoordsUtilsGUI(Component title) {
        super(Component.m_237113_("Custom GUI"));

        System.out.println("GUI OPENED!");

        // Background loop that calls tick with a counter running 1..20 and sleeping 50 ms between
        // calls, so one full cycle takes about a second. tick is handed to the client thread, where
        // the page is drawn.
        Thread tickerThread = new Thread(() -> {
            short tickCount = 1;
            try {
                while (isRunning) {
                    final short t = tickCount;
                    Minecraft.m_91087_().execute(() -> tick(t)); // Chiama il metodo tick con tickCount, sul thread del client
                    tickCount++;
                    if (tickCount > 20) {
                        tickCount = 1; // Ripristina il tick a 1
                    }
                    Thread.sleep(50); // Attende 50 ms (20 tick al secondo)
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // Gestisce l'interruzione del thread
            }
        });
        // As a daemon, the ticker never keeps the JVM alive on exit, even if isRunning is never
        // cleared.
        tickerThread.setDaemon(true); // Imposta il thread come daemon
        tickerThread.start(); // Avvia il thread

        // Fills ConfigCoordsData before the first init builds the list rows from it.
        loadData();
    }

    /**
     * Replaces the snapshot with whatever ConfigManager returns now; each caller then rebuilds the
     * page so the rows match it.
     */
    private void loadData(){
        ConfigCoordsData = ConfigManager.CoordsGetDatas();
    }

    /**
     * Rebuilds the widgets of the current page; the callers in this class empty the widget list
     * before calling it, so widgets are not added twice.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Each init blocks the button handlers for about 100 ms, so the click that switched the
        // page cannot also press a new button drawn under the cursor.
        Thread tickerThread = new Thread(() -> {
            try {
                ButtonEnabled = false;
                Thread.sleep(100);
                ButtonEnabled = true;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // Gestisce l'interruzione del thread
            }
        });
        tickerThread.setDaemon(true); // Imposta il thread come daemon
        tickerThread.start(); // Avvia il thread

        // Taken from the current screen size, so a resize recentres every widget built below.
        Wd = this.f_96543_;
        Hg = this.f_96544_;
        CentroX = this.f_96543_/2;
        CentroY = this.f_96544_/2;

        for (int x=0;x<ListPositions.length;x++){
            ListPositions[x] = new Vector2i(CentroX-64, CentroY+1-68 + 17*x);
        }

        //Pulsante page add
        if(TipoPagina != PageType.ADD_COORDINATA){
            m_142416_(AdvanceButton.builder(Component.m_237113_(""), this::B_AddCoordinatePage)
                    .pos(CentroX + 67, CentroY - 70).size(12, 22)
                    .defaultImage(new AdvanceButton.Image(this.Buttons, CentroX + 67, CentroY - 70, 0, 0, 12, 22))
                    .hoverImage(new AdvanceButton.Image(this.Buttons, CentroX + 67, CentroY - 70, 12, 0, 13, 22))
                    .tooltip(Tooltip.m_257550_(Component.m_237113_(this.TESTOTRADOTTO_BUTTON_ADDCOORDINATE_TOOLTIP)))
                    .build()
            );
        }

        if(TipoPagina == PageType.ADD_COORDINATA){
            InitAddCoordinatesPage();
        } else if(TipoPagina == PageType.LISTA_COORDINATE){
            // Pulisce i pulsanti e le textbox della pagina ADD Coordinate
            for (AdvanceButton CPAB : CoordinatePageAdvanceButtons){
                this.m_169411_(CPAB);
            }

            // Reset pulsanti pagina ADD Coordinate
            CoordinatePageAdvanceButtons = new AdvanceButton[CoordinatePageAdvanceButtons.length];

            for (AdvancedEditBox EB : CoordinatePageEditBoxs){
                this.m_169411_(EB);
            }

            // Null slots mark that no add form is built; B_GetPlayerCoordinate and B_AddCoordinata
            // index these arrays directly and are only wired to buttons of that form.
            CoordinatePageEditBoxs = new AdvancedEditBox[CoordinatePageEditBoxs.length];

            //Comincia a inizializzare la pagina base della lista coordinate
            InitPaginaCoordinate();
        } else if (TipoPagina == PageType.INFO_COORDINATA){
            InitInfoCoordinate();
        }
    }

    /**
     * Builds the add form: a save button, a player-position button, a name box and a row of X, Y
     * and Z boxes under the labels drawn by the render override, then a back button.
     */
    private void InitAddCoordinatesPage(){
        //Aggiunte pulsanti Aggiungi coordinata
        CoordinatePageAdvanceButtons[0] = m_142416_(AdvanceButton.builder(Component.m_237113_(TESTOTRADOTTO_BUTTON_ADDCOORDINATE), this::B_AddCoordinata)
                .pos(CentroX-50, CentroY + 46).size(100,20)
                .defaultImage(new AdvanceButton.Image(Buttons, CentroX-50, CentroY+46, 21, 24, 100, 21))
                .pressedImageTick(new AdvanceButton.Image(Buttons, CentroX-50, CentroY+47, 21, 24, 100, 20), 20)
                .addColorHover(new AdvanceButton.ColorHover(0x7F383838, new Vec2(CentroX-49, CentroY+47), new Vec2(CentroX+49, CentroY+65)))
                .fontColor(GeneralTextColor)
                .build()
        );
        //Pulsante posizione giocatore
        CoordinatePageAdvanceButtons[1] = m_142416_(AdvanceButton.builder(Component.m_237113_(""), this::B_GetPlayerCoordinate)
                .pos(CentroX-10, CentroY + 23).size(20,20)
                .defaultImage(new AdvanceButton.Image(Buttons, CentroX-10, CentroY+23, 0, 24, 20, 21))
                .pressedImageTick(new AdvanceButton.Image(Buttons, CentroX-10, CentroY+24, 0, 24, 20, 20), 20)
                .addColorHover(new AdvanceButton.ColorHover(0x7F383838, new Vec2(CentroX-9, CentroY+24), new Vec2(CentroX+9, CentroY+42)))
                .build()
        );

        // Creazioni EditBox
        CoordinatePageEditBoxs[0] = AdvancedEditBox.builder(Component.m_237113_(""))
                .pos(CentroX-38, CentroY-46).size(100, 20)
                .addColorHover(new AdvancedEditBox.ColorHover(0x7F383838, new Vec2(CentroX-38, CentroY-46), new Vec2(CentroX+62, CentroY-46+this.f_96547_.f_92710_)))
                .build();

        // Turns off the box's own border and sets its text colour to -1, which as an ARGB int is
        // opaque white; the same pair is repeated for every box.
        CoordinatePageEditBoxs[0].m_94182_(false);
        CoordinatePageEditBoxs[0].m_94202_(-1);
        CoordinatePageEditBoxs[1] = AdvancedEditBox.builder(Component.m_237113_(""))
                .pos(CentroX-50, CentroY+4).size(20, 20)
                .addColorHover(new AdvancedEditBox.ColorHover(0x7F383838, new Vec2(CentroX-50, CentroY+4), new Vec2(CentroX-30, CentroY+4+this.f_96547_.f_92710_)))
                .build();

        CoordinatePageEditBoxs[1].m_94182_(false);
        CoordinatePageEditBoxs[1].m_94202_(-1);

        // Box 2 starts half the width of "Y:" left of the centre, so its left edge depends on the
        // font.
        CoordinatePageEditBoxs[2] = AdvancedEditBox.builder(Component.m_237113_(""))
                .pos(CentroX-this.f_96547_.m_92895_("Y:")/2, CentroY+4).size(20, 20)
                .addColorHover(new AdvancedEditBox.ColorHover(0x7F383838, new Vec2(CentroX-this.f_96547_.m_92895_("Y:")/2, CentroY+4), new Vec2(CentroX-this.f_96547_.m_92895_("Y:")/2+20, CentroY+4+this.f_96547_.f_92710_)))
                .build();

        CoordinatePageEditBoxs[2].m_94182_(false);
        CoordinatePageEditBoxs[2].m_94202_(-1);

        CoordinatePageEditBoxs[3] = AdvancedEditBox.builder(Component.m_237113_(""))
                .pos(CentroX+50-this.f_96547_.m_92895_("Z:"), CentroY+4).size(20, 20)
                .addColorHover(new AdvancedEditBox.ColorHover(0x7F383838, new Vec2(CentroX+50-this.f_96547_.m_92895_("Z:"), CentroY+4), new Vec2(CentroX+70-this.f_96547_.m_92895_("Z:"), CentroY+4+this.f_96547_.f_92710_)))
                .build();

        CoordinatePageEditBoxs[3].m_94182_(false);
        CoordinatePageEditBoxs[3].m_94202_(-1);

        // The name box gets no filter; only the coordinate boxes are restricted.
        CoordinatePageEditBoxs[1].m_94151_(this::EditboxOnlyNumberInter);
        CoordinatePageEditBoxs[2].m_94151_(this::EditboxOnlyNumberInter);
        CoordinatePageEditBoxs[3].m_94151_(this::EditboxOnlyNumberInter);

        //Aggiunta al livello di GUI delle EditBox
        for (AdvancedEditBox eb : CoordinatePageEditBoxs){
            if (eb != null){
                m_142416_(eb);
            }
        }

        //Pulsante indietro
        m_142416_(AdvanceButton.builder(Component.m_237113_(""), this::B_Indietro)
                .pos(CentroX - 71, CentroY + 70).size(22, 16)
                .defaultImage(new AdvanceButton.Image(Buttons, CentroX - 71, CentroY + 70, 0, 46, 22, 16))
                .hoverImage(new AdvanceButton.Image(Buttons, CentroX - 71, CentroY + 70, 0, 62, 22, 16))
                .build()
        );
    }

    /**
     * Shows up to eight rows for the current page, plus whichever page arrows apply to it.
     */
    private void InitPaginaCoordinate(){
        // Rows of an earlier init (a resize reruns it) are closed and dropped first.
        for(RigaCoords rc : InstanzeRigaCoords){
            rc.Close();
        }
        InstanzeRigaCoords.clear();
        //InitListaCoordinate
        for (short x=0;x<8 && x+((nPagina-1)*8) < ConfigCoordsData.size();x++){
            InstanzeRigaCoords.add(m_142416_(new RigaCoords(ListPositions[x].x, ListPositions[x].y, ConfigCoordsData.get(x+((nPagina-1)*8)))));
        }

        // Left arrow on every page after the first; it takes the same spot and sprite as the back
        // button of the other pages.
        if(nPagina != 1) {
            m_142416_(AdvanceButton.builder(Component.m_237113_(""), this::B_ChangePageSinistra)
                    .pos(CentroX - 71, CentroY + 70).size(22, 16)
                    .defaultImage(new AdvanceButton.Image(Buttons, CentroX - 71, CentroY + 70, 0, 46, 22, 16))
                    .hoverImage(new AdvanceButton.Image(Buttons, CentroX - 71, CentroY + 70, 0, 62, 22, 16))
                    .build()
            );
        }

        // Right arrow only when a later page holds entries: with 11 entries ceil(11/8 - 1) =
        // ceil(0.375) = 1, so page 1 shows it and page 2 does not; with 16 the bound is also 1 and
        // page 2 holds entries 8 to 15; with 8 or fewer the bound is 0 or below and no arrow
        // shows.
        if(nPagina <= Math.ceil((float)ConfigCoordsData.size()/(float)8 - 1)){
            m_142416_(AdvanceButton.builder(Component.m_237113_(""), this::B_ChangePageDestra)
                    .pos(CentroX + 49, CentroY + 70).size(22, 16)
                    .defaultImage(new AdvanceButton.Image(Buttons, CentroX + 49, CentroY + 70, 20, 46, 22, 16))
                    .hoverImage(new AdvanceButton.Image(Buttons, CentroX + 49, CentroY + 70, 20, 62, 22, 16))
                    .build()
            );
        }
    }

    /**
     * Builds the detail page for selectedCD: scrolling title and dimension texts, a compass
     * toggle, remove, copy and back buttons.
     */
    private void InitInfoCoordinate(){
        // With no selection the page switches itself to the list and reruns init, so it never
        // draws empty details.
        if(selectedCD == null){
            removeAllRenderableWidget();
            TipoPagina = PageType.LISTA_COORDINATE;
            m_7856_();
            return;
        }

        // New ScrollingText objects restart the scrolling each time the page is built; tick
        // advances them.
        ST_Title = new ScrollingText(selectedCD.Nome, 12);
        // Any "<DeathPosition>" marker in the stored dimension name is stripped before display.
        ST_DimensionName = new ScrollingText(selectedCD.DimensionName.replace("<DeathPosition>", ""), 12);

        // CompassHUDHasValue returns -1 when the entry is not on the compass, otherwise the index
        // that CompassHUDRemoveData takes. The same label then calls remove or add, and the pinned
        // version sits one pixel lower with a 20-pixel slice, like the pressed images used
        // elsewhere.
        if(ConfigManager.CompassHUDHasValue(selectedCD) != -1){
            m_142416_(AdvanceButton.builder(Component.m_237113_(this.TESTOTRADOTTO_COMPASS), this::B_RemoveFromCompass)
                    .pos(CentroX - 56, CentroY + 51).size(50,20)
                    .defaultImage(new AdvanceButton.Image(Buttons, CentroX-56, CentroY+51, 122, 24, 50, 20))
                    .addColorHover(new AdvanceButton.ColorHover(0x7F383838, new Vec2(CentroX-55, CentroY+52), new Vec2(CentroX-7, CentroY+70)))
                    .fontSize(1.5f)
                    .fontColor(GeneralTextColor)
                    .fontHasShadow(false)
                    .build()
            );
        } else {
            m_142416_(AdvanceButton.builder(Component.m_237113_(this.TESTOTRADOTTO_COMPASS), this::B_AddToCompass)
                    .pos(CentroX - 56, CentroY + 50).size(50,20)
                    .defaultImage(new AdvanceButton.Image(Buttons, CentroX-56, CentroY+50, 122, 24, 50, 21))
                    .addColorHover(new AdvanceButton.ColorHover(0x7F383838, new Vec2(CentroX-55, CentroY+51), new Vec2(CentroX-7, CentroY+69)))
                    .fontSize(1.5f)
                    .fontColor(GeneralTextColor)
                    .fontHasShadow(false)
                    .build()
            );
        }

        m_142416_(AdvanceButton.builder(Component.m_237113_(this.TESTOTRADOTTO_REMOVE), this::B_RemoveCoordinate)
                .pos(CentroX + 6, CentroY + 50).size(50,20)
                .defaultImage(new AdvanceButton.Image(Buttons, CentroX+6, CentroY+50, 122, 24, 50, 21))
                .addColorHover(new AdvanceButton.ColorHover(0x7F383838, new Vec2(CentroX+7, CentroY+51), new Vec2(CentroX+55, CentroY+69)))
                .fontSize(1.5f)
                .fontColor(GeneralTextColor)
                .fontHasShadow(false)
                .build()
        );

        //Copia posizione
        m_142416_(AdvanceButton.builder(Component.m_237113_(""), this::B_CopyPosition)
                .pos(CentroX+46, CentroY-56).size(18, 20)
                .defaultImage(new AdvanceButton.Image(Buttons, CentroX+46, CentroY-56, 173, 24, 18, 20))
                .pressedImageTick(new AdvanceButton.Image(Buttons, CentroX+46, CentroY-55, 173, 24, 18, 19), 20)
                .addColorHover(new AdvanceButton.ColorHover(0x7F383838, new Vec2(CentroX+47, CentroY-55), new Vec2(CentroX+63, CentroY-38)))
                .tooltip(Tooltip.m_257550_(Component.m_237113_(this.TESTOTRADOTTO_BUTTON_COPYPOSITION_TOOLTIP)))
                .build()
        );

        //Pulsante indietro
        m_142416_(AdvanceButton.builder(Component.m_237113_(""), this::B_Indietro)
                .pos(CentroX - 71, CentroY + 70).size(22, 16)
                .defaultImage(new AdvanceButton.Image(Buttons, CentroX - 71, CentroY + 70, 0, 46, 22, 16))
                .hoverImage(new AdvanceButton.Image(Buttons, CentroX - 71, CentroY + 70, 0, 62, 22, 16))
                .build()
        );
    }

    /**
     * Copies the saved block position to the clipboard as three space-separated integers, for
     * example "100 64 -20".
     */
    private void B_CopyPosition(AdvanceButton advanceButton) {
        if(!ButtonEnabled) return;
        if(selectedCD == null) return;

        Minecraft mc = Minecraft.m_91087_();
        mc.f_91068_.m_90911_(selectedCD.Pos.m_123341_() + " " + selectedCD.Pos.m_123342_() + " " + selectedCD.Pos.m_123343_());
    }

    /**
     * Adds only when absent, so repeated presses make no duplicate; then reloads CompassHUD and
     * rebuilds this page, whose compass button is now wired to B_RemoveFromCompass.
     */
    private void B_AddToCompass(AdvanceButton advanceButton){
        if(!ButtonEnabled) return;
        if(selectedCD == null) return;

        if(ConfigManager.CompassHUDHasValue(selectedCD) == -1){
            ConfigManager.CompassHUDSaveData(selectedCD);
        }

        CompassHUD.loadData();
        removeAllRenderableWidget();
        m_7856_();
    }

    /**
     * Mirror of B_AddToCompass: removes by the index the lookup returned, reloads the HUD and
     * rebuilds the page with the add handler.
     */
    private void B_RemoveFromCompass(AdvanceButton advanceButton){
        if(!ButtonEnabled) return;
        if(selectedCD == null) return;

        int val = ConfigManager.CompassHUDHasValue(selectedCD);
        if(val != -1){
            ConfigManager.CompassHUDRemoveData(val);
        }

        CompassHUD.loadData();
        removeAllRenderableWidget();
        m_7856_();
    }

    /**
     * Clears any compass entry for the selection and reloads the HUD before the entry itself is
     * deleted, then reloads the list and returns to it.
     */
    private void B_RemoveCoordinate(AdvanceButton advanceButton){
        if(!ButtonEnabled) return;
        if(selectedCD == null) return;

        int val = ConfigManager.CompassHUDHasValue(selectedCD);
        if(val != -1){
            ConfigManager.CompassHUDRemoveData(val);
        }
        CompassHUD.loadData();

        // Deletes by list-wide index, not by value; SelectedXPos and selectedCD are set in the
        // same click, so both point at the same entry of the snapshot.
        ConfigManager.CoordsRemoveData(SelectedXPos);
        loadData();
        removeAllRenderableWidget();
        TipoPagina = PageType.LISTA_COORDINATE;
        m_7856_();
    }

    /**
     * Responder for the X, Y and Z boxes: keeps only digits plus one leading minus and writes the
     * filtered text back into the box being edited.
     */
    private void EditboxOnlyNumberInter(String TextNow){
        // Empty text stops here, also because the first-character check below would throw on an
        // empty array.
        if(TextNow.isEmpty()) return;

        List<Character> Consentiti = List.of('0','1','2','3','4','5','6','7','8','9');

        String NewString = "";
        for (char x : TextNow.toCharArray()){
            if(Consentiti.contains(x)){
                NewString += x;
            }
        }

        // Only a minus in first position survives: "-1a2" becomes "-12", "--5" becomes "-5" and
        // "3-4" becomes "34"; a lone "-" stays as it is.
        if(TextNow.toCharArray()[0] == '-'){
            NewString = "-" + NewString;
        }

        // Text that already passes ends here, including the repeat call if setting the filtered
        // value below notifies this responder again.
        if(NewString.equals(TextNow)) return;

        // The responder does not get its box, so the box is found by its current text. The name box
        // is skipped; of the X/Y/Z boxes only the one being edited can hold unfiltered text.
        for (AdvancedEditBox eb : CoordinatePageEditBoxs){
            if (eb != null && eb != CoordinatePageEditBoxs[0]){
                 if(eb.m_94155_().equals(TextNow)){
                     eb.m_94144_(NewString);
                     break;
                 }
            }
        }
    }

    /**
     * Opens the add form; widgets are cleared before TipoPagina changes so init builds only the
     * new page.
     */
    private void B_AddCoordinatePage(AdvanceButton advanceButton){
        if(!ButtonEnabled) return;
        removeAllRenderableWidget();

        TipoPagina = PageType.ADD_COORDINATA;

        m_7856_();
    }

    /**
     * Prints a fixed line to standard output when handlers are enabled.
     */
    private void B_Test(AdvanceButton advanceButton){
        if(!ButtonEnabled) return;
        System.out.println("test premuto");
    }

    /**
     * Returns to the list; nPagina is kept, so the list reopens on the same page.
     */
    private void B_Indietro(AdvanceButton advanceButton){
        if(!ButtonEnabled) return;
        TipoPagina = PageType.LISTA_COORDINATE;
        removeAllRenderableWidget();
        m_7856_();
    }

    /**
     * Next page, clamped to ceil(size/8): with 11 entries the bound is 2, so a step to page 3 is
     * undone; with no entries the bound is 0 and the page returns to 1.
     */
    private void B_ChangePageDestra(AdvanceButton advanceButton){
        if(!ButtonEnabled) return;
        nPagina++;
        if(nPagina > Math.ceil((float)ConfigCoordsData.size()/8)){
            nPagina--;
        }
        removeAllRenderableWidget();
        m_7856_();
    }

    /**
     * Previous page, never below 1.
     */
    private void B_ChangePageSinistra(AdvanceButton advanceButton){
        if(!ButtonEnabled) return;
        nPagina--;
        if(nPagina <= 0){
            nPagina = 1;
        }
        removeAllRenderableWidget();
        m_7856_();
    }

    /**
     * Fills X, Y and Z with the player's block position; decimal ints such as "-12" already pass
     * the filter, so the boxes keep them unchanged.
     */
    private void B_GetPlayerCoordinate(AdvanceButton advanceButton){
        if(!ButtonEnabled) return;
        BlockPos pos = Minecraft.m_91087_().f_91074_.m_20183_();

        CoordinatePageEditBoxs[1].m_94144_(String.valueOf(pos.m_123341_()));
        CoordinatePageEditBoxs[2].m_94144_(String.valueOf(pos.m_123342_()));
        CoordinatePageEditBoxs[3].m_94144_(String.valueOf(pos.m_123343_()));
    }

    /**
     * Saves an entry only when all four boxes hold text, then returns to the list.
     */
    private void B_AddCoordinata(AdvanceButton advanceButton){
        if(!ButtonEnabled) return;
        if( CoordinatePageEditBoxs[0].m_94155_().isEmpty() ||
            CoordinatePageEditBoxs[1].m_94155_().isEmpty() ||
            CoordinatePageEditBoxs[2].m_94155_().isEmpty() ||
            CoordinatePageEditBoxs[3].m_94155_().isEmpty()){
            return;
        }

        // The dimension comes from the level the player is in now, not from any input box. A lone
        // minus or a number beyond int range saves nothing, like an empty box.
        try {
            ConfigManager.CoordsSaveData(new Vec3i(Integer.valueOf(CoordinatePageEditBoxs[1].m_94155_()), Integer.valueOf(CoordinatePageEditBoxs[2].m_94155_()), Integer.valueOf(CoordinatePageEditBoxs[3].m_94155_())), Minecraft.m_91087_().f_91074_.m_9236_().m_6042_().f_63837_().toString() , CoordinatePageEditBoxs[0].m_94155_());
        } catch (NumberFormatException e) { return; }
        // The new entry is read back from ConfigManager, and the list reopens on the current
        // nPagina.
        loadData();
        TipoPagina = PageType.LISTA_COORDINATE;
        removeAllRenderableWidget();
        m_7856_();
    }

    /**
     * Draws the background, then the widgets through super, then the current page's text, so the
     * labels are painted over the widgets.
     */
    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(gg);
        super.m_88315_(gg, mouseX, mouseY, partialTicks);

        if(this.TipoPagina == PageType.ADD_COORDINATA){
            //Titolo
            Operazioni.GuiGraphicsTestoScalato(gg, TESTOTRADOTTO_TITLE_ADDCOORDINATE, 1.6f, this.f_96547_, new Vec2(CentroX, CentroY-78), GeneralTextColor, false, true);

            //Nome coordinata
            Operazioni.GuiGraphicsTestoScalato(gg, TESTOTRADOTTO_NAME_COORDINATE, 1f, this.f_96547_, new Vec2(CentroX, CentroY-59), GeneralTextColor, false, true);
            Operazioni.GuiGraphicsTestoScalato(gg, TESTOTRADOTTO_NAME_COORDINATE2, 0.95f, this.f_96547_, new Vec2(CentroX-64, CentroY-46), GeneralTextColor, false, false);
            Operazioni.GuiGraphicsTestoScalato(gg, TESTOTRADOTTO_POSITION_SAVE, 1.5f, this.f_96547_, new Vec2(CentroX, CentroY-10), GeneralTextColor, false, true);
            // Scritte e posizione
            gg.m_280056_(this.f_96547_, "X:", CentroX-60, CentroY+5, GeneralTextColor, false);
            // Centres the "Y:" label on CentroX-10 by subtracting half its width.
            gg.m_280056_(this.f_96547_, "Y:", CentroX-10 - this.f_96547_.m_92895_("Y:")/2, CentroY+5, GeneralTextColor, false);
            gg.m_280056_(this.f_96547_, "Z:", CentroX+40 - this.f_96547_.m_92895_("Y:"), CentroY+5, GeneralTextColor, false);
        }
        else if(TipoPagina == PageType.INFO_COORDINATA && selectedCD != null){
            // TestoVisualizzabile is the part of the title the scroller currently shows.
            Operazioni.GuiGraphicsTestoScalato(gg, ST_Title.TestoVisualizzabile, 1.75f, this.f_96547_, new Vec2(CentroX-64, CentroY-86), GeneralTextColor, false, false);
            Operazioni.GuiGraphicsTestoScalato(gg, TESTOTRADOTTO_POSITION_SAVE2, 1.8f, this.f_96547_, new Vec2(CentroX-this.f_96547_.m_92895_(TESTOTRADOTTO_POSITION_SAVE2)/1.2f, CentroY-52), GeneralTextColor, false, false);

            // Stampa le coordinate
            Operazioni.GuiGraphicsTestoScalato(gg, "X:", 1.8f, this.f_96547_, new Vec2(CentroX-62, CentroY-35), GeneralTextColor, false, false);
            Operazioni.GuiGraphicsTestoScalato(gg, String.valueOf(selectedCD.Pos.m_123341_()), 1.8f, this.f_96547_, new Vec2(CentroX-45, CentroY-35), GeneralTextColor, false, false);

            Operazioni.GuiGraphicsTestoScalato(gg, "Y:", 1.8f, this.f_96547_, new Vec2(CentroX-62, CentroY-18), GeneralTextColor, false, false);
            Operazioni.GuiGraphicsTestoScalato(gg, String.valueOf(selectedCD.Pos.m_123342_()), 1.8f, this.f_96547_, new Vec2(CentroX-45, CentroY-18), GeneralTextColor, false, false);

            Operazioni.GuiGraphicsTestoScalato(gg, "Z:", 1.8f, this.f_96547_, new Vec2(CentroX-62, CentroY-1), GeneralTextColor, false, false);
            Operazioni.GuiGraphicsTestoScalato(gg, String.valueOf(selectedCD.Pos.m_123343_()), 1.8f, this.f_96547_, new Vec2(CentroX-45, CentroY-1), GeneralTextColor, false, false);

            // testo dimension
            Operazioni.GuiGraphicsTestoScalato(gg, TESTOTRADOTTO_DIMENSION, 1.8f, this.f_96547_, new Vec2(CentroX-this.f_96547_.m_92895_(TESTOTRADOTTO_DIMENSION)/1.2f, CentroY+16), GeneralTextColor, false, false);
            // Draws the literal "null" when the dimension scroller was never built.
            Operazioni.GuiGraphicsTestoScalato(gg, ST_DimensionName != null ? ST_DimensionName.TestoVisualizzabile : "null", 1.8f, this.f_96547_, new Vec2(CentroX-64, CentroY+33), GeneralTextColor, false, false);

        }
        else if(TipoPagina == PageType.LISTA_COORDINATE){
            // Page header, the translated page word followed by nPagina.
            Operazioni.GuiGraphicsTestoScalato(gg, TESTOTRADOTTO_PAGE + " " + nPagina, 1.75f, this.f_96547_, new Vec2(CentroX, CentroY-79.5f), GeneralTextColor, false, true);

        }
    }

    /**
     * Draws the default screen background, then the page texture at (CentroX-80, CentroY-100);
     * region and texture sizes are both 160x200, so it is drawn whole at 1:1.
     */
    @Override
    public void m_280273_(GuiGraphics gg) {
        super.m_280273_(gg);
        gg.m_280163_(this.BackGround, CentroX - 80, CentroY - 100, 0f, 0f, 160, 200, 160, 200);
    }

    /**
     * Entry point for showing one entry: clears the widgets before switching state, then builds
     * the info page.
     */
    public void OpenInfoPage(ConfigManager.CoordsData CoordData){
        removeAllRenderableWidget();
        selectedCD = CoordData;
        TipoPagina = PageType.INFO_COORDINATA;
        m_7856_();
    }

    /**
     * Disables the handlers first so nothing fires while widgets are replaced; the next init turns
     * them back on after its delay.
     */
    private void removeAllRenderableWidget(){
        ButtonEnabled = false;
        for(RigaCoords rc : InstanzeRigaCoords){
            rc.Close();
        }
        InstanzeRigaCoords.clear();

        // Iterates over a copy because removing a widget also takes it out of this list, which
        // would break direct iteration.
        List<Renderable> widgetsToRemove = new ArrayList<>(this.f_169369_);
        for (Renderable r : widgetsToRemove) {
            if (r instanceof GuiEventListener) {
                this.m_169411_((GuiEventListener) r);
            }
        }

        // Clears whatever is left in the renderable list that the loop above did not remove.
        this.f_169369_.clear();
    }

    /**
     * Only left clicks on the list page are checked, against a 128x12 box at each slot, inclusive
     * on both ends: slot 0 spans x CentroX-64..CentroX+64 and y CentroY-67..CentroY-55. Slots
     * without a row are ignored.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int Button) {
        if (Button == 0 && this.TipoPagina == PageType.LISTA_COORDINATE) {
            for(int x=0;x<ListPositions.length;x++){
                if (mouseX >= ListPositions[x].x && mouseX <= ListPositions[x].x + 128 && mouseY >= ListPositions[x].y && mouseY <= ListPositions[x].y + 12) {
                    // Page 2, slot 3 gives list index 3 + 8 = 11.
                    if(InstanzeRigaCoords.size() - 1 >= x){
                        // Indice nella lista completa, non solo nella pagina corrente
                        this.SelectedXPos = x + (nPagina - 1) * 8;
                        this.OpenInfoPage(InstanzeRigaCoords.get(x).CD);
                        System.out.println("cliccato " + x);
                        break;
                    }
                }
            }
        }

        // After a page switch super still receives this click, but removeAllRenderableWidget has
        // cleared ButtonEnabled, so a new button under the cursor ignores it.
        return super.m_6375_(mouseX, mouseY, Button);
    }

    /**
     * Runs on the client thread; on the info page the scrollers advance on ticks 5, 10, 15 and 20,
     * about four times a second.
     */
    private void tick(short TickCount){
        if(TipoPagina == PageType.INFO_COORDINATA){
            if(TickCount % 5 == 0){
                if(ST_Title != null) ST_Title.update();
                if(ST_DimensionName != null) ST_DimensionName.update();
            }
        }
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Called whenever another screen replaces this one, so the rows and the ticker stop even when
     * the close override does not run.
     */
    @Override
    public void m_7861_() {
        for(RigaCoords rc : InstanzeRigaCoords){
            rc.Close();
        }
        // Lets the ticker loop end after its current sleep.
        isRunning = false;
    }

    /**
     * Closes the rows and stops the ticker after the framework's close handling.
     */
    @Override
    public void m_7379_() {
        super.m_7379_();
        for(RigaCoords rc : InstanzeRigaCoords){
            rc.Close();
        }
        isRunning = false;
    }
}
