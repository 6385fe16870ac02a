/*
 * Holds static drawing helpers for text and items in the GUI and in the world, plus
 * GuiGraphicsElement, a stored draw command that later replays one fill, texture blit, scaled text
 * or item through these helpers. The GUI helpers follow one pattern: push the pose, scale it,
 * divide the target coordinates by the scale so they land on the requested screen spot, draw, then
 * pop. Text accepts a remove_size tag that lowers the scale and %n% markers that break lines.
 * renderTextInWorld places a camera-facing label that grows with distance, and GUITextAutoResize
 * searches for a scale that fits text in a box and then centers it.
 */
package nimble.columbus_utilities.latoclient.rendering;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import nimble.columbus_utilities.latoclient.utils.Operazioni;

import org.joml.Vector2i;

public class RenderingMethods {

    /**
     * Horizontal anchor: SINISTRA puts the text's left edge at x, CENTRO its middle and DESTRA its
     * right edge.
     */
    public enum PosizioneTesto {
        SINISTRA, // = 0
        CENTRO,   // = 1
        DESTRA;   // = 2
    }

    /**
     * YCentrale is false here, so y is the top of the first line.
     */
    public static void GuiGraphicsTestoScalato(GuiGraphics gg,String testo, float Scala, Font font, Vec2 position, int Color, boolean Ombra, PosizioneTesto Position) {
        guiGraphicsTestoScalato(gg,testo, Scala, font, position, Color, Ombra, Position,false);
    }
    public static void GuiGraphicsTestoScalato(GuiGraphics gg,String testo, float Scala, Font font, Vec2 position, int Color, boolean Ombra, PosizioneTesto Position,boolean YCentrale) {
        guiGraphicsTestoScalato(gg, testo, Scala, font, position, Color, Ombra, Position,YCentrale);
    }
    private static void guiGraphicsTestoScalato(GuiGraphics gg,String testo, float Scala, Font font, Vec2 position, int Color, boolean Ombra, PosizioneTesto Position,boolean YCentrale) {
        // For example, scale 0.5 with "<remove_size>0.1</remove_size>abc" draws "abc" at scale
        // 0.4; a tag value that is not a number makes Float.parseFloat throw.
        String valore = Operazioni.getValueInsideTag(testo,"remove_size"); if(!valore.isEmpty()) {testo = testo.replace("<remove_size>"+valore+"</remove_size>",""); Scala = Scala-Float.parseFloat(valore);}
        // The pose pushed here is popped after the loop, so the scale does not carry into later
        // drawing.
        PoseStack poseStack = gg.pose(); poseStack.pushPose(); poseStack.scale(Scala, Scala, Scala);
        // Each piece split on "%n%" is its own line, drawn x line heights below the first in
        // scaled space; YCentrale lifts all lines by half a line so the first line's middle sits
        // on y.
        String[] split = testo.split("%n%");
        for(int x = 0; x < split.length; x++) {
            testo = split[x];
            float Y;
            if(YCentrale) Y = (position.y/Scala)-font.lineHeight/2+x*font.lineHeight;
            else Y = (position.y/Scala)+x*font.lineHeight;
            // At scale 0.4, x 20 becomes 50 in the scaled pose and maps back to 20 on screen;
            // widths are subtracted in font units, and font.width(testo)/2 is integer division, so
            // odd widths round down.
            if(Position.equals(RenderingMethods.PosizioneTesto.CENTRO)) gg.drawString(font,testo,(position.x/Scala)-font.width(testo)/2,Y,Color,Ombra);
            else if(Position.equals(RenderingMethods.PosizioneTesto.SINISTRA)) gg.drawString(font,testo,(position.x/Scala),Y,Color,Ombra);
            else gg.drawString(font,testo,(position.x/Scala)-font.width(testo),Y,Color,Ombra);
        }

        poseStack.popPose(); // Ripristina la matrice

    }

