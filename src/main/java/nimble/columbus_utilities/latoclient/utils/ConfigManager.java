/*
 * Keeps the mod's settings and per-world records in plain text files under a config folder inside
 * the game directory, using two line layouts: key:value lines and list files where each whole line
 * is one entry. setup must run first: it sets Folder and SavingFolder, builds the folder tree and
 * seeds default global settings. CreateSavingFiles then points FolderMondo at the current server
 * or local world and asks the overlays to reload. The coordinate, compass and to-do helpers build
 * or parse tag strings and pass them to the nested DataManager, which reads a whole file into
 * memory and rewrites it on every change. The record helpers return null, -1 or nothing while
 * FolderMondo is still unset.
 */
package nimble.columbus_utilities.latoclient.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.core.Vec3i;
import net.minecraft.util.Tuple;
import net.minecraft.world.level.storage.LevelResource;

import nimble.columbus_utilities.latoclient.VariabiliGlobali;

public class ConfigManager {
	/**
	 * Root of the mod's configuration tree, set by setup; CreateSavingFiles creates the per-world
	 * folders under its worlds/local and worlds/server subfolders.
	 */
	public static File Folder;
	/**
	 * Folder for the world currently joined. It stays null until CreateSavingFiles runs, and every
	 * coordinate, compass and to-do record helper checks it first.
	 */
	public static File FolderMondo;
	/**
	 * Holds GlobalSettings.data, which every world shares, unlike the files kept in FolderMondo.
	 */
	public static File SavingFolder;

