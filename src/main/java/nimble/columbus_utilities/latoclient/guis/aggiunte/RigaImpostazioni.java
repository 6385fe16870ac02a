/*
 * A single settings row that draws a label and, depending on its kind, a sliding on/off switch, a
 * sixteen-colour picker, or a number box with minus and plus buttons. It reads its starting value
 * from the global settings under its key, writes each change back as text, then has the to-do
 * overlay, compass HUD and waypoints reload their data. Placing the row rebuilds the child widgets
 * through Init, and setupFinito stays false until stored values are applied, so change callbacks
 * fired during setup write nothing. For numbers, ValoreNumerico holds the value and
 * setValoreNumerico mirrors it into the edit box.
 */
package nimble.columbus_utilities.latoclient.guis.aggiunte;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;

import nimble.columbus_utilities.latoclient.VariabiliGlobali;
import nimble.columbus_utilities.latoclient.rendering.RenderingMethods;
import nimble.columbus_utilities.latoclient.rendering.WayPoints;
import nimble.columbus_utilities.latoclient.utils.AdvancedButton;
import nimble.columbus_utilities.latoclient.utils.AdvancedColorSelector;
import nimble.columbus_utilities.latoclient.utils.AdvancedEditBox;
import nimble.columbus_utilities.latoclient.utils.AdvancedSlideCheckBox;
import nimble.columbus_utilities.latoclient.utils.ConfigManager;
import nimble.columbus_utilities.latoclient.utils.Operazioni;

public class RigaImpostazioni extends AbstractWidget {
    private TipoTasto tipoTasto;
    private Component Testo;
    private String KeyDato;

    /**
     * The main control for the row's kind; ComponentChild2 (minus button) and ComponentChild3
     * (edit box) are only built for NUMBER and stay null otherwise.
     */
    public AbstractWidget ComponentChild;
    public AbstractWidget ComponentChild2;
    public AdvancedEditBox ComponentChild3;

    public enum TipoTasto{
        SLIDECHECKBOX,
        COLOR,
        NUMBER
    }

    /**
     * Raised while setValoreNumerico writes into the edit box, so the box's responder ignores text
     * the code itself put there.
     */
    private boolean ValoreCambiatoManualmente = false;

    private static ResourceLocation GlobalSettingsImage = new ResourceLocation("columbus_utilities:textures/screens/global_settings.png");

    /**
     * The first component (f_82470_) is used as the lower bound and the second (f_82471_) as the
     * upper bound for every clamp below.
     */
    private Vec2 MinMaxVal;
    private float AumentoValue;
    private float ValoreNumerico = 0;
    private int posX;
    private int posY;
    private boolean setupFinito = false;
    /**
     * Decimals kept from typed text; 0 means only the integer part is kept.
     */
    private int quantitaNumeriDopoLaVirgola = 0;

