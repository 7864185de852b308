/*
 * Keeps the plugin's land properties and regions in memory, answers location lookups against them,
 * and writes them to and reads them from a YAML save file. Every property sits in the full list
 * and is also either listed by each region that reports it inside or kept in a region-less list.
 * Adding or deleting properties and regions moves entries between these lists to keep that split.
 * Lookups check regions first and fall back to the region-less list. Loading builds regions before
 * properties so each loaded property is filed into its regions, then restores both id counters.
 */
package net.sourceforge.talsara.piuprod013.travoriaLands;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataSaves {
	private LinkedList<LandProperty> properties;
	/**
	 * Properties that no region claimed when added or when their region was deleted; location
	 * lookups search this list directly.
	 */
	private LinkedList<LandProperty> propertiesWithoutRegion;
	private LinkedList<PropertyRegion> regions;
	private TravoriaLands travoriaLands;
	
	public DataSaves(TravoriaLands tl){
		properties = new LinkedList<>();
		propertiesWithoutRegion = new LinkedList<>();
		regions = new LinkedList<>();
		travoriaLands = tl;
	}
	
	/**
	 * Files the property under every region that reports it inside, so a property overlapping two
	 * regions is listed by both; it goes to the region-less list only when none does.
	 */
	public void addProperty(LandProperty lp){
		properties.add(lp);
		boolean regionFound = false;
		for (PropertyRegion region : regions){
			if (region.isInRegion(lp)){
				region.addIfNotListedInRegion(lp);
				regionFound = true;
			}
		}
		if (!regionFound) propertiesWithoutRegion.add(lp);
	}
	
	public void deleteProperty(LandProperty lp){
		if (lp != null) {
			properties.remove(lp);
			propertiesWithoutRegion.remove(lp);
			for (PropertyRegion region : regions){
				if (region.isInRegion(lp))
					region.remove(lp);
			}
		}
		// This runs even for a null argument: once the last property is gone the counter restarts,
		// so the next new property gets id 0.
		if (properties.size() == 0) LandProperty.setId(0);
	}
	
	/**
	 * The first region containing the location decides, even when its answer is null; the
	 * region-less list is searched only when no region contains the location.
	 */
	public LandProperty getPropertyAtLocation(Location l){
		for (PropertyRegion region : regions){
			if (region.hasLocation(l))
				return region.getPropertyAtLocation(l);
		}
		for (LandProperty lp : propertiesWithoutRegion){
			if (lp.hasLocation(l)) return lp;
		}
		return null;
	}

	public PropertyRegion getRegionAtLocation(Location l){
		for (PropertyRegion region : regions){
			if (region.hasLocation(l))
				return region;
		}
		return null;
	}
	
	public PropertyRegion getRegionByID(int id){
		for (PropertyRegion pr : regions){
			if (pr.getMyID() == id) return pr;
		}
		return null;
	}
	
	/**
	 * Like getPropertyAtLocation, this answers from the first containing region alone, without
	 * looking at the region-less list.
	 */
	public boolean isInProperty(Location l){
		for (PropertyRegion region : regions){
			if (region.hasLocation(l)){
				return region.propertyHasLocation(l);
			}
		}
		for (LandProperty lp : propertiesWithoutRegion){
			if (lp.hasLocation(l)) return true;
		}
		return false;
	}

	public boolean isInRegion(Location l){
		for (PropertyRegion region : regions){
			if (region.hasLocation(l)){
				return true;
			}
		}
		return false;
	}

	/**
	 * The new region adopts the region-less properties it reports inside. removeAll runs after the
	 * loop because removing entries inside the for-each would break the iteration.
	 */
	public void addRegion(PropertyRegion region){
		regions.add(region);
		if (!propertiesWithoutRegion.isEmpty()){
			for (LandProperty prop : propertiesWithoutRegion){
				if (region.isInRegion(prop))
					region.addIfNotListedInRegion(prop);
			}
			propertiesWithoutRegion.removeAll(region.getProperties());
		}
	}
	
	/**
	 * The region's properties fall back to the region-less list, unless another region still lists
	 * them. The region id counter restarts only when no region remains.
	 */
	public void deleteRegion(PropertyRegion region){
		regions.remove(region);
		if (regions.size() == 0) PropertyRegion.setId(0);
		updateNoRegionsFor(region.getProperties());
	}
	
	/**
	 * Each given property returns to the region-less list unless a remaining region still lists
	 * it; deleteRegion removes the region first so it does not count itself.
	 */
	private void updateNoRegionsFor(LinkedList<LandProperty> list){
		for (LandProperty prop : list){
			boolean regionFound = false;
			for (PropertyRegion region : regions){
				if (region.getProperties().contains(prop)) regionFound = true;
			}
			if (!regionFound) propertiesWithoutRegion.add(prop);
		}
	}
	
	/**
	 * Writes each region and property under a section keyed by its id, storing block coordinates
	 * and corner A's world name, plus both counters; a write failure is printed and otherwise
	 * ignored.
	 */
	public void save(){
		YamlConfiguration datas = new YamlConfiguration();
		Bukkit.getServer().getLogger().info("LPs: " + properties.size());
		for (PropertyRegion region : regions){
			ConfigurationSection section = datas.createSection("RegID: " + region.getMyID());
			section.set("x1",region.getA().getBlockX());
			section.set("y1",region.getA().getBlockY());
			section.set("z1",region.getA().getBlockZ());
			section.set("x2",region.getB().getBlockX());
			section.set("y2",region.getB().getBlockY());
			section.set("z2",region.getB().getBlockZ());
			section.set("world",region.getA().getWorld().getName());
			section.set("name",region.getName());
		}
		for (LandProperty lp : properties){
			ConfigurationSection section = datas.createSection("ID: " + lp.getMyId());
			section.set("x1",lp.getA().getBlockX());
			section.set("y1",lp.getA().getBlockY());
			section.set("z1",lp.getA().getBlockZ());
			
			section.set("x2",lp.getB().getBlockX());
			section.set("y2",lp.getB().getBlockY());
			section.set("z2",lp.getB().getBlockZ());
			section.set("world",lp.getA().getWorld().getName());
			section.set("price", lp.getPrice());
			// No owner is written as an empty string, which load turns back into null.
			if (lp.getOwner() != null)
				section.set("owner",lp.getOwner().getName());
			else
				section.set("owner","");
			section.set("builder", offlinePlayerListToStringList(lp.getBuilder()));
			section.set("interactor", offlinePlayerListToStringList(lp.getInteractor()));
		}
		datas.set("nextID", LandProperty.getId());
		datas.set("nextRegID", PropertyRegion.getId());
		try {
			datas.save("plugins/TravoriaLands/saves.yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * If the file is missing or unreadable, the empty configuration yields zero counters, nothing
	 * is loaded and both counters end at 0.
	 */
	public void load(){
		properties.clear();
		YamlConfiguration datas = new YamlConfiguration();
		try {
			datas.load("plugins/TravoriaLands/saves.yml");
		} catch (FileNotFoundException e) {
			travoriaLands.getLogger().info("No saves found.");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			travoriaLands.getLogger().info("God dammit! Don't mess with saves!");
		}
		int nextID = datas.getInt("nextID",0);
		int nextRegID = datas.getInt("nextRegID",0);
		// Ids are probed from 0 up to the saved counter, and deleted ids leave absent sections
		// that are skipped: nextRegID 3 with region 1 deleted loads regions 0 and 2.
		for (int i = 0; i < nextRegID; i++){
			ConfigurationSection section = datas.getConfigurationSection("RegID: " + i);
			if (section != null){
				int x1 = section.getInt("x1");
				int y1 = section.getInt("y1");
				int z1 = section.getInt("z1");
				int x2 = section.getInt("x2");
				int y2 = section.getInt("y2");
				int z2 = section.getInt("z2");
				World w = Bukkit.getServer().getWorld(section.getString("world"));
				String name = section.getString("name");
				Location l1 = new Location(w, x1, y1, z1);
				Location l2 = new Location(w, x2, y2, z2);
				addRegion(new PropertyRegion(l1, l2, name, i));
			}
		}
		for (int i = 0; i < nextID; i++){
			ConfigurationSection section = datas.getConfigurationSection("ID: " + i);
			if (section != null){
				int x1 = section.getInt("x1");
				// Missing Y bounds default to 0 and the plugin's build height; a missing price
				// defaults to the plugin's default price.
				int y1 = section.getInt("y1", 0);
				int z1 = section.getInt("z1");
				int x2 = section.getInt("x2");
				int y2 = section.getInt("y2", travoriaLands.getBuildHeight());
				int z2 = section.getInt("z2");
				World w = Bukkit.getServer().getWorld(section.getString("world"));
				int price = section.getInt("price", travoriaLands.getDefaultPrice());
				String ownerString = section.getString("owner");
				OfflinePlayer owner;
				if (ownerString != null && ownerString.equals(""))
					owner = null;
				else
					owner = Bukkit.getServer().getOfflinePlayer(ownerString);
				LinkedList<OfflinePlayer> builder = stringListToOfflinePlayerList(section.getStringList("builder"));
				LinkedList<OfflinePlayer> interactor = stringListToOfflinePlayerList(section.getStringList("interactor"));
				Location l1 = new Location(w, x1, y1, z1);
				Location l2 = new Location(w, x2, y2, z2);
				addProperty(new LandProperty(l1, l2, owner, builder, interactor, price, i));
			}
		}
		// The id-taking constructors leave the static counters alone, so the counters are restored
		// only after all objects are built.
		PropertyRegion.setId(nextRegID);
		LandProperty.setId(nextID);
	}
	
	private List<String> offlinePlayerListToStringList(LinkedList<OfflinePlayer> list){
		List<String> newList = new LinkedList<>();
		for (OfflinePlayer p : list){
			newList.add(p.getName());
		}
		return newList;
	}
	
	private LinkedList<OfflinePlayer> stringListToOfflinePlayerList(List<String> list){
		LinkedList<OfflinePlayer> newList = new LinkedList<>();
		for (String s : list){
			newList.add(Bukkit.getServer().getOfflinePlayer(s));
		}
		return newList;
	}

	public LinkedList<LandProperty> getProperties() {
		return properties;
	}

	public LinkedList<PropertyRegion> getRegions() {
		return regions;
	}
}