	/**
	 * Must run before CreateSavingFiles, since that method builds on Folder and creates only the
	 * last folder level with mkdir.
	 */
	public static void setup() {
		System.out.println(Minecraft.m_91087_().f_91069_);

		Folder = new File(Minecraft.m_91087_().f_91069_, "config/columbus_utilities");

		// mkdirs also creates any missing parents. A failure is only logged, and later file calls
		// will then log their own IOExceptions.
		if(!Folder.exists()) {
			boolean success = Folder.mkdirs();
			if (success) {
				System.out.println("Creata la cartella di configurazione per la mod: " + Folder.getAbsolutePath());
			} else {
				System.err.println("Errore nella creazione della cartella di configurazione!");
			}
		}

		SavingFolder = new File(Folder,"Saves");

		if(!SavingFolder.exists()) {
			boolean success = SavingFolder.mkdirs();
			if (success) {
				System.out.println("Creata la cartella di SavingFolder per la mod: " + SavingFolder.getAbsolutePath());
			} else {
				System.err.println("Errore nella creazione della cartella di SavingFolder!");
			}
		}
		
		// Parent folders for per-world data; the result of mkdirs is not checked here.
		File f = new File(Folder, "worlds/local");
        if (!f.exists()) f.mkdirs();
        
        f = new File(Folder, "worlds/server");
        if (!f.exists())f.mkdirs();
        
        // Each call writes the default only when the key is absent, so values the user has changed
        // survive a restart: a stored compasshud_scale:2 stays 2.
        SaveConfigFileDefaultData(new File(SavingFolder,"GlobalSettings.data"),"compasshud_colore1","0xffc3c3c3");
        SaveConfigFileDefaultData(new File(SavingFolder,"GlobalSettings.data"),"compasshud_colore2","0xffffffff");
        SaveConfigFileDefaultData(new File(SavingFolder,"GlobalSettings.data"),"compasshud_colore3","0xffFFAA00");
        SaveConfigFileDefaultData(new File(SavingFolder,"GlobalSettings.data"),"compasshud_enabled","true");
        SaveConfigFileDefaultData(new File(SavingFolder,"GlobalSettings.data"),"compasshud_offsety","0");
        SaveConfigFileDefaultData(new File(SavingFolder,"GlobalSettings.data"),"compasshud_scale","1");
        
        
        SaveConfigFileDefaultData(new File(SavingFolder,"GlobalSettings.data"),"waypoint_enabled","true");
        SaveConfigFileDefaultData(new File(SavingFolder,"GlobalSettings.data"),"waypoint_on_top_of_blocks","false");
    
        
        SaveConfigFileDefaultData(new File(SavingFolder,"GlobalSettings.data"),"coordinate_notebook_death_position","true");
        
        
        SaveConfigFileDefaultData(new File(SavingFolder,"GlobalSettings.data"),"todolist_posizione","true");
        SaveConfigFileDefaultData(new File(SavingFolder,"GlobalSettings.data"),"todolist_offsety","0");
        SaveConfigFileDefaultData(new File(SavingFolder,"GlobalSettings.data"),"todolist_scale","1");
	}   
	
	
	/**
	 * Chooses FolderMondo for the world just joined and reloads the overlays that read from it.
	 * Calling it again after switching worlds sends all later record reads and writes to the new
	 * folder.
	 */
	public static void CreateSavingFiles()
	{
		Minecraft mc = Minecraft.m_91087_();
		System.out.println("CaricaDatiMondo");
    	ServerData serverData = mc.m_91089_();
        // Non-null server data means a remote server; otherwise the integrated local server
        // supplies the world name.
        if (serverData != null) {
        	String serverName = serverData.f_105362_;
            String serverIP = serverData.f_105363_;
            System.out.println("Connesso al server: " + serverName + " (" + serverIP + ")");
            
            // Only the address names the folder, wrapped as " (address)". Colons become dashes
            // because Windows does not allow them in file names, so " (x:25565)" becomes "
            // (x-25565)".
            String val = " (" + serverIP + ")";
            
            FolderMondo = new File(new File(Folder,"worlds/server"),val.replace(":", "-"));
            if (!FolderMondo.exists()) {
            	FolderMondo.mkdir();
            }
        } else {//Mondo in locale!
        	
        	// The world name is the file name of the parent of the path the integrated server
        	// returns for this level resource, so two worlds with the same folder name share one
        	// data folder.
        	String worldName = mc.m_91092_().m_129843_(LevelResource.f_78182_).getParent().getFileName().toString();
    		System.out.println("Mondo: " + worldName);
    		
    		
    		FolderMondo = new File(new File(Folder,"worlds/local"),worldName);
            if (!FolderMondo.exists()) {
            	FolderMondo.mkdir();
            }
        }
                
        // The overlays load only after FolderMondo points at the new world, so they read that
        // world's files rather than the previous one's.
        VariabiliGlobali.compassHUDOverlay.loadData();
        VariabiliGlobali.toDoListOverlay.loadData();
        
        System.out.println(FolderMondo);
	}
	
	
	
	
	//Save CoordinateNotebook
		public static void CoordsSaveData(Vec3i pos,String DimensionName,String Nome)
		{
			// Each call appends one line, so saving the same position and name twice gives two
			// entries. The line holds x, y, z, dimension and name, each wrapped in its tag, in
			// that order.
			if(FolderMondo == null) return;
			
			
			String valore = 
			"<x>"+String.valueOf(pos.m_123341_())+"</x>"
			+"<y>"+String.valueOf(pos.m_123342_())+"</y>"
			+"<z>"+String.valueOf(pos.m_123343_())+"</z>"
			+"<DimensionName>"+DimensionName+"</DimensionName>"
			+"<Nome>"+Nome+"</Nome>";
			
			DataManager.SaveListType(new File(FolderMondo,"Coords.data"), valore);
		}
		
		
		/**
		 * Returns null when no world is loaded and an empty list when Coords.data has no lines.
		 * Entries come back in file order, which is the order they were saved.
		 */
		public static List<CoordsData> CoordsGetDatas()//Con più dati!
		{
			if(FolderMondo == null) return null;
			List<CoordsData> CD = new ArrayList<CoordsData>();
			
			List<String> vals = DataManager.LoadListType(new File(FolderMondo,"Coords.data"));
			
			for(String val : vals)
			{
				// parseInt throws NumberFormatException for a tag that does not hold an integer,
				// and that ends the whole load.
				int x = Integer.parseInt(Operazioni.getValueInsideTag(val,"x"));
				int y = Integer.parseInt(Operazioni.getValueInsideTag(val,"y"));
				int z = Integer.parseInt(Operazioni.getValueInsideTag(val,"z"));
				
				CoordsData cd = new CoordsData();
				cd.Pos = new Vec3i(x,y,z);
				cd.DimensionName = Operazioni.getValueInsideTag(val,"DimensionName");
				cd.Nome = Operazioni.getValueInsideTag(val,"Nome");
				
				CD.add(cd);
			}
			
			return CD;
		}
		
		
		/**
		 * xPos is a 0-based index into the lines of Coords.data, matching the positions in the
		 * list CoordsGetDatas returns.
		 */
		public static void CoordsRemoveData(int xPos)
		{
			if(FolderMondo == null) return;
			List<String> vals = DataManager.LoadListType(new File(FolderMondo,"Coords.data"));
			// Indices past the end are ignored, but xPos must not be negative, because List.get
			// would throw. The line is then removed by its text, so every identical copy goes too:
			// with entries A, B, A, removing index 0 leaves only B.
			if(xPos <= vals.size() -1) {
				String val = vals.get(xPos);
				DataManager.RemoveValueListType(new File(FolderMondo,"Coords.data"), val);
			}	
		}
		
		
		
		
		/**
		 * One saved position with its dimension and label; compass entries use the same record
		 * type.
		 */
		public static class CoordsData
		{
			public Vec3i Pos;
			public String DimensionName = "";
			public String Nome = "";
		}
		
