package nimble.columbus_utilities.latoclient.guis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;

import nimble.columbus_utilities.latoclient.VariabiliGlobali;
import nimble.columbus_utilities.latoclient.rendering.RenderingMethods;
import nimble.columbus_utilities.latoclient.utils.AdvancedButton;
import nimble.columbus_utilities.latoclient.utils.AdvancedSlideCheckBox;
import nimble.columbus_utilities.latoclient.utils.ConfigManager;

public class TodoListSettingsGUI extends Screen
{

    /**
     * Labels are resolved from translation keys once, when the instance is created, so the screen
     * shows the language that was active at that moment.
     */
    private final String TESTOTRADOTTO_TITOLO_IMPOSTAZIONI = Component.m_237115_("todolistgui_settings_title").getString();
    private final String TESTOTRADOTTO_REMOVEBLOCKAFTERPLACING = Component.m_237115_("todolistgui_settings_removeblockafterplacing_title").getString();
    private final String TESTOTRADOTTO_REMOVEBLOCKAFTERPLACING_TOOLTIP = Component.m_237115_("todolistgui_settings_removeblockafterplacing_tooltip").getString();
    private final String TESTOTRADOTTO_SHOWONLYCRAFTING = Component.m_237115_("todolistgui_settings_showonlycrafting_title").getString();
    private final String TESTOTRADOTTO_SHOWONLYCRAFTING_TOOLTIP = Component.m_237115_("todolistgui_settings_showonlycrafting_tooltip").getString();
    private final String TESTOTRADOTTO_REMOVEAFTERCRAFTING = Component.m_237115_("todolistgui_settings_removeaftercrafting_title").getString();
    private final String TESTOTRADOTTO_REMOVEAFTERCRAFTING_TOOLTIP = Component.m_237115_("todolistgui_settings_removeaftercrafting_tooltip").getString();

    private final String TESTOTRADOTTO_ONLYWORKONSINGLEPLAYER = Component.m_237115_("global_only_work_on_singleplayer").getString();

    private static ResourceLocation ToDoListImage = new ResourceLocation("columbus_utilities:textures/screens/todolist.png");
    /**
     * Static layout values shared by every instance, overwritten on each setup from the current
     * screen size.
     */
    private static int Wd,Hg,CentroX,CentroY;
    /**
     * Static list of non-widget elements drawn by the render method; it is cleared at the start of
     * setup and again on close.
     */
    private static List<RenderingMethods.GuiGraphicsElement> GGEs = new ArrayList<>();

    /**
     * The switches are static and are reassigned on every setup, so they always refer to the most
     * recently built screen.
     */
    private static AdvancedSlideCheckBox CanRemoveBlockCount;
    private static AdvancedSlideCheckBox OnlyCrafting;
    private static AdvancedSlideCheckBox RemoveCountAfterCrafting;

    public TodoListSettingsGUI(Component name) {
        super(Component.m_237113_("Custom GUI"));
    }

