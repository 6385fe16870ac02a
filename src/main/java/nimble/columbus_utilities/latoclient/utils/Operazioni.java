/*
 * Static client-side helpers with no shared state: tag text extraction, numeric clamping, lerping
 * and colour channel maths, yaw and 2D distance, digit filtering for input strings, counting an
 * item in the local player's inventory, registry lookups and crafting recipe ingredient queries,
 * plus a scaled text draw that forwards to RenderingMethods. Helpers that read the live client or
 * level fall back to 0, null or true when there is no player, level or connection.
 */
package nimble.columbus_utilities.latoclient.utils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.registries.ForgeRegistries;

import nimble.columbus_utilities.latoclient.rendering.RenderingMethods;

public class Operazioni {
    /**
     * Uses the first opening tag and the first closing tag. For input "<a>x</a>" and Tag "a", open
     * is 0, start is 3 and end is 4, giving "x". A missing tag, an empty body or a closing tag
     * before the opening one all return "".
     */
    public static String getValueInsideTag(String input, String Tag){
        int open = input.indexOf("<"+Tag+">");
        int start = open + (Tag.length()+2);
        int end = input.indexOf("</"+Tag+">");
        if (open != -1 && end != -1 && start < end) {
            return input.substring(start, end);
        }
        return "";
    }

    public static int getRandomNumber(int min, int max) {
        // The result lies between min and max, and max is not reached for ordinary ranges. For
        // example, min 2 and max 5 gives 2, 3 or 4.
        return (int) (Math.random() * (max-min) + min);
    }

    public static float normalizeFloat(float minimo, float massimo, float valore){

        // Maps valore into 0..1 and then clamps it, so values outside the range give 0 or 1. For
        // example, minimo 10, massimo 20 and valore 15 give 0.5.
        float val = (valore - minimo) / (massimo - minimo);
        if (val < 0.0F)
            val = 0.0F;
        else if (val > 1.0F)
            val = 1.0F;
        return val;
    }

    public static float getYawToTarget(double OriginX, double OriginZ, double targetX, double targetZ) {
        double deltaX = targetX - OriginX; // Differenza tra l'obiettivo e il centro del cerchio
        double deltaZ = targetZ - OriginZ;
        float yaw = (float) Math.toDegrees(Math.atan2(deltaZ, deltaX)); // Calcola l'Yaw rispetto al sistema di coordinate del Minecraft
        // The shift by 90 makes a target on +Z give yaw 0 and a target on +X give -90. atan2
        // returns -180..180, so after the shift only the lower wrap can trigger, which keeps the
        // result within -180..180.
        yaw = yaw - 90f;
        if (yaw < -180.0f) {
            yaw = yaw + 360.0f;
        }
        if (yaw > 180.0f) {
            yaw = yaw - 360.0f;
        }
        return yaw;
    }

    public static double lerp(double start, double end, double t) {
        // t is not clamped, so values outside 0..1 extrapolate past start or end.
        return start + t * (end - start);
    }

    public static int lerpColor(int colorStart, int colorEnd, float t) {
        // Assicurati che t sia compreso tra 0 e 1
        t = Math.max(0.0f, Math.min(1.0f, t));

        // The & 0xFF mask removes the sign extension from >> when the alpha byte is 0x80 or
        // higher.
        int a1 = (colorStart >> 24) & 0xFF;
        int r1 = (colorStart >> 16) & 0xFF;
        int g1 = (colorStart >> 8) & 0xFF;
        int b1 = colorStart & 0xFF;

        int a2 = (colorEnd >> 24) & 0xFF;
        int r2 = (colorEnd >> 16) & 0xFF;
        int g2 = (colorEnd >> 8) & 0xFF;
        int b2 = colorEnd & 0xFF;

        // Each channel is interpolated on its own and truncated. For example, 0xFF000000 to
        // 0xFFFFFFFF at t 0.5 gives 0xFF7F7F7F.
        int a = (int) (a1 + t * (a2 - a1));
        int r = (int) (r1 + t * (r2 - r1));
        int g = (int) (g1 + t * (g2 - g1));
        int b = (int) (b1 + t * (b2 - b1));

        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static int getQuantityPlayerInventoryItem(ItemStack item){
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            Inventory inventory = player.m_150109_();
            int quantity = 0;
            for (int i = 0; i < inventory.m_6643_(); i++) {
                ItemStack itemStack = inventory.m_8020_(i);
                // Compares items only, so stacks with different tags or damage all count toward
                // the total, and the count on the passed stack is ignored.
                if (itemStack.m_41720_().equals(item.m_41720_())) {
                    quantity = quantity + itemStack.m_41613_();
                }
            }
            return quantity;
        }
        return 0;
    }