    // Metodo per renderizzare il testo in 3D usando la camera
    public static void renderTextInWorld(PoseStack poseStack, MultiBufferSource bufferSource, Camera camera, Vec3 pos, String testo, Font font, float Scale, int Color,float MaxDistanceRender, float MinDistanceResize, boolean onTopOfBlocks) {
        // mc.player must be present. The label anchors at pos plus 0.5 on each axis, but the
        // cut-off at MaxDistanceRender measures from the player to pos itself.
        Minecraft mc = Minecraft.getInstance();

        // Posizione del punto da renderizzare
        double targetX = pos.x + 0.5;
        double targetY = pos.y + 0.5;
        double targetZ = pos.z + 0.5;

        // Posizione della telecamera
        double camX = camera.getPosition().x;
        double camY = camera.getPosition().y;
        double camZ = camera.getPosition().z;

        // Distanza di rendering orizzontale e verticale
        double distanceX = targetX - camX;
        double distanceY = targetY - camY;
        double distanceZ = targetZ - camZ;

        // Distanza tra il giocatore e il punto di ancoraggio
        double distance = mc.player.position().distanceTo(pos);

        // Rendiamo il testo solo se la distanza è <= a MaxDistanceRender
        if (distance > MaxDistanceRender) {
            return;  // Se la distanza è maggiore, non renderizzare il testo
        }

        // Rotazione della telecamera: il testo sarà sempre di fronte al giocatore
        poseStack.pushPose();
        // The offset is from the camera to the anchor, which places the label there; the camera
        // orientation then turns it to face the viewer, and the negative 0.025 scale turns the
        // font's y-down layout upright at 0.025 blocks per font unit.
        poseStack.translate(distanceX, distanceY, distanceZ);  // Posizionamento rispetto alla telecamera
        poseStack.mulPose(mc.getEntityRenderDispatcher().cameraOrientation());  // Usa l'orientamento della telecamera
        // Ridimensiona il testo utilizzando una scala ridotta
        poseStack.scale(-0.025f, -0.025f, -0.025f);  // Dimensioni più piccole per avvicinare il testo

        // Lerp della scala del testo basata sulla distanza (quando il testo è più lontano, diventa più grande)
        if (distance > MinDistanceResize) {
            // The fraction runs from 0 at MinDistanceResize to 1 at MaxDistanceRender, so min 10,
            // max 50 and distance 30 give 0.5; labels farther away have already returned, so it
            // never passes 1.
            Scale = (float) Operazioni.lerp(Scale, Scale * 10,(distance - MinDistanceResize) / (MaxDistanceRender - MinDistanceResize));  // Lerp dal valore iniziale fino a Scale*10
        }

        // This is applied on top of the 0.025 factor. The draw call below centers the string on
        // the anchor, and onTopOfBlocks picks see-through mode without a shadow.
        poseStack.scale(Scale,Scale,Scale);

        // Renderizza il testo con un buffer
        font.drawInBatch(
                testo,
                (float) -font.width(testo) / 2, -(font.lineHeight / 2), Color,
                !onTopOfBlocks,  // Se onTopOfBlocks è true, allora non disegnare l'ombra
                poseStack.last().pose(),
                bufferSource,
                onTopOfBlocks ? Font.DisplayMode.SEE_THROUGH : Font.DisplayMode.NORMAL,
                0, 15728880);  // 15728880 è il valore di luminosità (default per i rendering 3D)

        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        poseStack.popPose();
    }

    /**
     * The scale comes first, so the offset is in scaled units: 0.6 with x offset -0.25 moves by
     * 0.15 screen pixels. Positions are divided by the scale and truncated, so pos (10, 5) at 0.6
     * becomes (16, 8) and lands at (9.6, 4.8) on screen.
     */
    public static void RenderItemInGui(GuiGraphics gg, Vector2i pos, Vec2 offset, float Scale, ItemStack item) {
        PoseStack pMatrixStack = gg.pose();
        pMatrixStack.pushPose();
        pMatrixStack.scale(Scale, Scale, Scale);
        pMatrixStack.translate(offset.x, offset.y, 0);
        gg.renderFakeItem(item, (int) (pos.x/Scale), (int) (pos.y/Scale));
        pMatrixStack.popPose();
    }