    @Override
    protected void m_7856_() {
        // The superclass setup runs first, before any elements are rebuilt from the current size.
        super.m_7856_();
        Wd = this.f_96543_;
        Hg = this.f_96544_;

        // Everything is placed relative to the screen centre, so the panel stays centred at any
        // size. The 82×102 panel image goes at CentroX-41, CentroY-51 (half its size off the
        // centre); on a 320×240 screen that spans x 119–201 and y 69–171.
        CentroX = this.f_96543_/2;
        CentroY = this.f_96544_/2;

        // Without this clear, a repeated setup would append another copy of the image and every
        // label to the static list.
        GGEs.clear();

        //Image
        GGEs.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.BLIT_Parametri(CentroX-41,CentroY-51, 0,118,82,102,ToDoListImage)));
        //BottoneEsci
        this.m_142416_(AdvancedButton.builder(Component.m_237113_(""), this::B_ApriToDoListGUIHome)
                .pos(CentroX+30,CentroY-47)
                .size(10,10)
                .hoverImage(new AdvancedButton.Image(ToDoListImage,CentroX+27,CentroY-47,144,236,10,10))
                .build());
        //Testo Titolo Impostazioni
        GGEs.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.TESTO_Parametri(CentroX-35,CentroY-46,TESTOTRADOTTO_TITOLO_IMPOSTAZIONI,1,this.f_96547_, 0xFFBBBCD8,true, RenderingMethods.PosizioneTesto.SINISTRA,false)));

        //Button Canremoveblockcount
        CanRemoveBlockCount = AdvancedSlideCheckBox.builder(this::OnActiveCanRemoveBlockCount, this::OnDeactiveCanRemoveBlockCount)
                .pos(CentroX+22,CentroY-8)
                .size(14,7)
                .setImageBackGround(new AdvancedSlideCheckBox.Image(ToDoListImage,0,0,154,242,14,7))
                .setImageButtonDeactive(new AdvancedSlideCheckBox.Image(ToDoListImage,0,0,155,249,14,7))
                .setImageButtonActive(new AdvancedSlideCheckBox.Image(ToDoListImage,0,0,155,249,14,7))
                .setDeactiveActivePositionX(new Vec2(1,6))
                .tooltip(VariabiliGlobali.IsInSinglePlayer ? Tooltip.m_257550_(Component.m_237113_(TESTOTRADOTTO_REMOVEBLOCKAFTERPLACING_TOOLTIP)):Tooltip.m_257550_(Component.m_237113_(TESTOTRADOTTO_ONLYWORKONSINGLEPLAYER)))
                .setAnimationDurationMilliseconds(100)
                .build();
        // The switch starts in the position stored in ConfigManager, so reopening the screen shows
        // the saved choice.
        CanRemoveBlockCount.setDefaultValue(ConfigManager.getToDoListCanRemoveBlockCount());
        // Outside single player this switch is disabled, and its tooltip (chosen above by the same
        // flag) says the option only works in single player.
        CanRemoveBlockCount.setEnable(VariabiliGlobali.IsInSinglePlayer);
        //Button OnlyCrafting
        OnlyCrafting = AdvancedSlideCheckBox.builder(this::OnActiveOnlyCrafting, this::OnDeactiveOnlyCrafting)
                .pos(CentroX+22,CentroY-28)
                .size(14,7)
                .setImageBackGround(new AdvancedSlideCheckBox.Image(ToDoListImage,0,0,154,242,14,7))
                .setImageButtonDeactive(new AdvancedSlideCheckBox.Image(ToDoListImage,0,0,155,249,14,7))
                .setImageButtonActive(new AdvancedSlideCheckBox.Image(ToDoListImage,0,0,155,249,14,7))
                .setDeactiveActivePositionX(new Vec2(1,6))
                .tooltip(Tooltip.m_257550_(Component.m_237113_(TESTOTRADOTTO_SHOWONLYCRAFTING_TOOLTIP)))
                .setAnimationDurationMilliseconds(100)
                .build();
        // This switch is never disabled and its callbacks have no single-player check, so it can
        // be changed in any session.
        OnlyCrafting.setDefaultValue(ConfigManager.getToDoListOnlyCrafting());
        //Button RemoveCountAfterCrafting
        RemoveCountAfterCrafting = AdvancedSlideCheckBox.builder(this::OnActiveRemoveCountAfterCrafting, this::OnDeactiveRemoveCountAfterCrafting)
                .pos(CentroX+22,CentroY+12)
                .size(14,7)
                .setImageBackGround(new AdvancedSlideCheckBox.Image(ToDoListImage,0,0,154,242,14,7))
                .setImageButtonDeactive(new AdvancedSlideCheckBox.Image(ToDoListImage,0,0,155,249,14,7))
                .setImageButtonActive(new AdvancedSlideCheckBox.Image(ToDoListImage,0,0,155,249,14,7))
                .setDeactiveActivePositionX(new Vec2(1,6))
                .tooltip(VariabiliGlobali.IsInSinglePlayer ? Tooltip.m_257550_(Component.m_237113_(TESTOTRADOTTO_REMOVEAFTERCRAFTING_TOOLTIP)):Tooltip.m_257550_(Component.m_237113_(TESTOTRADOTTO_ONLYWORKONSINGLEPLAYER)))
                .setAnimationDurationMilliseconds(100)
                .build();
        RemoveCountAfterCrafting.setDefaultValue(ConfigManager.getToDoListRemoveCountAfterCrafting());
        // Same single-player rule as CanRemoveBlockCount: disabled, with the single-player
        // tooltip, when not in single player.
        RemoveCountAfterCrafting.setEnable(VariabiliGlobali.IsInSinglePlayer);
        //Add Buttons
        this.m_142416_(CanRemoveBlockCount);
        // Switch rows sit 20 pixels apart: OnlyCrafting at CentroY-28, CanRemoveBlockCount at
        // CentroY-8 and RemoveCountAfterCrafting at CentroY+12.
        this.m_142416_(OnlyCrafting);
        this.m_142416_(RemoveCountAfterCrafting);
        //Text Button
        GGEs.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.TESTO_Parametri(CentroX-37,CentroY-8,TESTOTRADOTTO_REMOVEBLOCKAFTERPLACING,1,this.f_96547_, 0xFFBBBCD8,true, RenderingMethods.PosizioneTesto.SINISTRA,false)));
        // Each label shares its switch's y and starts at CentroX-37, to the left of the switches
        // at CentroX+22.
        GGEs.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.TESTO_Parametri(CentroX-37,CentroY-28,TESTOTRADOTTO_SHOWONLYCRAFTING,1,this.f_96547_, 0xFFBBBCD8,true, RenderingMethods.PosizioneTesto.SINISTRA,false)));
        GGEs.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.TESTO_Parametri(CentroX-37,CentroY+12,TESTOTRADOTTO_REMOVEAFTERCRAFTING,1,this.f_96547_, 0xFFBBBCD8,true, RenderingMethods.PosizioneTesto.SINISTRA,false)));
    }

    /**
     * Single-player guard: even if the switch moves outside single player, the stored setting is
     * left as it was.
     */
    private void OnDeactiveCanRemoveBlockCount(AdvancedSlideCheckBox button)
    {
        if(!VariabiliGlobali.IsInSinglePlayer)
            return;
        ConfigManager.setToDoListCanRemoveBlockCount(false);
    }

    private void OnActiveCanRemoveBlockCount(AdvancedSlideCheckBox button)
    {
        if(!VariabiliGlobali.IsInSinglePlayer)
            return;
        ConfigManager.setToDoListCanRemoveBlockCount(true);
    }

    /**
     * The value is written to ConfigManager as soon as the switch flips; the overlay reads its
     * data again when this screen closes.
     */
    private void OnDeactiveOnlyCrafting(AdvancedSlideCheckBox button)
    {
        ConfigManager.setToDoListOnlyCrafting(false);
    }

    private void OnActiveOnlyCrafting(AdvancedSlideCheckBox button)
    {
        ConfigManager.setToDoListOnlyCrafting(true);
    }

    /**
     * Same guard as the block-count callbacks: nothing is written outside single player.
     */
    private void OnDeactiveRemoveCountAfterCrafting(AdvancedSlideCheckBox button)
    {
        if(!VariabiliGlobali.IsInSinglePlayer)
            return;
        ConfigManager.setToDoListRemoveCountAfterCrafting(false);
    }

    private void OnActiveRemoveCountAfterCrafting(AdvancedSlideCheckBox button)
    {
        if(!VariabiliGlobali.IsInSinglePlayer)
            return;
        ConfigManager.setToDoListRemoveCountAfterCrafting(true);
    }

    private void B_ApriToDoListGUIHome(AdvancedButton button)
    {
        Minecraft.m_91087_().m_91152_(new TodoListGUI(Component.m_237119_()));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // GGEs are drawn before the superclass renders the widgets, so the switches and the button
        // appear on top of the panel image.
        for (RenderingMethods.GuiGraphicsElement GGE : GGEs) {
            GGE.render(guiGraphics);
        }
        super.m_88315_(guiGraphics,mouseX,mouseY,partialTick);
    }
    @Override
    public boolean m_7043_() {
        // Returns false, so this screen does not pause a single-player game.
        return false;
    }

    @Override
    public void m_7379_() {
        // The static list is cleared so nothing from this screen lingers. The overlay then reloads
        // its data so it reflects the settings changed here.
        GGEs.clear();
        VariabiliGlobali.toDoListOverlay.loadData();
        super.m_7379_();
    }
}
