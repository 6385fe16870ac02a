package nimble.columbus_utilities.latoclient.overlay.aggiunte;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import nimble.columbus_utilities.latoclient.rendering.RenderingMethods;
import nimble.columbus_utilities.latoclient.rendering.RenderingMethods.GuiGraphicsElement;
import nimble.columbus_utilities.latoclient.utils.Operazioni;
import nimble.columbus_utilities.latoclient.utils.ScrollingText;

public class ItemAndProgressBar {

    private ResourceLocation ToDoListImage = new ResourceLocation("columbus_utilities","textures/screens/todolist.png");
    public int MaxProgress;
    public int nProgress = 0;
    public ItemStack item;
    private ScrollingText NomeItem;
    private ScrollingText ProgressTesto;
    private float cachedLerpProgress = -1;
    private int cachedValoreBarra;
    private int cachedColor;
    private int posX;
    private int posY;
    private boolean renderizzatoItem = true;
    private boolean aDestra = true;

    /**
     * Slots 1 to 6 are set by init and lerpOperation; slots 5 and 6 are replaced on every progress
     * change, so a kept reference to the old element goes stale.
     */
    public GuiGraphicsElement[] GGEs = new GuiGraphicsElement[7];

    public ItemAndProgressBar(ItemStack item, int MaxProgress, int posX, int posY) {
        this.MaxProgress = MaxProgress;
        this.item = item;
        this.posX = posX;
        this.posY = posY;
        NomeItem = new ScrollingText(item.getHoverName().getString(),16);
        // The counter text starts from nProgress 0, for example "0/64".
        ProgressTesto = new ScrollingText(nProgress+"/"+MaxProgress,7);
        init(this.posX, this.posY);
    }

    public void init(int x, int y) {
        posX = 0; posY = y;
        // With aDestra the row spans posX-76 to posX, with the 10-wide box and icon at the right
        // end; with it false the box and icon sit at posX-76 to posX-66 and the name, counter and
        // track move to posX-64 to posX.
        GGEs[1] = new GuiGraphicsElement(new GuiGraphicsElement.FILL_Parametri(aDestra ? posX-10 : posX-66,posY,aDestra ? posX : posX-76,posY+10,0xff95a5a6));
        GGEs[2] = new GuiGraphicsElement(new GuiGraphicsElement.TESTO_Parametri(aDestra ? posX-76 : posX-64, posY+1, NomeItem.TestoVisualizzabile, 0.5f, Minecraft.getInstance().font, 0xffffffff, false, RenderingMethods.PosizioneTesto.SINISTRA,false));
        GGEs[3] = new GuiGraphicsElement(new GuiGraphicsElement.TESTO_Parametri(aDestra ? posX-12 : posX, posY+1, ProgressTesto.TestoVisualizzabile, 0.5f, Minecraft.getInstance().font, 0xffffffff, false, RenderingMethods.PosizioneTesto.DESTRA,false));
        GGEs[4] = new GuiGraphicsElement(new GuiGraphicsElement.FILL_Parametri(aDestra ? posX-76 : posX-64,posY+6,aDestra ? posX-12 : posX,posY+8,0xff353b48));
        // Slots 5 and 6 are only built by lerpOperation, so it must run here.
        lerpOperation();
    }

    public void UpdateScrollingText() {
        NomeItem.update();
        ProgressTesto.update();
        if(GGEs != null) if(GGEs.length-1 >= 3) if(GGEs[3] != null && GGEs[2] != null) { //<-PROTEZIONE PESANTE
            GGEs[3].testoParametri.setTesto(ProgressTesto.TestoVisualizzabile);
            GGEs[2].testoParametri.setTesto(NomeItem.TestoVisualizzabile);
        }
    }

    /**
     * Equal values return early and rebuild nothing; otherwise the counter text changes first so
     * that UpdateScrollingText copies the new text into slot 3 in the same call.
     */
    public void setProgressing(int value) {
        if(value == nProgress) return; // non serve aggiornare niente tipo testo e perdita di performance backup
        nProgress = value;
        ProgressTesto.changeText(nProgress+"/"+MaxProgress);
        lerpOperation();
        UpdateScrollingText();
    }
    public void setMaxProgressing(int value) {
        if(value == MaxProgress) return; // non serve aggiornare niente tipo testo e perdita di performance backup
        MaxProgress = value;
        ProgressTesto.changeText(nProgress+"/"+MaxProgress);
        lerpOperation();
        UpdateScrollingText();
    }


    /**
     * The fraction is nProgress over MaxProgress, so 5 of 10 gives 0.5; it picks the bar's end
     * between the track ends (-76 and -12 with aDestra) and the color between white and
     * 0xff7778a0.
     */
    private void lerpOperation() {
        float lerpProgress = (float)nProgress/(float)MaxProgress;
        // Progress above the maximum is clamped, so the bar never extends past its track. For
        // example, 12/10 is treated as 1, and so is 0/0.
        if(lerpProgress > 1 || Float.isNaN(lerpProgress)) lerpProgress = 1;
        cachedValoreBarra = (int) Operazioni.lerp(aDestra ?  -76 : -64,aDestra ?  -12 : 0,lerpProgress);
        cachedColor =  Operazioni.lerpColor(0xffffffff,0xff7778a0,lerpProgress);
        GGEs[5] = new GuiGraphicsElement(new GuiGraphicsElement.FILL_Parametri(aDestra ? posX-76 : posX-64,
                posY+6,
                posX+cachedValoreBarra,
                posY+8,
                cachedColor));
        if(lerpProgress == 1) {
            renderizzatoItem = false;
            GGEs[6] = new GuiGraphicsElement(new GuiGraphicsElement.BLIT_Parametri(aDestra ? posX-10 : posX-76,posY+1,0,248,10,8,ToDoListImage));
        } else {
            renderizzatoItem = true;
            GGEs[6] = new GuiGraphicsElement(new GuiGraphicsElement.ITEM_Parametri(aDestra ? posX-10 : posX-76,posY,-0.25f,0.25f, ForgeRegistries.ITEMS.getKey(this.item.getItem()).toString(),0.6f));
        }
    }

    /**
     * Every x in init and lerpOperation depends on aDestra, so slots 1 to 6 are rebuilt for the
     * chosen side.
     */
    public void ADestra(boolean v) {
        aDestra = v;
        init(posX,posY);
    }
}