    /**
     * Steps the scale by 0.01 from 1, shrinking while the text is wider or taller than the box
     * (floor 0.1) or growing while it is narrower and shorter (cap 100). A 200-wide line in a
     * 100-wide box shrinks to about 0.5. Growth stops at the first step where one side reaches the
     * box, and text that exactly matches one side stays at 1.
     */
    public static void GUITextAutoResize(GuiGraphics gg, String testo, Font font, int Color, float StartPosX, float StartPosY, int width, int height, boolean Ombra) {
        float scale = 1.0f;  // Inizia con una scala base di 1.0

        int textWidth = font.width(testo);
        int textHeight = font.lineHeight;

        // Se il testo è più grande della larghezza o altezza, riducilo gradualmente
        if (textWidth * scale > width || textHeight * scale > height) {
            do {
                // Riduci la scala
                scale -= 0.01F;

                // Controlla che la scala non diventi troppo piccola
                if (scale <= 0.1F) {
                    break;
                }

            } while (textWidth * scale > width || textHeight * scale > height);

        } else if (textWidth * scale < width && textHeight * scale < height) {
            do {
                // Aumenta gradualmente la scala fino a trovare qualcosa che sforiamo
                scale += 0.01F;

                // Controlla che la scala non diventi troppo grande
                if (scale >= 100.0F) {
                    break;
                }

            } while (textWidth * scale < width && textHeight * scale < height);
        }

        // Una volta che la scala è corretta, centriamo il testo
        float scaledWidth = textWidth * scale;
        float scaledHeight = textHeight * scale;

        // Centering is worked out in screen units and then divided by the scale because the pose
        // is scaled; depth is left at 1.
        float centeredPosX = StartPosX + (width - scaledWidth) / 2;
        float centeredPosY = StartPosY + (height - scaledHeight) / 2;

        // Ora rendi il testo con la scala e posizionalo correttamente
        gg.pose().pushPose();
        gg.pose().scale(scale, scale, 1F);
        gg.drawString(font, testo, centeredPosX / scale, centeredPosY / scale, Color, Ombra);  // Disegna il testo
        gg.pose().popPose();
    }

    /**
     * Each constructor sets type and exactly one parameter object. The public parameter objects
     * can be changed in place, as ItemAndProgressBar does for text through testoParametri.
     */
    public static class GuiGraphicsElement {

        public enum Tipo {
            FILL, BLIT, TESTO, ITEM
        }
        private Tipo type = Tipo.FILL;
        public FILL_Parametri fillParametri = null;
        public BLIT_Parametri blitParametri = null;
        public TESTO_Parametri testoParametri = null;
        private ITEM_Parametri itemParametri = null;

        public GuiGraphicsElement(FILL_Parametri fillParametri){
            this.type = Tipo.FILL;
            this.fillParametri = fillParametri;
        }
        public GuiGraphicsElement(BLIT_Parametri blitParametri){
            this.type = Tipo.BLIT;
            this.blitParametri = blitParametri;
        }
        public GuiGraphicsElement(TESTO_Parametri testoParametri){
            this.type = Tipo.TESTO;
            this.testoParametri = testoParametri;
        }
        public GuiGraphicsElement(ITEM_Parametri itemParametri){
            this.type = Tipo.ITEM;
            this.itemParametri = itemParametri;
        }


        /**
         * Control falls through from the chosen case into the later ones, and each later case
         * stops at a null parameter object, so an element whose other parameter objects stay null
         * draws only its own kind.
         */
        public void render(GuiGraphics gg) {
            switch (type) {
                case FILL:
                    if(fillParametri == null) break;
                    gg.pose().pushPose();
                    // The offsets move the rectangle through the pose, so it can sit at fractional
                    // positions while its corners stay ints.
                    gg.pose().translate(fillParametri.PosOffsetX,fillParametri.PosOffsetY,0);
                    gg.fill(
                            fillParametri.startPosX,
                            fillParametri.startPosY,
                            fillParametri.endPosX,
                            fillParametri.endPosY,
                            fillParametri.color);
                    gg.pose().popPose();
                case BLIT:
                    if(blitParametri == null) break;
                    // Blending is turned on for the texture's alpha and turned off afterwards,
                    // whatever state the caller had.
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();
                    gg.pose().pushPose();
                    gg.pose().translate(blitParametri.PosOffsetX,blitParametri.PosOffsetY,0);
                    gg.blit(
                            blitParametri.img,
                            blitParametri.startPosX,
                            blitParametri.startPosY,
                            blitParametri.offsetX,
                            blitParametri.offsetY,
                            blitParametri.width,
                            blitParametri.height);
                    gg.pose().popPose();
                    RenderSystem.disableBlend();
                case TESTO:
                    if(testoParametri == null) break;
                    // Stored text goes through the same helper, so remove_size and %n% also work
                    // here.
                    RenderingMethods.GuiGraphicsTestoScalato(gg,
                            testoParametri.testo,
                            testoParametri.scale,
                            testoParametri.font,
                            new Vec2(testoParametri.startPosX,testoParametri.startPosY),
                            testoParametri.color,
                            testoParametri.ombra,
                            testoParametri.posizione,
                            testoParametri.YCentrata);
                case ITEM:
                    // The stack is looked up again from id on every render call.
                    if(itemParametri != null) RenderItemInGui(gg,new Vector2i(itemParametri.startPosX,itemParametri.startPosY),new Vec2(itemParametri.offsetX,itemParametri.offsetY),itemParametri.scale,Operazioni.getItemStackFromId(itemParametri.id));
                    break;
                default:
                    break;
            }
        }