	//Save Coordinate Notebook
		
		
	//Save CompassHUD
		public static List<CoordsData> CompassHUDgetData()//Con più dati!
		{
			// Same line format and parsing as the coordinate notebook, but reads CompassHUD.data.
			if(FolderMondo == null) return null;
			List<CoordsData> CD = new ArrayList<CoordsData>();
			
			List<String> vals = DataManager.LoadListType(new File(FolderMondo,"CompassHUD.data"));
			
			for(String val : vals)
			{
				int x = Integer.parseInt(Operazioni.getValueInsideTag(val,"x"));
				int y = Integer.parseInt(Operazioni.getValueInsideTag(val,"y"));
				int z = Integer.parseInt(Operazioni.getValueInsideTag(val,"z"));
				
				CoordsData cd = new CoordsData();
				cd.Pos = new Vec3i(x,y,z);
				cd.DimensionName = Operazioni.getValueInsideTag(val,"DimensionName");
				cd.Nome = Operazioni.getValueInsideTag(val,"Nome");
				
				CD.add(cd);
			}
			
			return CD;
		}
		
		/**
		 * Appends cd in the same tag layout that CompassHUDHasValue rebuilds. The two must stay in
		 * step, or lookups will not match.
		 */
		public static void CompassHUDSaveData(CoordsData cd)
		{
			if(FolderMondo == null) return;

			String valore = 
			"<x>"+String.valueOf(cd.Pos.m_123341_())+"</x>"
			+"<y>"+String.valueOf(cd.Pos.m_123342_())+"</y>"
			+"<z>"+String.valueOf(cd.Pos.m_123343_())+"</z>"
			+"<DimensionName>"+cd.DimensionName+"</DimensionName>"
			+"<Nome>"+cd.Nome+"</Nome>";
			
			DataManager.SaveListType(new File(FolderMondo,"CompassHUD.data"), valore);
		}
		
		/**
		 * Same index and duplicate rules as CoordsRemoveData, applied to CompassHUD.data.
		 */
		public static void CompassHUDRemoveData(int xPos)
		{
			if(FolderMondo == null) return;
			List<String> vals = DataManager.LoadListType(new File(FolderMondo,"CompassHUD.data"));
			if(xPos <= vals.size() -1) {
				String val = vals.get(xPos);
				DataManager.RemoveValueListType(new File(FolderMondo,"CompassHUD.data"), val);
			}	
		}
		
