/*
 * Shows a coordinate notebook screen with three pages: a paged list of saved coordinates, a form
 * for adding one, and a detail page for one entry. Every page change follows the same path:
 * removeAllRenderableWidget clears the screen, TipoPagina (and selectedCD or nPagina) is set, and
 * m_7856_ rebuilds the widgets for that page. The render method then draws the texts of whichever
 * page is active. Saved entries come from ConfigManager into ConfigCoordsData, and each add or
 * remove reloads that list. A background ticker posts tick to the client thread every 50 ms so the
 * detail page's scrolling texts advance, and ButtonEnabled stays false for 100 ms after each
 * rebuild so every button handler returns early during that window.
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

import nimble.columbus_utilities.latoclient.VariabiliGlobali;
import nimble.columbus_utilities.latoclient.guis.aggiunte.RigaCoords;
import nimble.columbus_utilities.latoclient.rendering.RenderingMethods;
import nimble.columbus_utilities.latoclient.utils.AdvancedButton;
import nimble.columbus_utilities.latoclient.utils.AdvancedEditBox;
import nimble.columbus_utilities.latoclient.utils.ConfigManager;
import nimble.columbus_utilities.latoclient.utils.ScrollingText;

import org.joml.Vector2i;

public class CoordsNotebookGUI extends Screen {
    /**
     * Textures are static and shared by every instance; Buttons is one sheet, and each
     * AdvancedButton.Image below picks its own region from it by offset and size.
     */
    private static ResourceLocation BackGround = new ResourceLocation("columbus_utilities:textures/screens/background_coordinates_notebook.png");
    private static ResourceLocation Buttons = new ResourceLocation("columbus_utilities:textures/screens/buttons_coordinates_notebook.png");

    /**
     * Each label is resolved once, when the screen is constructed, through translation keys, so
     * the text follows the language that is active at that moment.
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
     * Top-left corners of list rows, filled in m_7856_. There are nine slots, but
     * InitPaginaCoordinate fills at most eight rows, and the click handler only reacts to slots
     * that actually hold a row.
     */
    private final Vector2i[] ListPositions = new Vector2i[9];

    /**
     * Opaque text color; the hover tints further down use the same RGB with alpha 0x7F.
     */
    private final int GeneralTextColor = 0xFF383838;

    /**
     * Static, and recomputed on every m_7856_ call; all widget and text positions are offsets from
     * CentroX/CentroY, so they follow a resize.
     */
    private static int Wd,Hg,CentroX,CentroY;

    enum PageType {
        LISTA_COORDINATE,
        ADD_COORDINATA,
        INFO_COORDINATA
    }
    /**
     * Chooses which Init method m_7856_ runs and which texts the render method draws.
     */
    private PageType TipoPagina = PageType.LISTA_COORDINATE;
    private EditBox InputBox;
    private Button AddCords;
    private AdvancedButton B_AddCoordinatePage;
    /**
     * 1-based list page. Because it is static, a reopened notebook starts on the page the last one
     * was left on.
     */
    private static int nPagina = 1;
    //page coords
        //ADD coords
    private AdvancedButton[] CoordinatePageAdvanceButtons = new AdvancedButton[2];
    /**
     * Add page only: slot 0 is the name box, and slots 1 to 3 are the X, Y and Z boxes that
     * EditboxOnlyNumberInter filters.
     */
    private AdvancedEditBox[] CoordinatePageEditBoxs = new AdvancedEditBox[4];
        //LIST coords
    private List<RigaCoords> InstanzeRigaCoords = new ArrayList<>();
    /**
     * Every saved coordinate; list page n shows indices (n-1)*8 to (n-1)*8+7.
     */
    private List<ConfigManager.CoordsData> ConfigCoordsData = new ArrayList<>();
    /**
     * The entry shown on the detail page, set by OpenInfoPage; every detail button returns early
     * while it is null.
     */
    private ConfigManager.CoordsData selectedCD;
    /**
     * Absolute index of selectedCD in ConfigCoordsData, which B_RemoveCoordinate passes to
     * ConfigManager.CoordsRemoveData.
     */
    private int SelectedXPos;

    private ScrollingText ST_Title,ST_DimensionName;

    /**
     * Both flags are written from background threads and read on the client thread, hence
     * volatile.
     */
    private volatile boolean isRunning = true;
    private volatile boolean ButtonEnabled = false;
    public CoordsNotebookGUI(Component title) {
        super(Component.m_237113_("Custom GUI"));
        System.out.println("GUI OPENED!");
        // The counter runs 1..20 and is copied into a final local, so each posted task sees the
        // value of its own iteration rather than a later one.
        Thread tickerThread = new Thread(() -> {
            short tickCount = 1;
            try {
                while (isRunning) {
                    // tick runs on the client thread, where the texts are drawn.
                    final short t = tickCount;
                    Minecraft.m_91087_().execute(() -> tick(t));
                    tickCount++;
                    // Wrapping at 20 keeps the short small and keeps tick's modulo-5 check evenly
                    // spaced.
                    if (tickCount > 20)
                        tickCount = 1;
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the loop ends, which stops the ticker just
                // as isRunning = false does.
                Thread.currentThread().interrupt();
            }
        });
        // Daemon, so the thread does not hold the JVM open if the screen is never closed.
        tickerThread.setDaemon(true);
        tickerThread.start();
        // Data is loaded once here; later it is reloaded only after a save or a removal.
        loadData();
    }
    private void loadData() {
        ConfigCoordsData = ConfigManager.CoordsGetDatas();
    }

    /**
     * Runs on every rebuild. It first restarts the 100 ms button lockout, then reads the size and
     * derives the center and row positions, then adds the add-page button unless that page is
     * open, and finally builds the widgets of the current page type.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // A click that rebuilds the page is still passed on to super.m_6375_, so a button newly
        // created under the cursor could fire at once. Keeping ButtonEnabled false for 100 ms
        // makes such presses return early.
        Thread tickerThread = new Thread(() -> {
            try {
                ButtonEnabled = false;
                Thread.sleep(100);
                ButtonEnabled = true;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        tickerThread.setDaemon(true);
        tickerThread.start();
        Wd = this.f_96543_;
        Hg = this.f_96544_;

        CentroX = Wd / 2;
        CentroY = Hg / 2;

        // Rows are spaced 17 pixels apart starting at CentroY - 67; with CentroX = 200 and CentroY
        // = 150, slot 0 is (136, 83) and slot 3 is (136, 134).
        for (int x = 0;x < ListPositions.length;x++)
            ListPositions[x] = new Vector2i(CentroX - 64,CentroY + 1 - 68 + (17 * x));

        // This button is what leads to the add page, so it is left out only on that page.
        if (TipoPagina != PageType.ADD_COORDINATA)
            this.m_142416_(AdvancedButton.builder(Component.m_237113_(""),(button) -> B_AddCoordinatePage(button))
                    .pos(CentroX + 67,CentroY - 70)
                    .size(12,22)
                    .defaultImage(new AdvancedButton.Image(Buttons,CentroX + 67,CentroY - 70,0,0,12,22))
                    .hoverImage(new AdvancedButton.Image(Buttons,CentroX + 67,CentroY - 70,12,0,13,22))
                    .tooltip(Tooltip.m_257550_(Component.m_237113_(TESTOTRADOTTO_BUTTON_ADDCOORDINATE_TOOLTIP)))
                    .build());

        if (TipoPagina == PageType.ADD_COORDINATA) {
            InitAddCoordinatesPage();
        } else if (TipoPagina == PageType.LISTA_COORDINATE) {
            // Any add-page widgets still present are removed and the slot arrays reset, so the
            // list page starts with empty slots.
            for (AdvancedButton CPAB : CoordinatePageAdvanceButtons)m_169411_(CPAB);
            CoordinatePageAdvanceButtons = new AdvancedButton[CoordinatePageAdvanceButtons.length];
            for (AdvancedEditBox EB : CoordinatePageEditBoxs)m_169411_(EB);
            CoordinatePageEditBoxs = new AdvancedEditBox[CoordinatePageEditBoxs.length];
            InitPaginaCoordinate();
        } else if (TipoPagina == PageType.INFO_COORDINATA) {
            InitInfoCoordinate();
        }
    }

    //#################### [ INIT PAGES ] ####################
    private void InitAddCoordinatesPage() {
        //Button Add coordinate
        this.CoordinatePageAdvanceButtons[0] = m_142416_(AdvancedButton.builder(Component.m_237113_(TESTOTRADOTTO_BUTTON_ADDCOORDINATE),(button) -> { B_AddCoordinata(button); })
                .pos(CentroX - 50,CentroY + 46)
                .size(100,20)
                .defaultImage(new AdvancedButton.Image(Buttons,CentroX - 50,CentroY + 46,21,24,100,21))
                .pressedImageTick(new AdvancedButton.Image(Buttons,CentroX - 50,CentroY + 47,21,24,100,20),20)
                .addColorHover(new AdvancedButton.ColorHover(0x7F383838,new Vec2(CentroX - 49,CentroY + 47),new Vec2(CentroX + 49,CentroY + 65)))
                .fontColor(GeneralTextColor)
                .build());
        //Button get player coordinate
        this.CoordinatePageAdvanceButtons[1] = m_142416_(AdvancedButton.builder(Component.m_237113_(""),(button) -> {B_GetPlayerCoordinate(button);})
                .pos(CentroX - 10,CentroY + 23)
                .size(20,20)
                .defaultImage(new AdvancedButton.Image(Buttons,CentroX - 10,CentroY + 23,0,24,20,21))
                .pressedImageTick(new AdvancedButton.Image(Buttons,CentroX - 10,CentroY + 24,0,24,20,20),20)
                .addColorHover(new AdvancedButton.ColorHover(0x7F383838,new Vec2(CentroX - 9,CentroY + 24),new Vec2(CentroX + 9,CentroY + 42)))
                .build());
        //Text area
        this.CoordinatePageEditBoxs[0] = AdvancedEditBox.builder(Component.m_237113_(""))
                .pos(CentroX - 38,CentroY - 46)
                .size(100,20)
                .addColorHover(new AdvancedEditBox.ColorHover(0x7F383838,new Vec2(CentroX - 38,CentroY - 46),new Vec2(CentroX + 62,CentroY - 46 + 9)))
                .build();
        // Every edit box gets the same two settings: m_94182_ with false, and a text color of
        // 0xFFFFFFFF.
        this.CoordinatePageEditBoxs[0].m_94182_(false);
        this.CoordinatePageEditBoxs[0].m_94202_(0xFFFFFFFF);
        //X coordinate
        this.CoordinatePageEditBoxs[1] = AdvancedEditBox.builder(Component.m_237113_(""))
                .pos(CentroX - 50,CentroY + 4)
                .size(20,20)
                .addColorHover(new AdvancedEditBox.ColorHover(0x7F383838,new Vec2(CentroX - 50,CentroY + 4),new Vec2(CentroX - 30,CentroY + 4 + 9)))
                .build();
        this.CoordinatePageEditBoxs[1].m_94182_(false);
        this.CoordinatePageEditBoxs[1].m_94202_(0xFFFFFFFF);
        //Y coordinate
        this.CoordinatePageEditBoxs[2] = AdvancedEditBox.builder(Component.m_237113_(""))
                .pos(CentroX - f_96547_.m_92895_("Y:") / 2,CentroY + 4)
                .size(20,20)
                .addColorHover(new AdvancedEditBox.ColorHover(0x7F383838,new Vec2(CentroX - f_96547_.m_92895_("Y:") / 2,CentroY + 4),new Vec2((CentroX - f_96547_.m_92895_("Y:") / 2) + 20,CentroY + 4 + 9)))
                .build();
        this.CoordinatePageEditBoxs[2].m_94182_(false);
        this.CoordinatePageEditBoxs[2].m_94202_(0xFFFFFFFF);
        //Z coordinate
        this.CoordinatePageEditBoxs[3] = AdvancedEditBox.builder(Component.m_237113_(""))
                .pos((CentroX + 50) - f_96547_.m_92895_("Z:"),CentroY + 4)
                .size(20,20)
                .addColorHover(new AdvancedEditBox.ColorHover(0x7F383838,new Vec2((CentroX + 50) - f_96547_.m_92895_("Z:"),CentroY + 4),new Vec2((CentroX + 70) - f_96547_.m_92895_("Z:"),CentroY + 4 + 9)))
                .build();
        this.CoordinatePageEditBoxs[3].m_94182_(false);
        this.CoordinatePageEditBoxs[3].m_94202_(0xFFFFFFFF);

        // X, Y and Z share one responder, which finds the box it must correct by that box's text,
        // since it receives only the string.
        this.CoordinatePageEditBoxs[1].m_94151_(this::EditboxOnlyNumberInter);
        this.CoordinatePageEditBoxs[2].m_94151_(this::EditboxOnlyNumberInter);
        this.CoordinatePageEditBoxs[3].m_94151_(this::EditboxOnlyNumberInter);

        // Boxes are added only after they are configured; the null check skips any slot the
        // builder above left unset.
        for (AdvancedEditBox eb : CoordinatePageEditBoxs)if (eb != null)m_142416_(eb);

        //Button Indietro
        m_142416_(AdvancedButton.builder(Component.m_237113_(""),(button) -> B_Indietro(button))
                .pos(CentroX - 71,CentroY + 70)
                .size(22,16)
                .defaultImage(new AdvancedButton.Image(Buttons,CentroX - 71,CentroY + 70,0,46,22,16))
                .hoverImage(new AdvancedButton.Image(Buttons,CentroX - 71,CentroY + 70,0,62,22,16))
                .build());
    }
    /**
     * Builds up to eight rows for page nPagina, then adds a left arrow when the page is not the
     * first and a right arrow when another page follows.
     */
    private void InitPaginaCoordinate() {
        // Rows of an earlier init (a resize reruns it) are closed and dropped first.
        for (RigaCoords rc : InstanzeRigaCoords)
            rc.Close();
        // The rows are cleared before refilling, so InstanzeRigaCoords index x always matches
        // ListPositions slot x.
        InstanzeRigaCoords.clear();
        //Righe delle coordinate
        for (short x = 0;x < 8;x++)
            if (x + (nPagina - 1) * 8 >= getConfigCoordsDataSize())
                break;
            else
                InstanzeRigaCoords.add(m_142416_(new RigaCoords(ListPositions[x].x,ListPositions[x].y,ConfigCoordsData.get(x + (nPagina - 1) * 8))));

        // The left arrow uses the same position and texture as the back button on the other pages.
        if (nPagina != 1)
            m_142416_(AdvancedButton.builder(Component.m_237113_(""),(button) -> B_ChangePageSinistra(button))
                    .pos(CentroX - 71,CentroY + 70)
                    .size(22,16)
                    .defaultImage(new AdvancedButton.Image(Buttons,CentroX - 71,CentroY + 70,0,46,22,16))
                    .hoverImage(new AdvancedButton.Image(Buttons,CentroX - 71,CentroY + 70,0,62,22,16))
                    .build());
        // ceil(size/8 - 1) is the number of pages after the first. With 9 entries it is
        // ceil(0.125) = 1, so page 1 shows the arrow and page 2 does not. With 8 entries it is
        // ceil(0) = 0, so there is no arrow.
        if (nPagina <= Math.ceil((getConfigCoordsDataSize() / 8.0f) - 1))
            m_142416_(AdvancedButton.builder(Component.m_237113_(""),(button) -> B_ChangePageDestra(button))
                    .pos(CentroX + 49,CentroY + 70)
                    .size(22,16)
                    .defaultImage(new AdvancedButton.Image(Buttons,CentroX + 49,CentroY + 70,20,46,22,16))
                    .hoverImage(new AdvancedButton.Image(Buttons,CentroX + 49,CentroY + 70,20,62,22,16))
                    .build());
    }
    /**
     * Builds the detail page for selectedCD: a compass toggle, a remove button, a copy-position
     * button and a back button.
     */
    private void InitInfoCoordinate() {
        // With no entry selected, the page switches to the list and m_7856_ is rerun; the return
        // stops the detail widgets from being built on top of the list.
        if (selectedCD == null) {
            removeAllRenderableWidget();
            TipoPagina = PageType.LISTA_COORDINATE;
            m_7856_();
            return;
        }
        ST_Title = new ScrollingText(selectedCD.Nome,12);
        // The "<DeathPosition>" marker is stripped only from the displayed name; the stored entry
        // keeps it.
        ST_DimensionName = new ScrollingText(selectedCD.DimensionName.replace("<DeathPosition>",""),12);
        // CompassHUDHasValue gives -1 when the entry is not on the compass, and otherwise the
        // index that CompassHUDRemoveData takes. Both buttons carry the same label and differ only
        // in their handler and in a one-pixel image offset.
        if (ConfigManager.CompassHUDHasValue(selectedCD) != -1) {
            //SE VA RIMOSSO DALLA BUSSOLA
            m_142416_(AdvancedButton.builder(Component.m_237113_(TESTOTRADOTTO_COMPASS),(button) -> { B_RemoveFromCompass(button); })
                    .pos(CentroX - 56,CentroY + 51)
                    .size(50,20)
                    .defaultImage(new AdvancedButton.Image(Buttons,CentroX - 56,CentroY + 51,122,24,50,20))
                    .addColorHover(new AdvancedButton.ColorHover(0x7F383838,new Vec2(CentroX - 55,CentroY + 52),new Vec2(CentroX - 7,CentroY + 70)))
                    .fontSize(1.5f)
                    .fontColor(GeneralTextColor)
                    .fontHasShadow(false)
                    .build());
        } else {
            //SE VA AGGIUNTO ALLA BUSSOLA
            m_142416_(AdvancedButton.builder(Component.m_237113_(TESTOTRADOTTO_COMPASS),(button) -> { B_AddToCompass(button); })
                    .pos(CentroX - 56,CentroY + 50)
                    .size(50,20)
                    .defaultImage(new AdvancedButton.Image(Buttons,CentroX - 56,CentroY + 50,122,24,50,21))
                    .addColorHover(new AdvancedButton.ColorHover(0x7F383838,new Vec2(CentroX - 55,CentroY + 51),new Vec2(CentroX - 7,CentroY + 69)))
                    .fontSize(1.5f)
                    .fontColor(GeneralTextColor)
                    .fontHasShadow(false)
                    .build());
        }
        //Button Remove
        m_142416_(AdvancedButton.builder(Component.m_237113_(TESTOTRADOTTO_REMOVE),(button) -> { B_RemoveCoordinate(button);})
                .pos(CentroX + 6,CentroY + 50)
                .size(50,20)
                .defaultImage(new AdvancedButton.Image(Buttons,CentroX + 6,CentroY + 50,122,24,50,21))
                .addColorHover(new AdvancedButton.ColorHover(0x7F383838,new Vec2(CentroX + 7,CentroY + 51),new Vec2(CentroX + 55,CentroY + 69)))
                .fontSize(1.5f)
                .fontColor(GeneralTextColor)
                .fontHasShadow(false)
                .build());
        //Button CopyPosition
        m_142416_(AdvancedButton.builder(Component.m_237113_(""),(button) -> { B_CopyPosition(button); })
                .pos(CentroX + 46,CentroY - 56)
                .size(18,20)
                .defaultImage(new AdvancedButton.Image(Buttons,CentroX + 46,CentroY - 56,173,24,18,20))
                .pressedImageTick(new AdvancedButton.Image(Buttons,CentroX + 46,CentroY - 55,173,24,18,19),20)
                .addColorHover(new AdvancedButton.ColorHover(0x7F383838,new Vec2(CentroX + 47,CentroY - 55),new Vec2(CentroX + 63,CentroY - 38)))
                .tooltip(Tooltip.m_257550_(Component.m_237113_(TESTOTRADOTTO_BUTTON_COPYPOSITION_TOOLTIP)))
                .build());
        //Button Indietro
        m_142416_(AdvancedButton.builder(Component.m_237113_(""),(button) -> B_Indietro(button))
                .pos(CentroX - 71,CentroY + 70)
                .size(22,16)
                .defaultImage(new AdvancedButton.Image(Buttons,CentroX - 71,CentroY + 70,0,46,22,16))
                .hoverImage(new AdvancedButton.Image(Buttons,CentroX - 71,CentroY + 70,0,62,22,16))
                .build());
    }

    //#################### [ BUTTONS ACTIONS ] ####################
    private void B_CopyPosition(AdvancedButton advanceButton) {
        // Sends the stored block position to the clipboard as three space-separated integers, for
        // example "100 64 -20".
        if (ButtonEnabled == false || selectedCD == null)return;
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91068_.m_90911_(selectedCD.Pos.m_123341_() + " " + selectedCD.Pos.m_123342_() + " " + selectedCD.Pos.m_123343_());
    }
    /**
     * The handlers below all follow one pattern: update ConfigManager, refresh the overlay, then
     * rebuild the page so it shows the new state.
     */
    private void B_AddToCompass(AdvancedButton advanceButton) {
        if (ButtonEnabled == false || selectedCD == null)return;
        // The check before saving keeps an entry from being added to the compass twice if the
        // button fires again.
        if (ConfigManager.CompassHUDHasValue(selectedCD) == -1)ConfigManager.CompassHUDSaveData(selectedCD);
        // The compass overlay reloads its data after each add or remove, so the change shows on
        // the HUD.
        VariabiliGlobali.compassHUDOverlay.loadData();
        removeAllRenderableWidget();
        // Rebuilding picks the other branch in InitInfoCoordinate, so the button swaps to the
        // remove handler.
        m_7856_();
    }
    private void B_RemoveFromCompass(AdvancedButton advanceButton) {
        if (ButtonEnabled == false || selectedCD == null)return;
        int val = ConfigManager.CompassHUDHasValue(selectedCD);
        if (val != -1)ConfigManager.CompassHUDRemoveData(val);
        VariabiliGlobali.compassHUDOverlay.loadData();
        removeAllRenderableWidget();
        m_7856_();
    }
    /**
     * Deletes the selected entry: it removes it from the compass first while selectedCD can still
     * be matched, then deletes it by absolute index, reloads the list, and returns to the list
     * page.
     */
    private void B_RemoveCoordinate(AdvancedButton advanceButton) {
        if (ButtonEnabled == false || selectedCD == null)return;

        //Rimozione dalla hud
        int val = ConfigManager.CompassHUDHasValue(selectedCD);
        if (val != -1)ConfigManager.CompassHUDRemoveData(val);
        VariabiliGlobali.compassHUDOverlay.loadData();

        //Rimozione effettiva dal dato
        ConfigManager.CoordsRemoveData(this.SelectedXPos);
        //Carica nuovamente i dati del config
        loadData();

        removeAllRenderableWidget();
        TipoPagina = PageType.LISTA_COORDINATE;
        m_7856_();
    }
    /**
     * Keeps only digits, plus a minus sign when it is the first character. "-12-3" becomes "-123"
     * and "a5" becomes "5", while a lone "-" stays unchanged. Empty text is left alone.
     */
    private void EditboxOnlyNumberInter(String TextNow) {
        if (TextNow.isEmpty())return;
        List<Character> Consentiti = List.of('0','1','2','3','4','5','6','7','8','9');
        String NewString = "";
        for (char x : TextNow.toCharArray())
            if (Consentiti.contains(x))
                NewString += x;
        if (TextNow.toCharArray()[0] == '-')
            NewString = '-' + NewString;
        // Text that is already clean stops here, which also ends a second pass over the corrected
        // text.
        if (NewString.equals(TextNow))
            return;
        // The box to fix is found by its current text. The name box is skipped, and of the X/Y/Z
        // boxes only the one being edited can hold unfiltered text.
        for (AdvancedEditBox eb : CoordinatePageEditBoxs)
            if (eb == null || eb == CoordinatePageEditBoxs[0])
                continue;
            else if (eb.m_94155_().equals(TextNow)) {
                eb.m_94144_(NewString);
                break;
            }
    }
    /**
     * Changes nothing but the page type; the form opens with empty boxes.
     */
    private void B_AddCoordinatePage(AdvancedButton advanceButton) {
        if (ButtonEnabled == false)return;
        removeAllRenderableWidget();
        TipoPagina = PageType.ADD_COORDINATA;
        m_7856_();
    }
    private void B_Test(AdvancedButton advanceButton) {
        if (ButtonEnabled == false)return;
        System.out.println("test premuto");
    }
    /**
     * Both the add page and the detail page use this to return to the list, on its current page.
     */
    private void B_Indietro(AdvancedButton advanceButton) {
        if (ButtonEnabled == false)return;
        TipoPagina = PageType.LISTA_COORDINATE;
        removeAllRenderableWidget();
        m_7856_();
    }
    /**
     * Clamps at ceil(size/8): with 9 entries the last page is 2, so going from page 2 to 3 steps
     * back to 2.
     */
    private void B_ChangePageDestra(AdvancedButton advanceButton) {
        if (ButtonEnabled == false)return;
        if (++nPagina > Math.ceil(getConfigCoordsDataSize() / 8.0f))nPagina--;
        removeAllRenderableWidget();
        m_7856_();
    }
    private void B_ChangePageSinistra(AdvancedButton advanceButton) {
        if (ButtonEnabled == false)return;
        // The page never goes below 1.
        if (--nPagina <= 0)nPagina = 1;
        removeAllRenderableWidget();
        m_7856_();
    }
    /**
     * Fills X, Y and Z with the player's current block position; the integers pass through the
     * digit filter unchanged.
     */
    private void B_GetPlayerCoordinate(AdvancedButton advanceButton) {
        if (ButtonEnabled == false)return;
        Minecraft mc = Minecraft.m_91087_();
        BlockPos pos = mc.f_91074_.m_20183_();
        CoordinatePageEditBoxs[1].m_94144_(String.valueOf(pos.m_123341_()));
        CoordinatePageEditBoxs[2].m_94144_(String.valueOf(pos.m_123342_()));
        CoordinatePageEditBoxs[3].m_94144_(String.valueOf(pos.m_123343_()));
    }
    private void B_AddCoordinata(AdvancedButton advanceButton) {
        if (ButtonEnabled == false)return;

        // All four boxes must be non-empty, so a coordinate is never saved without a name or an
        // axis.
        if (CoordinatePageEditBoxs[0].m_94155_().isEmpty() || CoordinatePageEditBoxs[1].m_94155_().isEmpty() || CoordinatePageEditBoxs[2].m_94155_().isEmpty() || CoordinatePageEditBoxs[3].m_94155_().isEmpty())return;

        // The dimension saved is the one the player is in now, not one typed by the user. A lone
        // minus or a number beyond int range saves nothing, like an empty field.
        try {
            // The name comes from box 0, and X, Y and Z are parsed from boxes 1 to 3 in that
            // order.
            ConfigManager.CoordsSaveData(new Vec3i(Integer.valueOf(CoordinatePageEditBoxs[1].m_94155_()),Integer.valueOf(CoordinatePageEditBoxs[2].m_94155_()),Integer.valueOf(CoordinatePageEditBoxs[3].m_94155_())),Minecraft.m_91087_().f_91074_.m_9236_().m_6042_().f_63837_().toString(),CoordinatePageEditBoxs[0].m_94155_());
        } catch (NumberFormatException e) {return;}

        //Carica nuovamente i dati del config
        loadData();

        // After a save the list is shown on the current nPagina, which may not be the page holding
        // the new entry.
        TipoPagina = PageType.LISTA_COORDINATE;
        removeAllRenderableWidget();
        m_7856_();
    }

    //#################### [ MAIN ] ####################
    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {

        // The background is drawn first and the widgets next, so the page texts that follow are
        // painted on top of both.
        m_280273_(gg);

        super.m_88315_(gg, mouseX, mouseY, partialTicks);

        if (TipoPagina == PageType.ADD_COORDINATA) {
            RenderingMethods.GuiGraphicsTestoScalato(gg,TESTOTRADOTTO_TITLE_ADDCOORDINATE,1.6f,f_96547_,new Vec2(CentroX,CentroY - 78),GeneralTextColor,false, RenderingMethods.PosizioneTesto.CENTRO);
            RenderingMethods.GuiGraphicsTestoScalato(gg,TESTOTRADOTTO_NAME_COORDINATE,1f,f_96547_,new Vec2(CentroX,CentroY - 59),GeneralTextColor,false,RenderingMethods.PosizioneTesto.CENTRO);
            RenderingMethods.GuiGraphicsTestoScalato(gg,TESTOTRADOTTO_NAME_COORDINATE2,0.95f,f_96547_,new Vec2(CentroX - 64,CentroY - 46),GeneralTextColor,false,RenderingMethods.PosizioneTesto.SINISTRA);
            RenderingMethods.GuiGraphicsTestoScalato(gg,TESTOTRADOTTO_POSITION_SAVE,1.5f,f_96547_,new Vec2(CentroX,CentroY - 10),GeneralTextColor,false,RenderingMethods.PosizioneTesto.CENTRO);
                //X,Y,Z coordinates
            gg.m_280056_(f_96547_,"X:",CentroX - 60,CentroY + 5,GeneralTextColor,false);
            // "Y:" is centered by its own measured width, about ten pixels left of center.
            gg.m_280056_(f_96547_,"Y:",(CentroX - 10) - f_96547_.m_92895_("Y:") / 2,CentroY + 5,GeneralTextColor,false);
            gg.m_280056_(f_96547_,"Z:",(CentroX + 40) - f_96547_.m_92895_("Y:"),CentroY + 5,GeneralTextColor,false);

        } else if (TipoPagina == PageType.INFO_COORDINATA && selectedCD != null) {
            //Titolo della coordinata
            RenderingMethods.GuiGraphicsTestoScalato(gg,ST_Title.TestoVisualizzabile,1.75f,f_96547_,new Vec2(CentroX - 64,CentroY - 86),GeneralTextColor,false,RenderingMethods.PosizioneTesto.SINISTRA);

            //Posizione della coordinata
            RenderingMethods.GuiGraphicsTestoScalato(gg,TESTOTRADOTTO_POSITION_SAVE2,1.8f,f_96547_,new Vec2(CentroX - (f_96547_.m_92895_(TESTOTRADOTTO_POSITION_SAVE2) / 1.2f),CentroY - 52),GeneralTextColor,false,RenderingMethods.PosizioneTesto.SINISTRA);
            RenderingMethods.GuiGraphicsTestoScalato(gg,"X:",1.8f,f_96547_,new Vec2(CentroX - 62,CentroY - 35),GeneralTextColor,false,RenderingMethods.PosizioneTesto.SINISTRA);
            RenderingMethods.GuiGraphicsTestoScalato(gg,String.valueOf(selectedCD.Pos.m_123341_()),1.8f,f_96547_,new Vec2(CentroX - 45,CentroY - 35),GeneralTextColor,false,RenderingMethods.PosizioneTesto.SINISTRA);
            RenderingMethods.GuiGraphicsTestoScalato(gg,"Y:",1.8f,f_96547_,new Vec2(CentroX - 62,CentroY - 18),GeneralTextColor,false,RenderingMethods.PosizioneTesto.SINISTRA);
            RenderingMethods.GuiGraphicsTestoScalato(gg,String.valueOf(selectedCD.Pos.m_123342_()),1.8f,f_96547_,new Vec2(CentroX - 45,CentroY - 18),GeneralTextColor,false,RenderingMethods.PosizioneTesto.SINISTRA);
            RenderingMethods.GuiGraphicsTestoScalato(gg,"Z:",1.8f,f_96547_,new Vec2(CentroX - 62,CentroY - 1),GeneralTextColor,false,RenderingMethods.PosizioneTesto.SINISTRA);
            RenderingMethods.GuiGraphicsTestoScalato(gg,String.valueOf(selectedCD.Pos.m_123343_()),1.8f,f_96547_,new Vec2(CentroX - 45,CentroY - 1),GeneralTextColor,false,RenderingMethods.PosizioneTesto.SINISTRA);

            //Dimensione della coordinata
            RenderingMethods.GuiGraphicsTestoScalato(gg,TESTOTRADOTTO_DIMENSION,1.8f,f_96547_,new Vec2(CentroX - (f_96547_.m_92895_(TESTOTRADOTTO_DIMENSION) / 1.2f),CentroY + 16),GeneralTextColor,false,RenderingMethods.PosizioneTesto.SINISTRA);
            // The null check falls back to the literal "null" when no dimension text was created.
            RenderingMethods.GuiGraphicsTestoScalato(gg,ST_DimensionName != null ? ST_DimensionName.TestoVisualizzabile : "null",1.8f,f_96547_,new Vec2(CentroX - 64,CentroY + 33),GeneralTextColor,false,RenderingMethods.PosizioneTesto.SINISTRA);
        } else if (TipoPagina == PageType.LISTA_COORDINATE)
            RenderingMethods.GuiGraphicsTestoScalato(gg,TESTOTRADOTTO_PAGE + " " + nPagina,1.75f,f_96547_,new Vec2(CentroX,CentroY - 85),GeneralTextColor,false,RenderingMethods.PosizioneTesto.CENTRO);
    }

    @Override
    public void m_280273_(GuiGraphics gg) {
        super.m_280273_(gg);
        // The texture is drawn at 160 by 200 pixels, centered: from CentroX-80 to CentroX+80
        // horizontally and CentroY-100 to CentroY+100 vertically.
        gg.m_280163_(BackGround,CentroX - 80,CentroY - 100,0.0f,0.0f,160,200,160,200);
    }

    /**
     * Public entry point for the detail page; it is called from the click handler below with the
     * clicked row's entry.
     */
    public void OpenInfoPage(ConfigManager.CoordsData CoordData) {
        removeAllRenderableWidget();
        selectedCD = CoordData;
        TipoPagina = PageType.INFO_COORDINATA;
        m_7856_();
    }
    private void removeAllRenderableWidget() {
        // The lockout is set before anything else, so no handler acts while the widgets are being
        // replaced.
        ButtonEnabled = false;
        for (RigaCoords rc : InstanzeRigaCoords)
            rc.Close();
        InstanzeRigaCoords.clear();
        // The loop iterates over a copy because m_169411_ changes f_169369_ during the loop.
        List<Renderable> widgetsToRemove = new ArrayList<>(this.f_169369_); // Copia sicura
        for (Renderable r : widgetsToRemove) {
            if (r instanceof GuiEventListener) {
                m_169411_((GuiEventListener) r);
            }
        }
        // Clears whatever renderables are left that are not widgets.
        f_169369_.clear(); // Pulizia finale
    }
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int Button) {
        // Only button 0 on the list page is handled. A click inside a slot's 128×12 box opens that
        // row, and the loop checks slots only up to the number of rows that exist.
        if (Button == 0 && TipoPagina == PageType.LISTA_COORDINATE)
            for (int x = 0;x < ListPositions.length;x++)
                if (mouseX >= ListPositions[x].x && mouseX <= ListPositions[x].x + 128 && mouseY >= ListPositions[x].y && mouseY <= ListPositions[x].y + 12)
                    if (InstanzeRigaCoords.size() - 1 >= x) {
                        // The slot index is turned into an absolute index: slot 2 on page 3 is 2 +
                        // 16 = 18.
                        SelectedXPos = x + (nPagina - 1) * 8;
                        OpenInfoPage(InstanzeRigaCoords.get(x).CD);
                        System.out.println("cliccato " + x);
                        break;
                    }
        // The event always reaches super, even after the page was rebuilt above.
        return super.m_6375_(mouseX, mouseY, Button);
    }

    /**
     * Scrolling texts advance on ticks 5, 10, 15 and 20 of each 20, which works out to every 250
     * ms, and only while the detail page is open.
     */
    private void tick(short TickCount) {
        if (TipoPagina == PageType.INFO_COORDINATA && TickCount % 5 == 0) {
            if (ST_Title != null)
                ST_Title.update();
            if (ST_DimensionName != null)
                ST_DimensionName.update();
        }
    }
    /**
     * Treats a null list as empty, so the paging math works before or without data.
     */
    private int getConfigCoordsDataSize() {
        if (ConfigCoordsData != null)
            return ConfigCoordsData.size();
        return 0;
    }
    /**
     * Fixed false for this screen.
     */
    public boolean m_7043_() {
        return false;
    }
    /**
     * Called whenever another screen replaces this one, so the rows and the ticker stop even when
     * the close override does not run.
     */
    @Override
    public void m_7861_() {
        // Rows are closed here but the list is not cleared.
        for (RigaCoords rc : InstanzeRigaCoords)
            rc.Close();
        isRunning = false;
    }
    @Override
    public void m_7379_() {
        // Does the same cleanup as m_7861_ after the base class has run its own handling.
        super.m_7379_();
        for (RigaCoords rc : InstanzeRigaCoords)
            rc.Close();
        isRunning = false;
    }
}