        /**
         * Corners are GUI pixels; the five-argument constructor leaves the fractional offsets at
         * 0.
         */
        public static class FILL_Parametri {
            public int startPosX;
            public int startPosY;
            public int endPosX;
            public int endPosY;
            public int color;
            public double PosOffsetX;
            public double PosOffsetY;

            public FILL_Parametri(int startPosX, int startPosY, int endPosX, int endPosY, int color) {
                this.startPosX = startPosX;
                this.startPosY = startPosY;
                this.endPosX = endPosX;
                this.endPosY = endPosY;
                this.color = color;
            }

            public FILL_Parametri(int startPosX, int startPosY, int endPosX, int endPosY, int color, double PosOffsetX, double PosOffsetY) {
                this.startPosX = startPosX;
                this.startPosY = startPosY;
                this.endPosX = endPosX;
                this.endPosY = endPosY;
                this.color = color;
                this.PosOffsetX = PosOffsetX;
                this.PosOffsetY = PosOffsetY;
            }

            public void setPosOffset(double PosOffsetX, double PosOffsetY) {
                this.PosOffsetX = PosOffsetX;
                this.PosOffsetY = PosOffsetY;
            }

            public void setColor(int color) {
                this.color = color;
            }
        }

        /**
         * startPos is the screen spot, offsetX, offsetY, width and height pick the texture region,
         * and PosOffset adds a fractional translation.
         */
        public static class BLIT_Parametri {
            public int startPosX;
            public int startPosY;
            public int offsetX;
            public int offsetY;
            public int width;
            public int height;

            public float PosOffsetX = 0;
            public float PosOffsetY = 0;

            public ResourceLocation img;

            public BLIT_Parametri (int startPosX, int startPosY, int offsetX, int offsetY, int width, int height, ResourceLocation img) {
                this.startPosX = startPosX;
                this.startPosY = startPosY;
                this.img = img;
                this.offsetX = offsetX;
                this.offsetY = offsetY;
                this.width = width;
                this.height = height;
            }

            public void setPos(int startPosX,int startPosY) {
                this.startPosX = startPosX;
                this.startPosY = startPosY;
            }

            public void setPosOffset(float PosOffsetX, float PosOffsetY) {
                this.PosOffsetX = PosOffsetX;
                this.PosOffsetY = PosOffsetY;
            }

            public void setImage(int offsetX, int offsetY, int width, int height, ResourceLocation img) {
                this.img = img;
                this.offsetX = offsetX;
                this.offsetY = offsetY;
                this.width = width;
                this.height = height;
            }
        }

        /**
         * scale multiplies the font size, and YCentrata centers the first line on startPosY
         * instead of using it as the top.
         */
        public static class TESTO_Parametri {
            public int color;
            public String testo;
            public Font font;
            public float startPosX;
            public float startPosY;
            public float scale;
            public boolean ombra;
            public boolean YCentrata;
            public PosizioneTesto posizione;

            public TESTO_Parametri(float startPosX, float startPosY, String testo, float scale, Font font, int color, boolean ombra, PosizioneTesto posizione, boolean YCentrata) {
                this.startPosX = startPosX;
                this.startPosY = startPosY;
                this.color = color;
                this.testo = testo;
                this.font = font;
                this.scale = scale;
                this.posizione = posizione;
                this.ombra = ombra;
                this.YCentrata = YCentrata;
            }

            public void setTesto(String val) { this.testo = val; }
        }

        /**
         * id is an item registry id string; the offsets are in scaled units because
         * RenderItemInGui scales first.
         */
        public static class ITEM_Parametri {
            public String id;
            public int startPosX;
            public int startPosY;
            public float scale;
            public float offsetX;
            public float offsetY;


            public ITEM_Parametri(int startPosX, int startPosY, float offsetX, float offsetY, String id, float scale) {
                this.startPosX = startPosX;
                this.startPosY = startPosY;
                this.offsetX = offsetX;
                this.offsetY = offsetY;
                this.id = id;
                this.scale = scale;
            }
        }
    }
}