		/**
		 * Returns the 0-based line of the first entry whose whole text equals cd's, or -1 when
		 * none matches or no world is loaded. All five fields must match, the name included.
		 */
		public static int CompassHUDHasValue(CoordsData cd)
		{
			if(FolderMondo == null) return -1;
			String valore = 
			"<x>"+String.valueOf(cd.Pos.m_123341_())+"</x>"
			+"<y>"+String.valueOf(cd.Pos.m_123342_())+"</y>"
			+"<z>"+String.valueOf(cd.Pos.m_123343_())+"</z>"
			+"<DimensionName>"+cd.DimensionName+"</DimensionName>"
			+"<Nome>"+cd.Nome+"</Nome>";
			return DataManager.hasValueListType(new File(FolderMondo,"CompassHUD.data"), valore);
		}
	//Save CompassHUD
		
	//Save ToDoList
		public static List<ToDoData> ToDoListgetData()//Con più dati!
		{
			// Each line is a key:value pair. The key is the item id with @ in place of :, and the
			// value holds the target count in a maxprogress tag.
			if(FolderMondo == null) return null;
			List<ToDoData> TD = new ArrayList<ToDoData>();

			
			List<Tuple<String,String>> vals = DataManager.LoadConfigType(new File(FolderMondo,"ToDo.data"));
			// A read error makes LoadConfigType return null; here that becomes an empty list.
			if(vals == null) return TD;
			
			for(Tuple<String,String> val : vals)
			{
				ToDoData td = new ToDoData();
				
				// Undoes the replacement made on save: minecraft@stone turns back into
				// minecraft:stone.
				td.idItem = val.m_14418_().replace("@", ":");
				td.MaxProgress = Integer.parseInt(Operazioni.getValueInsideTag(val.m_14419_(),"maxprogress"));
				
				TD.add(td);
			}
			
			return TD;
		}
		
		/**
		 * Looks up the key unchanged, so it expects the stored form with @. The save, move and
		 * remove helpers convert : themselves.
		 */
		public static ToDoData ToDoListGetData(String key)
		{
			if(FolderMondo == null) return null;
			
			ToDoData TD = new ToDoData();
			String val = DataManager.LoadConfigType(new File(FolderMondo,"ToDo.data"),key);
			
			
			// LoadConfigType reports a missing key with the text null, not a null reference.
			if(val.equals("null")) return null;
			
			
			TD.idItem = key.replace("@", ":");
			TD.MaxProgress = Integer.parseInt(Operazioni.getValueInsideTag(val,"maxprogress"));
					
	
			return TD;
			
		}
		
		/**
		 * A : inside an item id would clash with the key separator, so it is stored as @. An item
		 * minecraft:stone with MaxProgress 64 is written as the line
		 * minecraft@stone:<maxprogress>64</maxprogress>, and saving the same item again replaces
		 * that line.
		 */
		public static void ToDoListSaveData(ToDoData td)
		{
			if(FolderMondo == null) return;
			
			String valore = 
			"<maxprogress>"+String.valueOf(td.MaxProgress)+"</maxprogress>";
			
			DataManager.SaveConfigType(new File(FolderMondo,"ToDo.data"),td.idItem.replace(":", "@"),valore);
		}
		/**
		 * riga is the 0-based line the entry moves to among the other lines; ChangeRigaConfigType
		 * sets its valid range.
		 */
		public static void ToDoListChangeDataPosition(String key,int riga)
		{
			if(FolderMondo == null) return;
			

			DataManager.ChangeRigaConfigType(new File(FolderMondo,"ToDo.data"),key.replace(":", "@"),riga);
		}
		public static void ToDoListRemoveData(String key)
		{
			if(FolderMondo == null) return;

			DataManager.RemoveConfigTypeKey(new File(FolderMondo,"ToDo.data"),key.replace(":", "@"));
		}
		
		
		/**
		 * A missing key returns the text null, which Boolean.valueOf reads as false, as it does
		 * any text other than true in any letter case. An empty value also gives false.
		 */
		public static boolean getToDoListCanRemoveBlockCount() {
	        String val = DataManager.LoadConfigType(new File(FolderMondo,"ToDoSettings.data"),"RemoveBlockCount");
	        if(val.isEmpty()) return false;
	        
	        return Boolean.valueOf(val);
	    }
	    
