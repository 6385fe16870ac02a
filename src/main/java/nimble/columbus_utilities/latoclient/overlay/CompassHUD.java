package nimble.columbus_utilities.latoclient.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import nimble.columbus_utilities.latoclient.utils.ConfigManager;
import nimble.columbus_utilities.latoclient.utils.Operazioni;

public class CompassHUD {

	
	private static int CentroX;
	private static int CentroY;
	

	
	/**
	 * Data loads lazily on the first overlay render rather than at class load.
	 */
	private static boolean inizializzato = false;
	public static List<ConfigManager.CoordsData> CDs = new ArrayList<ConfigManager.CoordsData>();
	
	public static List<Integer> ColoriDisponibili = List.of(
			 0xff0000aa,  // Dark Blue
		     0xff00aa00,  // Dark Green
		     0xff00aaaa,  // Dark Aqua
		     0xffaa0000,  // Dark Red
		     0xffaa00aa,  // Dark Purple
		     0xff555555,  // Dark Gray
		     0xff5555ff,  // Blue
		     0xff55ff55,  // Green
		     0xff55ffff,  // Aqua
		     0xffff5555,  // Red
		     0xffff55ff,  // Light Purple
		     0xffffff55   // Yellow
	);

	
	public static void loadData() {
		// Replaces the whole list, so the colour assignment below restarts from the new order.
		CDs = ConfigManager.CompassHUDgetData();
	}
	