    public RigaImpostazioni(int pX, int pY, TipoTasto tipoTasto, Component Testo, String KeyDato,Vec2 MinMaxVal,float AumentoValue, int quantitaNumeriDopoLaVirgola){
        super(pX, pY, 0,0,Component.m_237113_(""));
        this.tipoTasto = tipoTasto;
        this.Testo = Testo;
        this.KeyDato = KeyDato;
        this.MinMaxVal = MinMaxVal;
        this.AumentoValue = AumentoValue;
        this.quantitaNumeriDopoLaVirgola = quantitaNumeriDopoLaVirgola;
        // Goes through the overridden position setter, which also runs Init, so every field above
        // must already be assigned.
        m_264152_(pX,pY);
    }
    /**
     * Can run more than once, since every position change rebuilds the children from the stored
     * setting.
     */
    private void Init(){
        setupFinito = false;
        if (tipoTasto.equals(TipoTasto.SLIDECHECKBOX)){
            ComponentChild = AdvancedSlideCheckBox.builder(this::OnActive,this::OnDeactive).size(14,7).pos(posX + 154,posY + 2).setImageBackGround(new AdvancedSlideCheckBox.Image(GlobalSettingsImage,0,0,10,242, 14,7)).setImageButtonActive(new AdvancedSlideCheckBox.Image(GlobalSettingsImage,0,0,11,249, 7,7)).setImageButtonDeactive(new AdvancedSlideCheckBox.Image(GlobalSettingsImage,0,0,11,249, 7,7)).setDeactiveActivePositionX(new Vec2(1,6)).setAnimationDurationMilliseconds(100).build();
            String _val = ConfigManager.getDataFromGlobalSetting(KeyDato);
            // A stored value of the text "null" is treated as no setting, leaving the switch at
            // its own default.
            if (!_val.equals("null")){
                ((AdvancedSlideCheckBox)ComponentChild).setDefaultValue(Boolean.valueOf(_val));
            }
        }
        else if (tipoTasto.equals(TipoTasto.COLOR)){
            ComponentChild = AdvancedColorSelector.builder(this::OnColorSelected).size(11,11).pos(posX + 156,posY - 1).setDefaultImage(new AdvancedColorSelector.Image(GlobalSettingsImage,0,0,24,245,11,11)).setSelectMenuImage(new AdvancedColorSelector.Image(GlobalSettingsImage,50,-27,174,27,55,55)).setColors(List.of(0xFF000000,0xFF0000AA,0xFF00AA00,0xFF00AAAA,0xFFAA0000,0xFFAA00AA,0xFFFFAA00,0xFFAAAAAA,0xFF555555,0xFF5555FF,0xFF55FF55,0xFF55FFFF,0xFFFF5555,0xFFFF55FF,0xFFFFFF55,0xFFFFFFFF)).setSelectImage(new AdvancedColorSelector.Image(GlobalSettingsImage,0,0,24,245,11,11)).setColorPositions(List.of(new Vec2(4,4),new Vec2(4,16),new Vec2(4,28),new Vec2(4,40),new Vec2(16,4),new Vec2(16,16),new Vec2(16,28),new Vec2(16,40),new Vec2(28,4),new Vec2(28,16),new Vec2(28,28),new Vec2(28,40),new Vec2(40,4),new Vec2(40,16),new Vec2(40,28),new Vec2(40,40))).build();
            String dato = ConfigManager.getDataFromGlobalSetting(KeyDato);
            if (!dato.equals("null")){
                // Stored colours are hex text with an optional "0x"; parsing through long accepts
                // eight-digit ARGB values and the int cast keeps the bits, e.g. "ffff5555" gives
                // 0xFFFF5555.
                int _val = (int) Long.parseLong(dato.replace("0x",""), 16);
                ((AdvancedColorSelector)ComponentChild).setColore(_val);
            }
        }
        else if (tipoTasto.equals(TipoTasto.NUMBER)){
            // The plus button sits right of the 18-wide box at +144 and the minus button left of
            // it at +133; holding a button repeats the press.
            ComponentChild = AdvancedButton.builder(Component.m_237113_(""), (advancedButton) -> AumentaDiminuisciNumero(advancedButton,true)).pos(posX + 162,posY-2).size(11,11).defaultImage(new AdvancedButton.Image(GlobalSettingsImage,posX + 162,posY-2,79,234,11,11)).pressedImageTick(new AdvancedButton.Image(GlobalSettingsImage,posX + 162,posY-2,79,245,11,11), 50).setHoldButton(50).build();
            ComponentChild2 = AdvancedButton.builder(Component.m_237113_(""), (advancedButton) -> AumentaDiminuisciNumero(advancedButton,false)).pos(posX + 133,posY-2).size(11,11).defaultImage(new AdvancedButton.Image(GlobalSettingsImage,posX + 133,posY-2,90,234,11,11)).pressedImageTick(new AdvancedButton.Image(GlobalSettingsImage,posX + 133,posY-2,90,245,11,11), 50).setHoldButton(50).build();

            ComponentChild3 = AdvancedEditBox.builder(Component.m_237113_("")).pos(posX + 144,posY-2).size(18,11).setWithBorder(false).setvisibleText(false).build();
            ComponentChild3.m_94151_(this::EditBoxValoreCambiato);

            String dato = ConfigManager.getDataFromGlobalSetting(KeyDato);
            if (!dato.equals("null")){
                float _val = Float.parseFloat(dato);
                // The field is set before filling the box because setValoreNumerico only changes
                // the displayed text.
                ValoreNumerico = _val;
                setValoreNumerico(_val);
            }
        }
        setupFinito = true;
    }

