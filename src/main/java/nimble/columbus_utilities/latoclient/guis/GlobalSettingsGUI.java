/*
 * Settings screen with two tabs, compass HUD and to-do list, each showing a scrollable list of
 * setting rows drawn from one shared texture. m_7856_ clears and rebuilds the background and icon
 * draw lists, the two tab buttons and the scroll thumb, then calls the current tab's init. That
 * tab init rebuilds all rows but adds at most six visible ones as widgets. Dragging the thumb
 * turns its offset into a first-row index and reruns the tab init. The layout state is mostly
 * static, so the chosen tab survives between openings; closing empties the draw lists and makes
 * the to-do overlay reload.
 */
package nimble.columbus_utilities.latoclient.guis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;

import nimble.columbus_utilities.latoclient.VariabiliGlobali;
import nimble.columbus_utilities.latoclient.guis.aggiunte.RigaImpostazioni;
import nimble.columbus_utilities.latoclient.rendering.RenderingMethods;
import nimble.columbus_utilities.latoclient.utils.AdvancedButton;
import nimble.columbus_utilities.latoclient.utils.AdvancedColorSelector;
import nimble.columbus_utilities.latoclient.utils.Operazioni;

public class GlobalSettingsGUI extends Screen {
   /**
    * Texture layout used below: panel 174x136 at (0,0), tab button frames at u 174 (normal) and u
    * 198 (alternate), tab icons at u 240, and the scroll thumb at v 229 (u 0 idle, u 5 while
    * dragging).
    */
   private static ResourceLocation GlobalSettingsImage = new ResourceLocation("columbus_utilities:textures/screens/global_settings.png");
    /**
     * Translated labels are resolved once, in the constructor, so a language change only shows on
     * screens built after it.
     */
    private final String TESTOTRADOTTO_TITOLO;
    private final String TESTOTRADOTTO_TITOLO_COMPASSHUD;
    private final String TESTOTRADOTTO_TITOLO_TODOLIST;
    private final String TESTOTRADOTTO_COMPASSHUD_OFFSETY;
    private final String TESTOTRADOTTO_COMPASSHUD_SCALE;
    private final String TESTOTRADOTTO_COMPASSHUD_COLORE3;
    private final String TESTOTRADOTTO_COMPASSHUD_COLORE2;
    private final String TESTOTRADOTTO_COMPASSHUD_COLORE1;
    private final String TESTOTRADOTTO_COMPASSHUD_ENABLED;
    private final String TESTOTRADOTTO_WAYPOINT_ENABLED;
    private final String TESTOTRADOTTO_WAYPOINT_ON_TOP_OF_BLOCKS;
    private final String TESTOTRADOTTO_COORDINATE_NOTEBOOK_DEATH_POSITION;
    private final String TESTOTRADOTTO_TODOLIST_OFFSETY;
    private final String TESTOTRADOTTO_TODOLIST_LEFTRIGHT_POSITION;
    private final String TESTOTRADOTTO_TODOLIST_SCALE;
    private static int Wd;
    private static int Hg;
    /**
     * Screen center used to place every element; integer halves, so a width of 427 gives 213.
     */
    private static int CentroX;
    private static int CentroY;
    /**
     * Pre elements (panel, title) draw before the widgets and After elements (tab icons) draw
     * after them, so the icons sit on top of the tab buttons.
     */
    private static List<RenderingMethods.GuiGraphicsElement> GGEs_Pre;
    private static List<RenderingMethods.GuiGraphicsElement> GGEs_After;
    enum TipoPagina {
      COMPASSHUD,
      TODOLIST;
   }