    public static ItemStack getItemStackFromId(String itemId) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
        if (item != null) {
            return new ItemStack(item);
        }
        return ItemStack.f_41583_; // Restituisce un ItemStack vuoto se l'id dell'item non viene trovato.
    }

    public static float proporzione(float a, float b, float c){
        // Solves a : b = c : x for x. For example, a 2, b 4 and c 3 give 6. This is float
        // division, so a 0 gives infinity or NaN instead of throwing.
        return (b*c)/a;
    }

    public static String OnlyNumberString(String valore, boolean soloPositivi, boolean conPunto){
        String valorFinale = "";

        boolean primovalore = true;
        boolean puntoMesso = false;
        int index = 0;
        for (char charValore : valore.toCharArray()){
            // && binds tighter than ||, so the minus sign is accepted only as the very first
            // character when negatives are allowed. The dot is accepted only once, never first,
            // and only when conPunto is set. For example, "-1a2.3.4" with (false, true) becomes
            // "-12.34".
            if (charValore == '0'
                    ||charValore == '1'
                    ||charValore == '2'
                    ||charValore == '3'
                    ||charValore == '4'
                    ||charValore == '5'
                    ||charValore == '6'
                    ||charValore == '7'
                    ||charValore == '8'
                    ||charValore == '9'
                    ||charValore == '-'&&primovalore&&!soloPositivi
                    ||charValore == '.'&&!puntoMesso&&conPunto&&index>0){
                if (charValore=='.'){
                    puntoMesso=true;
                }
                valorFinale=valorFinale+charValore;
            }
            // This is cleared after the first character whether or not it was kept, so a leading
            // space blocks a later minus sign.
            primovalore=false;
            index++;
        }
        // An empty result or a lone "-" becomes "0", so callers always get something that parses.
        if (valorFinale.replace(" ","").equals("")||valorFinale.equals("-")){
            valorFinale="0";
        }
        return valorFinale;
    }

    public static List<Item> getCraftingItemsList(String itemId) {
        ClientLevel cl = Minecraft.m_91087_().f_91073_;
        if (cl==null)return null;
        RecipeManager recipeManager = Minecraft.m_91087_().f_91073_.m_7465_();
        List<Item> itemList = new ArrayList<>();

        // Scans every recipe and adds every item of every alternative in each ingredient of every
        // matching crafting recipe. The list can therefore hold duplicates and items from several
        // recipes. The registry lookup is repeated for each recipe.
        for (Recipe<?> recipe : recipeManager.m_44051_()) {
            if (recipe instanceof CraftingRecipe) {
                CraftingRecipe craftingRecipe = (CraftingRecipe) recipe;
                ItemStack result = craftingRecipe.m_8043_(cl.m_9598_());

                if (result.m_41720_() == ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId))) {
                    for (Ingredient ingredient : craftingRecipe.m_7527_()) {
                        for (ItemStack stack : ingredient.m_43908_()) {
                            if (!stack.m_41619_()) {
                                itemList.add(stack.m_41720_());
                            }
                        }
                    }
                }
            }
        }

        return itemList;
    }

    public static List<Item> getCraftingItems(String itemId) {
        ClientLevel cl = Minecraft.m_91087_().f_91073_;
        if (cl == null) return null;
        RecipeManager recipeManager = cl.m_7465_();

        List<Item> itemList = new ArrayList<>();
        Item targetItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
        // An id that is not in the registry gives null, the same as having no level.
        if (targetItem == null) {
            return null;
        }

        List<CraftingRecipe> recipes = recipeManager.m_44013_(RecipeType.f_44107_);

        for (CraftingRecipe recipe : recipes) {
            ItemStack result = recipe.m_8043_(cl.m_9598_());
            if (result.m_41720_() == targetItem) {
                for (Ingredient ingredient : recipe.m_7527_()) {
                    ItemStack[] matchingStacks = ingredient.m_43908_();
                    if (matchingStacks.length > 0) {
                        // Only the first alternative of each ingredient is used, and ingredients
                        // with no stacks are skipped, so the list can be shorter than the recipe's
                        // ingredient count.
                        itemList.add(matchingStacks[0].m_41720_());
                    }
                }
                // Stops at the first recipe that produces the target item, so other recipes for it
                // are ignored.
                break;
            }
        }

        return itemList;
    }

    public static boolean checkIsSinglePlayer() {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientPacketListener connection = minecraft.m_91403_();

        // With no connection the method reports true. Otherwise it returns the client's own
        // answer.
        if (connection != null) {
            return minecraft.m_91091_();
        }

        return true;
    }

    public static double[] convertHexToRGBADoubles(int color) {
        double r, g, b, a;
        r = ((color >> 16) & 0xFF) / 255.0;
        g = ((color >> 8) & 0xFF) / 255.0;
        b = (color & 0xFF) / 255.0;

        a = ((color >> 24) & 0xFF) / 255.0;

        // The order is r, g, b, a even though the int is laid out ARGB. For example, 0x80FF0000
        // gives {1.0, 0.0, 0.0, about 0.502}.
        return new double[]{r, g, b, a};
    }

    public static float calculateDistance(Vec2 point1, Vec2 point2) {
        float dx = point2.f_82470_ - point1.f_82470_;  // (x2 - x1)
        float dy = point2.f_82471_ - point1.f_82471_;  // (y2 - y1)
        return (float) Math.sqrt(dx * dx + dy * dy);  // sqrt((x2 - x1)^2 + (y2 - y1)^2)
    }

    /**
     * Older form of RenderingMethods.GuiGraphicsTestoScalato: true centres the text, false puts it on the left.
     */
    public static void GuiGraphicsTestoScalato(GuiGraphics gg, String testo, float Scala, Font font, Vec2 position, int Color, boolean Ombra, boolean Centrato) {
        RenderingMethods.GuiGraphicsTestoScalato(gg, testo, Scala, font, position, Color, Ombra, Centrato ? RenderingMethods.PosizioneTesto.CENTRO : RenderingMethods.PosizioneTesto.SINISTRA);
    }

}