    /**
     * Responder for the edit box: validates typed text, clamps it to the range, trims decimals,
     * stores it and reloads consumers.
     */
    public void EditBoxValoreCambiato(String TextNow){
        if (ValoreCambiatoManualmente){
            return;
        }
        else if (TextNow.isEmpty() || TextNow.equals("-")){
            return;
        }
        String newVal = Operazioni.OnlyNumberString(TextNow,false,true);
        // Text that parses to the current value needs no clamp or save, which also stops loops
        // when the box is rewritten with the same number. Text that is not a number yet, such as
        // "-.", is left for the next key.
        try {
            if (Float.parseFloat(newVal) == ValoreNumerico){
                return;
            }
        } catch (NumberFormatException e) {
            return;
        }
        // Out-of-range text is replaced by the bound, e.g. "15" with range 0..10 becomes "10.0";
        // the box is then not rewritten, but the value and saved setting take the bound.
        boolean fuoriLimiti = false;
        if (Float.parseFloat(newVal) > MinMaxVal.f_82471_){
            newVal = String.valueOf(MinMaxVal.f_82471_);
            fuoriLimiti = true;
        }
        else if (Float.parseFloat(newVal) < MinMaxVal.f_82470_){
            newVal = String.valueOf(MinMaxVal.f_82470_);
            fuoriLimiti = true;
        }
        // Trimming truncates instead of rounding: with one decimal "2.345" becomes "2.3", and with
        // zero decimals "2.9" becomes "2".
        String[] vals = newVal.split("\\.",2);
        if (vals.length > 1 && vals[1].length() > quantitaNumeriDopoLaVirgola && quantitaNumeriDopoLaVirgola != 0){
            newVal = vals[0] + "." + vals[1].substring(0,quantitaNumeriDopoLaVirgola);
        }
        else if (vals.length >= 1 && quantitaNumeriDopoLaVirgola == 0){
            newVal = vals[0];
        }

        try{
            ValoreNumerico = Float.parseFloat(newVal);
            if (!fuoriLimiti){
                // Rewrites the box with the trimmed text so extra typed decimals disappear from
                // view.
                setValoreNumerico(Float.parseFloat(newVal));
            }
            ConfigManager.setGlobalSettingData(KeyDato,String.valueOf(ValoreNumerico));
            reloadDatas();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void AumentaDiminuisciNumero(AdvancedButton button, boolean aumenta){
        if (!setupFinito){
            return;
        }
        // Kept to tell whether the press changed anything, so pressing at a bound saves nothing.
        float valPrec = ValoreNumerico;
        System.out.println(ValoreNumerico + " | " + MinMaxVal.f_82470_ + " | " + MinMaxVal.f_82471_);
        if (aumenta){
            // A step past a bound lands exactly on the bound instead of being refused.
            if (ValoreNumerico + AumentoValue  > MinMaxVal.f_82471_){
                ValoreNumerico = MinMaxVal.f_82471_;
            }
            else {
                ValoreNumerico += AumentoValue;
            }
        }
        else{
            if (ValoreNumerico - AumentoValue < MinMaxVal.f_82470_){
                ValoreNumerico = MinMaxVal.f_82470_;
            }
            else {
                ValoreNumerico -= AumentoValue;
            }
        }
        // Rounds to one decimal whatever quantitaNumeriDopoLaVirgola is, which also clears float
        // drift, e.g. 0.1 + 0.2 = 0.3000001 becomes 0.3.
        ValoreNumerico = (float) Math.round(ValoreNumerico * 10) / 10;
        if (valPrec != ValoreNumerico){
            setValoreNumerico(ValoreNumerico);
            ConfigManager.setGlobalSettingData(KeyDato,String.valueOf(ValoreNumerico));
            reloadDatas();
        }
    }

    private void OnColorSelected(AdvancedColorSelector advancedColorSelector,int colore){
        if (!setupFinito){
            return;
        }
        // Saved as hex without a prefix, e.g. 0xFF0000AA becomes "ff0000aa", which the parse in
        // Init reads back.
        ConfigManager.setGlobalSettingData(KeyDato,Integer.toHexString(colore));
        reloadDatas();
    }

    private void OnDeactive(AdvancedSlideCheckBox advancedSlideCheckBox){
        if (!setupFinito){
            return;
        }
        // Booleans are stored as the text "true" or "false" and read back with Boolean.valueOf.
        ConfigManager.setGlobalSettingData(KeyDato,"false");
        reloadDatas();
    }

    private void OnActive(AdvancedSlideCheckBox advancedSlideCheckBox){
        if (!setupFinito){
            return;
        }
        ConfigManager.setGlobalSettingData(KeyDato,"true");
        reloadDatas();
    }
    @Override
    protected void m_87963_(GuiGraphics gg, int MouseX, int MouseY, float partialTick) {
        // The label is drawn at the row's left; the child widgets are not drawn by this method.
        RenderingMethods.GuiGraphicsTestoScalato(gg,Testo.getString(),1,Minecraft.m_91087_().f_91062_,new Vec2(posX + 7,posY + 5),0xFFBBBCD8,true, RenderingMethods.PosizioneTesto.SINISTRA,true);
        if (tipoTasto.equals(TipoTasto.NUMBER)){
            // Background for the number box, over the same rectangle as the edit box.
            gg.m_280218_(GlobalSettingsImage,posX + 144,posY-2,174,82,18,11);
            String[] testo = String.valueOf(ValoreNumerico).split("\\.",2);
            String testoFinale = "";
            // A whole value drops its ".0", so 5.0 shows as "5" while 2.5 stays "2.5".
            if (testo.length >= 2 && testo[1].equals("0")){
                testoFinale =  testo[0];
            }
            else{
                testoFinale = String.valueOf(ValoreNumerico);
            }
            RenderingMethods.GUITextAutoResize(gg,testoFinale,Minecraft.m_91087_().f_91062_,0xFFBBBCD8,posX + 144, posY-1,18,11,false);
        }
    }

    @Override
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {

    }


    /**
     * Every change, whatever its key, refreshes all three consumers of the global settings.
     */
    private void reloadDatas(){
        VariabiliGlobali.toDoListOverlay.loadData();
        VariabiliGlobali.compassHUDOverlay.loadData();
        WayPoints.loadData();
    }

    @Override
    public void m_264152_(int x, int y) {
        posX = x;
        posY = y;
        Init();
    }

    public void setValoreNumerico(float val){
        ValoreCambiatoManualmente = true;
        String[] testo = String.valueOf(val).split("\\.",2);
        String testoFinale = "";
        // Same ".0" rule as in rendering, so the box and the drawn text agree.
        if (testo.length >= 2 && testo[1].equals("0")){
            testoFinale =  testo[0];
        }
        else {
            testoFinale = String.valueOf(val);
        }
        // Changing the box text fires the responder, which returns at once because the flag is
        // set.
        ComponentChild3.m_94144_(testoFinale);
        ValoreCambiatoManualmente = false;
    }

    @Override
    public boolean m_6375_(double MouseX, double MouseY, int Button) {
        // A left click inside the number box empties it; the responder ignores the empty text, so
        // the stored value stays until a number is typed.
        if (Button == 0){
            if (ComponentChild3 != null){
                if (MouseX > posX + 144 && MouseX < posX + 144 + 18){
                    if (MouseY > posY -2 && MouseY < posY - 2 + 11){
                        ComponentChild3.m_94144_("");
                        ComponentChild3.m_94196_(ComponentChild3.m_94155_().length()-1);
                    }
                }
            }
        }
        return super.m_6375_(MouseX, MouseY, Button);
    }
    /**
     * Only a colour row has a menu to close.
     */
    public void chiudiMenuColori(){
        if (tipoTasto.equals(TipoTasto.COLOR)){
            ((AdvancedColorSelector)ComponentChild).chiudiMenu();
        }
    }
    /**
     * False for every kind other than COLOR.
     */
    public boolean getMenuOpen(){
        if (tipoTasto.equals(TipoTasto.COLOR)){
            return ((AdvancedColorSelector)ComponentChild).getMenuOpen();
        }
        return false;
    }
}