   /**
    * Static and starting at COMPASSHUD, so reopening the screen shows the last tab chosen.
    */
   public static TipoPagina tipoPaginaAttuale;
    /**
     * Two slots, one per tab button; old buttons are removed from the screen before new ones fill
     * the slots.
     */
    private static AdvancedButton[] Pulsanti;
    /**
     * Rows of the current tab. The list is static and rebuilt on every tab init.
     */
    private static List<RigaImpostazioni> Rigas;
    /**
     * 5x27 thumb whose vertical offset stores the current scroll amount.
     */
    private static RenderingMethods.GuiGraphicsElement ScrollBar;
    private static boolean inDragScrollBar;
    /**
     * Top-left corner of the thumb's track; used for hit-testing drags.
     */
    private static Vec2 ScrollBarPos;
    /**
     * x is the minimum thumb offset (0) and y the maximum (76 after init).
     */
    private static Vec2 MinMaxYScrollBar;
    /**
     * Index of the first visible row, from 0 to MaxAltezzaRiga. It is per instance, so a new
     * screen opens scrolled to the top.
     */
    private int AltezzaRiga;
    /**
     * Number of rows past the first six: the 9 compass rows give 3 and the 3 to-do rows give 0.
     */
    private int MaxAltezzaRiga;
    /**
     * Index in Rigas of the color row whose menu was last seen opening; -1 when none.
     */
    private int lastColorMenuOpenIndex;