	    public static boolean getToDoListOnlyCrafting() {
	        String val = DataManager.LoadConfigType(new File(FolderMondo,"ToDoSettings.data"),"ShowOnlyCrafting");
	        if(val.isEmpty()) return false;
	        
	        return Boolean.valueOf(val);
	    }
	    
	    public static void setToDoListCanRemoveBlockCount(boolean valore) {
	    	DataManager.SaveConfigType(new File(FolderMondo,"ToDoSettings.data"),"RemoveBlockCount",String.valueOf(valore));
	    }
	    public static void setToDoListOnlyCrafting(boolean valore) {
	    	DataManager.SaveConfigType(new File(FolderMondo,"ToDoSettings.data"),"ShowOnlyCrafting",String.valueOf(valore));
	    }
	    public static void setToDoListRemoveCountAfterCrafting(boolean valore) {
	    	DataManager.SaveConfigType(new File(FolderMondo,"ToDoSettings.data"),"RemoveCountAfterCrafting",String.valueOf(valore));
		}


	    public static boolean getToDoListRemoveCountAfterCrafting() {
	    	 String val = DataManager.LoadConfigType(new File(FolderMondo,"ToDoSettings.data"),"RemoveCountAfterCrafting");
		        if(val.isEmpty()) return false;
		        return Boolean.valueOf(val);
		}
		
		
		
		public static class ToDoData
		{
			public String idItem = "";
			public int MaxProgress = 0;
		}
	//Save ToDoList
		
		
		public static String getDataFromGlobalSetting(String key)
		{
			// Returns a real null only before setup has run. After that, an absent key yields the
			// text null from LoadConfigType.
			if(SavingFolder == null) return null;
			return DataManager.LoadConfigType(new File(SavingFolder,"GlobalSettings.data"), key);
		}
		
		public static void setGlobalSettingData(String key,String val)
		{
			if(SavingFolder == null) return;
			DataManager.SaveConfigType(new File(SavingFolder,"GlobalSettings.data"), key, val);
		}
		
		/**
		 * Relies on the text null that LoadConfigType returns for an absent key. A key whose
		 * stored value is the text null is also treated as absent and gets overwritten.
		 */
		public static void SaveConfigFileDefaultData(File file,String key,String val)
		{
			String valore = DataManager.LoadConfigType(file, key);
			if(valore.equals("null"))
				DataManager.SaveConfigType(file, key, val);
		}
		
		
		