	@SubscribeEvent
	public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
		if(!inizializzato) {
			inizializzato = true;
			loadData();
		}
		
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) return;
		GuiGraphics guiGraphics = event.getGuiGraphics();
		

		CentroX = guiGraphics.m_280182_() / 2;
		CentroY = guiGraphics.m_280206_() / 2;

		render(guiGraphics, minecraft.f_91074_);
	}
	
	private static void render(GuiGraphics gg, Player player) {
		
		// Java's % keeps the sign, so this gives [0,360) only for inputs above -360. Lower values
		// stay negative and are fixed below.
		float headRotation360 = (player.f_20885_+360)%360;
		if(headRotation360 < 0) {
			// Example: -400 gives -40 after the modulo, then 360*(1-40/360) = 320.
			headRotation360 = 360*(1-(headRotation360/-360));
		}
		// Maps to (-180,180] so it can be compared with the marker angles below.
		float headRotation180 = headRotation360 > 180 ? headRotation360 - 360 : headRotation360;
		
		
		//inizio opere
		gg.m_280509_(CentroX-1, CentroY-100,CentroX+1,CentroY-102,0xffc3c3c3);
		//sinistra
		gg.m_280509_(CentroX-26, CentroY-100,CentroX-24,CentroY-102,0xffc3c3c3);
		gg.m_280509_(CentroX-51, CentroY-100,CentroX-49,CentroY-102,0xffc3c3c3);
		gg.m_280509_(CentroX-76, CentroY-100,CentroX-74,CentroY-102,0xffc3c3c3);
		gg.m_280509_(CentroX-102,CentroY-98, CentroX-100,CentroY-104,0xffc3c3c3);
		//destra
		gg.m_280509_(CentroX+26, CentroY-100,CentroX+24,CentroY-102,0xffc3c3c3);
		gg.m_280509_(CentroX+51, CentroY-100,CentroX+49,CentroY-102,0xffc3c3c3);
		gg.m_280509_(CentroX+76, CentroY-100,CentroX+74,CentroY-102,0xffc3c3c3);
		gg.m_280509_(CentroX+102,CentroY-98, CentroX+100,CentroY-104,0xffc3c3c3);
		//sinistra pieni
		gg.m_280509_(CentroX-23, CentroY-100,CentroX-2,CentroY-102,0xffffffff);
		gg.m_280509_(CentroX-48, CentroY-100,CentroX-27,CentroY-102,0xffffffff);
		gg.m_280509_(CentroX-73, CentroY-100,CentroX-52,CentroY-102,0xffffffff);
		gg.m_280509_(CentroX-99, CentroY-100,CentroX-77,CentroY-102,0xffffffff);
		//destra pieni
		gg.m_280509_(CentroX+23, CentroY-100,CentroX+2,CentroY-102,0xffffffff);
		gg.m_280509_(CentroX+48, CentroY-100,CentroX+27,CentroY-102,0xffffffff);
		gg.m_280509_(CentroX+73, CentroY-100,CentroX+52,CentroY-102,0xffffffff);
		gg.m_280509_(CentroX+99, CentroY-100,CentroX+77,CentroY-102,0xffffffff);
		
		//direzionali
		
		//render caratteri ordinari
		RenderPoint(gg,headRotation180,180f,"N",0xffffaa00,2,true); //degno di nota: non è la stringa N+S e W+E
		RenderPoint(gg,headRotation180,-90,"E",0xffffaa00,2,true);
		RenderPoint(gg,headRotation180,0,"S",0xffffaa00,2,true);
		RenderPoint(gg,headRotation180,90,"W",0xffffaa00,2,true);

		
		//render caratteri medi
		RenderPoint(gg,headRotation180,-135f,"NE",0xffffaa00,1,true);
		RenderPoint(gg,headRotation180,-45f,"SE",0xffffaa00,1,true);
		RenderPoint(gg,headRotation180,45f,"SW",0xffffaa00,1,true);
		RenderPoint(gg,headRotation180,135f,"NW",0xffffaa00,1,true);
		
		//render caratteri piccoli
		for(float x = -157.5f; x < 180.0f; x+=22.5f) {
			if(x == 180.0f || x == 90.0f || x == 0.0f || x == -90.0f || x == -135.0f || x == -45.0f || x == 45.0f || x == 135.0f) { /* skippo quelli già finiti */}
			else {
				RenderPoint(gg,headRotation180,x,"",0xffffffff,1,true);
			}
		}
		
		
		// Colours go from the end of the list and wrap, so a waypoint's colour depends on its
		// position in CDs.
		int nColor = ColoriDisponibili.size()-1;
		for(ConfigManager.CoordsData cd : CDs) {
			// Death entries carry the suffix, so it is removed before comparing with the current
			// dimension.
			if (!Minecraft.m_91087_().f_91074_.m_9236_().m_6042_().f_63837_().toString().equals(cd.DimensionName.replace("<DeathPosition>", ""))) continue; //l'alternativa è con un x, ma è talmente minimale nel gioco che sarebbe zbruffo
			// The +0.5 aims at the block's centre rather than its corner.
			float rotationX = Operazioni.getYawToTarget(player.m_20182_().f_82479_,player.m_20182_().f_82481_,cd.Pos.m_123341_()+0.5f,cd.Pos.m_123343_()+0.5f);

			RenderPoint(gg,headRotation180,rotationX,cd.Nome + "\n" + ((int)player.m_20182_().m_82554_(Vec3.m_82528_(cd.Pos))) + "m",ColoriDisponibili.get(nColor),1,false);
			nColor -= 1;
			if(nColor <= -1) nColor = ColoriDisponibili.size()-1;
		}
	}
	
	private static void RenderPoint(GuiGraphics gg,float headRotation180,float CenterPoint,String name,int Color, int Size,boolean RenderSopra) {
		
		// Size is clamped to at most 2. Values of 0 or below get the smallest height and scale.
		if(Size > 2) Size = 2;
		// A marker is visible within ±45° of its angle plus a 0.5° margin, a 91° window.
		float left = CenterPoint-45f-0.5f, right = CenterPoint+45f+0.5f;
		boolean dentro = false; //temporaneo, di sicurezza
		
		//caso maggioranza
		if(left > 180.5f || left < -180.5f || right > 180.5f || right < -180.5f) {
			/*siamo nel vecchio discorso, dove è buggato tutto, devo trasleare il punto per kill il problema*/
			
			/*con questo, faccio due calcoli, il primo che è il valore corretto in delta da trasformare
			 * il secondo che è quello da trasformare in una delta+valore*/
			if(left <= 180.5f && left >= -180.5f && (right > 180.5f || right < -180.5f)) { //simimetria per variabile right ed impossibilità left
				
				float valorePlus = 0;
				float headValue = 0;
				
				// The window crosses the ±180 seam on the right. Head and window are shifted so
				// they compare linearly. Example: centre 160 gives a window from 114.5 to 205.5
				// and a shift of -90.5. A head of -170 becomes 190 and then 99.5, which lies in 24
				// to 115.
				if(right > 180.5f) {
					valorePlus = -90.5f;
				}else {
					valorePlus = 90.5f;
				}
				headValue = headRotation180;
				if(headRotation180 <= 0) headValue = headRotation180+360f;
				
				if(headValue+valorePlus >= left+valorePlus && headValue+valorePlus <= right+valorePlus) {
					
					headRotation180 = headValue+valorePlus;
					left += valorePlus;
					right += valorePlus;
					dentro = true;
				}
				
			}else if(right <= 180.5f && right >= -180.5f && (left > 180.5f || left < -180.5f)) { //caso limite solo con riga "sopra"
				
				float valorePlus = 0;
				float headValue = 0;
				
				if(left > 180.5f) {
					valorePlus = -225.5f;
				}else {
					valorePlus = 225.5f;
				}
				headValue = headRotation180;
				// Mirror case for a window crossing the seam on the left: the head is moved to the
				// negative side before shifting.
				if(headRotation180 > 0) headValue = headRotation180-360f;
				
				if(headValue+valorePlus >= left+valorePlus && headValue+valorePlus <= right+valorePlus) {
					
					headRotation180 = headValue+valorePlus;
					left += valorePlus;
					right += valorePlus;
					dentro = true;
				}
			}
		}else { //caso -180,180, ossia quello "dank"
			if(headRotation180 >= left && headRotation180 <= right) {
				
				dentro = true;
			}
		}
		
		//correzioni di nuovo a dir
		left += 0.5f;
		right -= 0.5f;
		//come sopra, è di sicurezza e non doveve essere qui, ma una bona
		//il 2e 2 in width va cambiato con Size
		
		if(dentro) {
			int pixelWidthSize = 2;
			int altezza = Size == 2 ? 6 : Size == 1 ? 4 : 2;
			
			// 198 pixels of travel, so a 2-pixel tick stays inside the 200-pixel bar.
			int maxVal = 200-pixelWidthSize; 
			
			
			double val = Operazioni.normalizeFloat(left, right, headRotation180);
			// Near the edges the value is floored or ceiled so markers snap outward instead of
			// truncating inward.
			if(val < 0.25) {
				val = Math.floor(val*maxVal);
			}else if(val > 0.75) {
				val = Math.ceil(val*maxVal);
			}else val*= maxVal;
			
			
			
			// Mirrored so that larger angles appear further left on the bar.
			int NposX = maxVal - (int) val;

			// Fixed markers grow upward above the bar; waypoints grow downward below it.
			gg.m_280509_(CentroX+(-100+NposX), CentroY+(RenderSopra ? -102 : -100), CentroX+(-98+NposX),CentroY+(RenderSopra ? -102-altezza : -100+altezza), Color);
			
			
			Operazioni.GuiGraphicsTestoScalato(gg,name,Size==2 ? 1 : Size==1 ? 0.8f : 0.6f, Minecraft.m_91087_().f_91062_, new Vec2(CentroX+(-99+NposX),CentroY+(RenderSopra ? -107-altezza : -95 + altezza)), Color, true,true);
			

		}
	}

}