    @Override
    protected void m_7856_() {
        super.m_7856_();
        Wd = this.f_96543_;
        Hg = this.f_96544_;
        CentroX = this.f_96543_ / 2;
        CentroY = this.f_96544_ / 2;
        // These lists are static, so clearing them first keeps repeated inits (resize, tab switch)
        // from stacking duplicate elements.
        GGEs_Pre.clear();
        GGEs_After.clear();

        // Removes the previous tab buttons so repeated inits do not leave stale widgets in the
        // screen.
        for(int x = 0; x < Pulsanti.length; ++x) {
            if (Pulsanti[x] != null) {
                this.m_169411_(Pulsanti[x]);
                Pulsanti[x] = null;
            }
        }

        GGEs_Pre.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.BLIT_Parametri(CentroX - 87, CentroY - 68, 0, 0, 174, 136, GlobalSettingsImage)));
        GGEs_Pre.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.TESTO_Parametri(CentroX, CentroY - 59, this.TESTOTRADOTTO_TITOLO, 1.0F, this.f_96547_, 0xFFBBBCD8, true, RenderingMethods.PosizioneTesto.CENTRO, true)));
        // The button position and both image positions must match. The alternate frame at u 198
        // goes with PressedImageCondition, which is set right after from the current tab to mark
        // it as active.
        Pulsanti[0] = AdvancedButton.builder(Component.m_237113_(""), (button) -> {
            this.B_SetPage(button, GlobalSettingsGUI.TipoPagina.COMPASSHUD);
        }).pos(CentroX - 84, CentroY - 92).size(24, 27).defaultImage(new AdvancedButton.Image(GlobalSettingsImage, CentroX - 84, CentroY - 92, 174, 0, 24, 27)).pressedImageCondition(new AdvancedButton.Image(GlobalSettingsImage, CentroX - 84, CentroY - 92, 198, 0, 24, 27)).tooltip(Tooltip.m_257550_(Component.m_237113_(this.TESTOTRADOTTO_TITOLO_COMPASSHUD))).build();
        Pulsanti[0].PressedImageCondition = tipoPaginaAttuale.equals(TipoPagina.COMPASSHUD);
        this.m_142416_(Pulsanti[0]);
        GGEs_After.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.BLIT_Parametri(CentroX - 80, CentroY - 86, 240, 0, 16, 16, GlobalSettingsImage)));
        Pulsanti[1] = AdvancedButton.builder(Component.m_237113_(""), (button) -> {
            this.B_SetPage(button, GlobalSettingsGUI.TipoPagina.TODOLIST);
        }).pos(CentroX - 59, CentroY - 92).size(24, 27).defaultImage(new AdvancedButton.Image(GlobalSettingsImage, CentroX - 59, CentroY - 92, 174, 0, 24, 27)).pressedImageCondition(new AdvancedButton.Image(GlobalSettingsImage, CentroX - 59, CentroY - 92, 198, 0, 24, 27)).tooltip(Tooltip.m_257550_(Component.m_237113_(this.TESTOTRADOTTO_TITOLO_TODOLIST))).build();
        Pulsanti[1].PressedImageCondition = tipoPaginaAttuale.equals(TipoPagina.TODOLIST);
        this.m_142416_(Pulsanti[1]);
        GGEs_After.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.BLIT_Parametri(CentroX - 55, CentroY - 86, 240, 16, 16, 16, GlobalSettingsImage)));
        // The 27-pixel thumb can move 76 pixels down from here, so the track spans 103 pixels.
        ScrollBarPos = new Vec2(CentroX + 81, CentroY - 43);
        MinMaxYScrollBar = new Vec2(0.0F, 76.0F);
        // Created at the top of the track. When scrolled, for example AltezzaRiga 2 of
        // MaxAltezzaRiga 3, it is then moved down by 2*76/3 ≈ 50.7 pixels.
        ScrollBar = new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.BLIT_Parametri(CentroX + 81, CentroY - 43, 0, 229, 5, 27, GlobalSettingsImage));
        // A rebuild keeps the scroll position, so the thumb is put back where it points.
        if (this.MaxAltezzaRiga > 0)
            ScrollBar.blitParametri.setPosOffset(0.0F, this.AltezzaRiga * MinMaxYScrollBar.f_82471_ / this.MaxAltezzaRiga);
        if (tipoPaginaAttuale.equals(TipoPagina.COMPASSHUD)) {
            this.InitCOMPASSHUD();
        } else if (tipoPaginaAttuale.equals(TipoPagina.TODOLIST)) {
            this.InitTODOLIST();
        }

    }

    /**
     * Takes every old row and its up to three child widgets off the screen, then rebuilds the nine
     * compass and waypoint rows. Each row's string is the settings key it edits. NUMBER rows also
     * get a Vec2 pair of bounds and a step, such as -500..500 by 1 for the offset.
     */
    private void InitCOMPASSHUD() {
        // Rows that were never added, because they were scrolled out of view, are removed as well;
        // removing a widget the screen does not hold has no effect on its lists.
        for (RigaImpostazioni r : Rigas) {
            if (r.ComponentChild != null) {
                this.m_169411_(r.ComponentChild);
            }

            if (r.ComponentChild2 != null) {
                this.m_169411_(r.ComponentChild2);
            }

            if (r.ComponentChild3 != null) {
                this.m_169411_(r.ComponentChild3);
            }

            this.m_169411_(r);
        }

        Rigas.clear();
        // The 0,0 position is replaced in initFinaleRiga for rows that become visible.
        Rigas.add(new RigaImpostazioni(0, 0, RigaImpostazioni.TipoTasto.NUMBER, Component.m_237113_(this.TESTOTRADOTTO_COMPASSHUD_OFFSETY), "compasshud_offsety", new Vec2(-500.0F, 500.0F), 1.0F, 0));
        Rigas.add(new RigaImpostazioni(0, 0, RigaImpostazioni.TipoTasto.NUMBER, Component.m_237113_(this.TESTOTRADOTTO_COMPASSHUD_SCALE), "compasshud_scale", new Vec2(0.1F, 5.0F), 0.1F, 1));
        Rigas.add(new RigaImpostazioni(0, 0, RigaImpostazioni.TipoTasto.COLOR, Component.m_237113_(this.TESTOTRADOTTO_COMPASSHUD_COLORE3), "compasshud_colore3", null, 0.0F, 0));
        Rigas.add(new RigaImpostazioni(0, 0, RigaImpostazioni.TipoTasto.COLOR, Component.m_237113_(this.TESTOTRADOTTO_COMPASSHUD_COLORE2), "compasshud_colore2", null, 0.0F, 0));
        Rigas.add(new RigaImpostazioni(0, 0, RigaImpostazioni.TipoTasto.COLOR, Component.m_237113_(this.TESTOTRADOTTO_COMPASSHUD_COLORE1), "compasshud_colore1", null, 0.0F, 0));
        Rigas.add(new RigaImpostazioni(0, 0, RigaImpostazioni.TipoTasto.SLIDECHECKBOX, Component.m_237113_(this.TESTOTRADOTTO_COMPASSHUD_ENABLED), "compasshud_enabled", null, 0.0F, 0));
        Rigas.add(new RigaImpostazioni(0, 0, RigaImpostazioni.TipoTasto.SLIDECHECKBOX, Component.m_237113_(this.TESTOTRADOTTO_WAYPOINT_ENABLED), "waypoint_enabled", null, 0.0F, 0));
        Rigas.add(new RigaImpostazioni(0, 0, RigaImpostazioni.TipoTasto.SLIDECHECKBOX, Component.m_237113_(this.TESTOTRADOTTO_WAYPOINT_ON_TOP_OF_BLOCKS), "waypoint_on_top_of_blocks", null, 0.0F, 0));
        Rigas.add(new RigaImpostazioni(0, 0, RigaImpostazioni.TipoTasto.SLIDECHECKBOX, Component.m_237113_(this.TESTOTRADOTTO_COORDINATE_NOTEBOOK_DEATH_POSITION), "coordinate_notebook_death_position", null, 0.0F, 0));
        this.initFinaleRiga();
    }

    /**
     * Same teardown as the compass tab, then three rows, so MaxAltezzaRiga becomes 0 and this tab
     * never scrolls.
     */
    private void InitTODOLIST() {
        for (RigaImpostazioni r : Rigas) {
            if (r.ComponentChild != null) {
                this.m_169411_(r.ComponentChild);
            }

            if (r.ComponentChild2 != null) {
                this.m_169411_(r.ComponentChild2);
            }

            if (r.ComponentChild3 != null) {
                this.m_169411_(r.ComponentChild3);
            }

            this.m_169411_(r);
        }

        Rigas.clear();
        Rigas.add(new RigaImpostazioni(0, 0, RigaImpostazioni.TipoTasto.NUMBER, Component.m_237113_(this.TESTOTRADOTTO_TODOLIST_OFFSETY), "todolist_offsety", new Vec2(-500.0F, 500.0F), 1.0F, 0));
        Rigas.add(new RigaImpostazioni(0, 0, RigaImpostazioni.TipoTasto.SLIDECHECKBOX, Component.m_237113_(this.TESTOTRADOTTO_TODOLIST_LEFTRIGHT_POSITION), "todolist_posizione", null, 0.0F, 0));
        Rigas.add(new RigaImpostazioni(0, 0, RigaImpostazioni.TipoTasto.NUMBER, Component.m_237113_(this.TESTOTRADOTTO_TODOLIST_SCALE), "todolist_scale", new Vec2(0.1F, 5.0F), 0.1F, 1));
        this.initFinaleRiga();
    }

    // Shows at most 6 rows, starting from the current scroll position.
    private void initFinaleRiga() {
        // With 9 rows this gives 3, so scroll positions 0..3 show rows 0–5 through 3–8.
        this.MaxAltezzaRiga = Rigas.size() - 6;
        if (this.MaxAltezzaRiga < 0) {
            this.MaxAltezzaRiga = 0;
        }

        // The second bound stops early when fewer than six rows remain after AltezzaRiga. Each
        // visible row sits 20 pixels below the previous one, starting at CentroY-47.
        for(int x = 0; x < 6 && x + this.AltezzaRiga < Rigas.size(); ++x) {
            Rigas.get(x + this.AltezzaRiga).m_264152_(CentroX - 92, CentroY - 47 + x * 20);
            this.m_142416_(Rigas.get(x + this.AltezzaRiga));
            if (Rigas.get(x + this.AltezzaRiga).ComponentChild != null) {
                // Children are added after their row, so they are drawn over it.
                this.m_142416_(Rigas.get(x + this.AltezzaRiga).ComponentChild);
            }

            if (Rigas.get(x + this.AltezzaRiga).ComponentChild2 != null) {
                this.m_142416_(Rigas.get(x + this.AltezzaRiga).ComponentChild2);
            }

            if (Rigas.get(x + this.AltezzaRiga).ComponentChild3 != null) {
                this.m_142416_(Rigas.get(x + this.AltezzaRiga).ComponentChild3);
            }
        }

    }

    /**
     * Switching tabs resets the scroll to the top and reruns the whole init, so the tab buttons
     * update their pressed state. Clicking the tab that is already active does nothing.
     */
    private void B_SetPage(AdvancedButton advancedButton, TipoPagina needed) {
        if (tipoPaginaAttuale != needed) {
            this.AltezzaRiga = 0;
            tipoPaginaAttuale = needed;
            this.m_7856_();
        }
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {
        // x is each row's index in Rigas, counted over rows of every type so it matches
        // Rigas.get(i).
        int x = 0;
        boolean impostato = false;

        // Keeps only one color menu open at a time.
        for (RigaImpostazioni ri : Rigas) {
            if (ri.ComponentChild != null) {
                // Example: color rows 2, 3 and 4 with row 2 open (last index 2). The user opens
                // row 4. Row 2 is skipped as already known, row 4 becomes the new last index, and
                // the loop below then closes rows 0–3, which includes row 2.
                if (ri.ComponentChild instanceof AdvancedColorSelector acs) {
                    if (impostato) {
                        acs.chiudiMenu();
                    } else if (acs.getMenuOpen() && x != this.lastColorMenuOpenIndex) {
                        this.lastColorMenuOpenIndex = x;
                        impostato = true;
                    }
                }
            }
        x++;
        }
        // The menus above the newly opened one are closed as well.
        if (impostato)
            for (int i = 0; i < this.lastColorMenuOpenIndex; i++)
                if (Rigas.get(i).ComponentChild instanceof AdvancedColorSelector acs)
                    acs.chiudiMenu();

        // Draw order: panel and title, then the thumb, then the widgets through super, then the
        // tab icons on top.
        for (RenderingMethods.GuiGraphicsElement element : GGEs_Pre) {
            element.render(gg);
        }

        ScrollBar.render(gg);
        super.m_88315_(gg, mouseX, mouseY, partialTicks);

        for (RenderingMethods.GuiGraphicsElement element : GGEs_After) {
            element.render(gg);
        }

    }

    /**
     * Returning false means the game does not pause while this screen is open.
     */
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // A drag starts only with the left button over the thumb's current 5x27 box, offset
        // included. Once inDragScrollBar is set, the drag continues wherever the cursor moves.
        if (button == 0 && (inDragScrollBar || mouseX > ScrollBarPos.f_82470_ && mouseX < ScrollBarPos.f_82470_ + 5.0F && mouseY > ScrollBarPos.f_82471_ + ScrollBar.blitParametri.PosOffsetY && mouseY < ScrollBarPos.f_82471_ + 27.0F + ScrollBar.blitParametri.PosOffsetY)) {
            if (!inDragScrollBar) {
                // Switches to the highlighted thumb image only when the drag begins.
                ScrollBar.blitParametri.setImage(5, 229, 5, 27, GlobalSettingsImage);
            }

            inDragScrollBar = true;
            // Subtracting 13.5, half the thumb height, keeps the thumb centered on the cursor
            // before the result is clamped to 0..76.
            float valore = (float)(mouseY - ScrollBarPos.f_82471_ - 13.5);
            valore = Math.max(MinMaxYScrollBar.f_82470_, Math.min(MinMaxYScrollBar.f_82471_, valore));
            ScrollBar.blitParametri.setPosOffset(0.0F, valore);
            // The offset's share of 76 is mapped onto 0..MaxAltezzaRiga and rounded. For example,
            // offset 38 is half the track, which with MaxAltezzaRiga 3 gives 1.5 and rounds to 2.
            this.AltezzaRiga = (int)Math.round(Operazioni.lerp(0.0, this.MaxAltezzaRiga, valore / MinMaxYScrollBar.f_82471_));
            // Rows are rebuilt on every drag event so the visible six always follow the thumb.
            if (tipoPaginaAttuale.equals(TipoPagina.COMPASSHUD)) {
                this.InitCOMPASSHUD();
            } else if (tipoPaginaAttuale.equals(TipoPagina.TODOLIST)) {
                this.InitTODOLIST();
            }
        }

        return super.m_7979_(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Ends the drag and restores the idle thumb image; the thumb stays at its last offset.
        if (button == 0 && inDragScrollBar) {
            inDragScrollBar = false;
            ScrollBar.blitParametri.setImage(0, 229, 5, 27, GlobalSettingsImage);
        }

        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_7379_() {
        // The static draw lists are emptied on close, and the to-do overlay reloads its data after
        // the settings have been edited.
        GGEs_Pre.clear();
        GGEs_After.clear();
        VariabiliGlobali.toDoListOverlay.loadData();
        super.m_7379_();
    }

    /**
     * Resolves every label from its translation key once, and starts with no scroll and no color
     * menu tracked.
     */
    public GlobalSettingsGUI(Component title) {
        super(Component.m_237113_("ColumbusUtilities Global Settings"));
        this.TESTOTRADOTTO_TITOLO = Component.m_237115_("globalsettingsgui_title").getString();
        this.TESTOTRADOTTO_TITOLO_COMPASSHUD = Component.m_237115_("globalsettingsgui_tab_title_compasshud").getString();
        this.TESTOTRADOTTO_TITOLO_TODOLIST = Component.m_237115_("globalsettingsgui_tab_title_todolist").getString();
        this.TESTOTRADOTTO_COMPASSHUD_OFFSETY = Component.m_237115_("globalsettingsgui_compasshud_offsety").getString();
        this.TESTOTRADOTTO_COMPASSHUD_SCALE = Component.m_237115_("globalsettingsgui_compasshud_scale").getString();
        this.TESTOTRADOTTO_COMPASSHUD_COLORE3 = Component.m_237115_("globalsettingsgui_compasshud_colore3").getString();
        this.TESTOTRADOTTO_COMPASSHUD_COLORE2 = Component.m_237115_("globalsettingsgui_compasshud_colore2").getString();
        this.TESTOTRADOTTO_COMPASSHUD_COLORE1 = Component.m_237115_("globalsettingsgui_compasshud_colore1").getString();
        this.TESTOTRADOTTO_COMPASSHUD_ENABLED = Component.m_237115_("globalsettingsgui_compasshud_enabled").getString();
        this.TESTOTRADOTTO_WAYPOINT_ENABLED = Component.m_237115_("globalsettingsgui_waypoint_enabled").getString();
        this.TESTOTRADOTTO_WAYPOINT_ON_TOP_OF_BLOCKS = Component.m_237115_("globalsettingsgui_waypoint_on_top_of_blocks").getString();
        this.TESTOTRADOTTO_COORDINATE_NOTEBOOK_DEATH_POSITION = Component.m_237115_("globalsettingsgui_coordinate_notebook_death_position").getString();
        this.TESTOTRADOTTO_TODOLIST_OFFSETY = Component.m_237115_("globalsettingsgui_todolist_offsety").getString();
        this.TESTOTRADOTTO_TODOLIST_LEFTRIGHT_POSITION = Component.m_237115_("globalsettingsgui_todolist_leftright_position").getString();
        this.TESTOTRADOTTO_TODOLIST_SCALE = Component.m_237115_("globalsettingsgui_todolist_scale").getString();
        this.AltezzaRiga = 0;
        this.MaxAltezzaRiga = 0;
        this.lastColorMenuOpenIndex = -1;
    }

    static {
        // Runs once per class load. The tab choice and the draw and row lists then live across
        // screen instances, and each init resets the draw lists and the scroll geometry.
        Wd = 0;
        Hg = 0;
        CentroX = 0;
        CentroY = 0;
        GGEs_Pre = new ArrayList<>();
        GGEs_After = new ArrayList<>();
        tipoPaginaAttuale = GlobalSettingsGUI.TipoPagina.COMPASSHUD;
        // Two slots, matching the two tab buttons built in init.
        Pulsanti = new AdvancedButton[2];
        Rigas = new ArrayList<>();
        inDragScrollBar = false;
        ScrollBarPos = new Vec2(0.0F, 0.0F);
        MinMaxYScrollBar = new Vec2(0.0F, 0.0F);
    }
}