		/**
		 * Handles two file layouts: key:value lines, where the key is everything before the first
		 * colon, and list files, where each whole line is one entry. Each change reads the whole
		 * file into memory and writes it back in full.
		 */
		public class DataManager
		{
			/**
			 * Replaces every line whose key matches, and appends key:valore at the end only when
			 * none did, so new keys keep their insertion order.
			 */
			public static void SaveConfigType(File file,String key,String valore)
			{
				if(!file.exists())
					CreateFile(file);
				try (BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()))) {
		            String line;
		            boolean esiste = false;
		            List<String> Linee = new ArrayList<String>();
		            while ((line = reader.readLine()) != null) {
		            	String Key = line.split(":")[0];
		            	if(Key.equals(key))
		            	{
		            		Linee.add(key+":"+valore);
		            		esiste = true;
		            	}else
		            	{
		            		Linee.add(line);
		            	}
		            }
		            if(!esiste)
		            {
		            	Linee.add(key+":"+valore);	
		            }
		            
		            // Opening the writer truncates the file, which is why all lines are collected
		            // first.
		            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file.getAbsolutePath()))) {
		                for(String linea : Linee)
		                {
		                	writer.write(linea);
		                	writer.newLine();
		                }
		            } catch (IOException e) {
		                System.out.println("Errore durante la scrittura nel file: " + e.getMessage());
		            }
		        } catch (IOException e) {
		            System.out.println("Errore durante la lettura del file: " + e.getMessage());
		        }
			}
			
			
			/**
			 * Returns the text after the first colon of the first line with this key, so values
			 * may themselves contain colons. A missing key and a read error both give the text
			 * null.
			 */
			public static String LoadConfigType(File file, String key)
			{
				// A missing file is created empty first, so the read below finds no lines instead
				// of failing.
				if(!file.exists())
					CreateFile(file);
				
				
				 try (BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()))) {
			            String line;
			            while ((line = reader.readLine()) != null) {
			            	String Key = line.split(":",2)[0];
			            	if(Key.equals(key))
			            	{
			            		return line.split(":",2)[1];
			            	}
			            }
			            
			            
			            
			        } catch (IOException e) {
			            System.out.println("Errore durante la lettura del file: " + e.getMessage());
			        }
				return "null";
			}
			
			/**
			 * Returns every line as a key and value pair split at the first colon, in file order,
			 * or null on a read error.
			 */
			public static List<Tuple<String,String>> LoadConfigType(File file)
			{
				if(!file.exists())
					CreateFile(file);
				
				
				 try (BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()))) {
			            String line;
			            List<Tuple<String,String>> Dati = new ArrayList<Tuple<String,String>>();
			            while ((line = reader.readLine()) != null) {
			            	Dati.add(new Tuple<String,String>(line.split(":",2)[0], line.split(":",2)[1]));
			            }
			            
			            return Dati;
			            
			        } catch (IOException e) {
			            System.out.println("Errore durante la lettura del file: " + e.getMessage());
			        }
				return null;
			}
			
			
			/**
			 * Drops every line whose key matches and rewrites the rest in their original order; an
			 * absent key leaves the content as it was.
			 */
			public static void RemoveConfigTypeKey(File file,String key)
			{
				if(!file.exists())
					CreateFile(file);
				try (BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()))) {
		            String line;
		            
		            List<String> Linee = new ArrayList<String>();
		            while ((line = reader.readLine()) != null) {
		            	String Key = line.split(":")[0];
		            	if(!Key.equals(key))
		            	{
		            		Linee.add(line);
		            		
		            	}
		            	
		            }
		            
		            
		            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file.getAbsolutePath()))) {
		                for(String linea : Linee)
		                {
		                	writer.write(linea);
		                	writer.newLine();
		                }
		            } catch (IOException e) {
		                System.out.println("Errore durante la scrittura nel file: " + e.getMessage());
		            }
		        } catch (IOException e) {
		            System.out.println("Errore durante la lettura del file: " + e.getMessage());
		        }
			}
			
			
			/**
			 * Takes the line with this key out and reinserts it at index riga among the remaining
			 * lines: with lines A, B, C and B's key, riga 0 gives B, A, C. riga must lie between 0
			 * and the count of remaining lines, or List.add throws IndexOutOfBoundsException
			 * before the writer opens, leaving the file unchanged. If several lines carry the key,
			 * only the last one is kept.
			 */
			public static void ChangeRigaConfigType(File file, String key,int riga)
			{
				if(!file.exists())
					CreateFile(file);
				try (BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()))) {
		            String line;
		            
		            List<String> Linee = new ArrayList<String>();
		            String LineaConKey = "";
		            while ((line = reader.readLine()) != null) {
		            	String Key = line.split(":")[0];
		            	if(Key.equals(key))
		            	{
		            		LineaConKey = line;
		            	}else
		            	{
		            		Linee.add(line);
		            		
		            	}
		            }
		            
		            // An absent key leaves LineaConKey empty, so nothing is reinserted and the
		            // file is rewritten unchanged.
		            if(!LineaConKey.isEmpty())
		            	Linee.add(riga,LineaConKey);
		            
		            
		            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file.getAbsolutePath()))) {
		                for(String linea : Linee)
		                {
		                	writer.write(linea);
		                	writer.newLine();
		                }
		            } catch (IOException e) {
		                System.out.println("Errore durante la scrittura nel file: " + e.getMessage());
		            }
		        } catch (IOException e) {
		            System.out.println("Errore durante la lettura del file: " + e.getMessage());
		        }
			}
			
			
			
			
			
			
			
			
			/**
			 * Appends val as a new last line and keeps any duplicates.
			 */
			public static void SaveListType(File file,String val)
			{
				if(!file.exists())
					CreateFile(file);
				try (BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()))) {
		            String line;
		            
		            List<String> Linee = new ArrayList<String>();
		            while ((line = reader.readLine()) != null) {	
		            	Linee.add(line);
		            }
		            Linee.add(val);
		            
		            
		            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file.getAbsolutePath()))) {
		                for(String linea : Linee)
		                {
		                	writer.write(linea);
		                	writer.newLine();
		                }
		            } catch (IOException e) {
		                System.out.println("Errore durante la scrittura nel file: " + e.getMessage());
		            }
		        } catch (IOException e) {
		            System.out.println("Errore durante la lettura del file: " + e.getMessage());
		        }
			}
			
			
			/**
			 * Never returns null: a read error yields whatever lines were read before it, possibly
			 * none.
			 */
			public static List<String> LoadListType(File file)
			{
				if(!file.exists())
					CreateFile(file);
				List<String> list = new ArrayList<String>();
				 try (BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()))) {
			            String line;
			            while ((line = reader.readLine()) != null) {
			            	list.add(line);
			            }
			        } catch (IOException e) {
			            System.out.println("Errore durante la lettura del file: " + e.getMessage());
			        }
				 return list;
			}
			
			/**
			 * Removes every line equal to val as a whole, not just the first.
			 */
			public static void RemoveValueListType(File file,String val)
			{
				if(!file.exists())
					CreateFile(file);
				try (BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()))) {
		            String line;
		            
		            List<String> Linee = new ArrayList<String>();
		            while ((line = reader.readLine()) != null) {
		            	if(!line.equals(val))
		            	{
		            		Linee.add(line);		
		            	}
		            	
		            }
		            
		            
		            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file.getAbsolutePath()))) {
		                for(String linea : Linee)
		                {
		                	writer.write(linea);
		                	writer.newLine();
		                }
		            } catch (IOException e) {
		                System.out.println("Errore durante la scrittura nel file: " + e.getMessage());
		            }
		        } catch (IOException e) {
		            System.out.println("Errore durante la lettura del file: " + e.getMessage());
		        }
			}
			/**
			 * Returns the 0-based index of the first line equal to val, or -1 when no line matches
			 * or the read fails.
			 */
			public static int hasValueListType(File file,String val)
			{
				if(!file.exists())
					CreateFile(file);
				
				 try (BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()))) {
			            String line;
			            int i = 0;
			            while ((line = reader.readLine()) != null) {
			            	if(line.equals(val))
			            		return i;
			            	i++;
			            }
			        } catch (IOException e) {
			            System.out.println("Errore durante la lettura del file: " + e.getMessage());
			        }
				
				 return -1;
			}
			
			
			
			/**
			 * Opening a FileWriter creates the file empty, and it would also empty an existing
			 * file, so callers use it only when the file is absent. The parent folder must already
			 * exist, otherwise the IOException is only logged.
			 */
			public static void CreateFile(File file)
			{
				try (BufferedWriter writer = new BufferedWriter(new FileWriter(file.getAbsolutePath()))) {
	              
            } catch (IOException e) {
                System.out.println("Errore durante la creazione o scrittura del file: " + e.getMessage());
            }
				
			}
		}
		
}
