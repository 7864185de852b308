/*
 * Runs the land plugin. On enable it routes the two commands to one executor, registers the player
 * listener, looks up a Vault economy, reads the config and loads stored regions and properties
 * through DataSaves; on disable it saves them again. Most property and region queries are passed
 * straight to DataSaves. It also runs a discount event: startEvent sets the reduction and the
 * number of purchases left, getCurrentPrice applies the reduction, and onePropertyBoughtInEvent
 * counts down until stopEvent ends the event and cancels its reminder task.
 */
package net.sourceforge.talsara.piuprod013.travoriaLands;

import java.util.LinkedList;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class TravoriaLands extends JavaPlugin {
	
	/**
	 * Static, so other classes can reach the language manager through getLangManager without a
	 * plugin instance.
	 */
	private static LanguageManager langManager = new LanguageManager();
	
	/**
	 * Stays null unless setupEconomy finds a registered Vault provider; foundEconomy records
	 * whether that lookup succeeded.
	 */
	private static Economy economy = null;
	private static boolean foundEconomy = false;
	
	private TravoriaLandsCommandExecutor cmdExecutor = new TravoriaLandsCommandExecutor(this);
	private MyPlayerListener playerListener = new MyPlayerListener(this);
	/**
	 * Handle of the repeating reminder task, kept so a new event or stopEvent can cancel it.
	 */
	private BukkitTask eventReminder;
	
	//save data
	private DataSaves dataSaves = new DataSaves(this);
	/**
	 * Cleared by startEvent; playerGetsEventPrice checks membership with equals.
	 */
	private LinkedList<OfflinePlayer> playersPurchasedDuringEvent = new LinkedList<OfflinePlayer>();

	//config
	private int defaultPrice = 100;
	private int minimumBuildHeight = 13;
	private int buildHeight = 127;

	private int eventReduction;
	private int eventLength;
	private int eventReminderTicks;
	private int minimumEventReminderTicks = 12000; //ten minutes
	private int minimumPropertyEdgeSize = 5;
	private int emeraldToMoneyRatio = 10; //One emerald means 10 money
	
	private String deleteCode = "7799";
	private String disownCode = "7799";
	private String renewCode = "7799";
	
	private boolean eventRunning;
	private boolean defaultPurchaseDuringEvent = true;
	
	@Override
	public void onEnable(){
		// Both commands share one executor, which must tell them apart by command name.
		getCommand("travLands").setExecutor(cmdExecutor);
		getCommand("travLRegion").setExecutor(cmdExecutor);

		getServer().getPluginManager().registerEvents(playerListener,this);
		
		//Doing this inside a try to not die if Vault is not installed
		try{
			// If the Vault classes are absent, the economy types cannot be loaded; catching the
			// error leaves foundEconomy false and lets the plugin keep running.
			foundEconomy = setupEconomy();
			getLogger().info("Economy found: " + foundEconomy);
		}catch (java.lang.NoClassDefFoundError e){
			getLogger().info("Vault not found!");
		}
		
		//reading stuff
		readConfig();
		// Config is read before data is loaded.
		readDataSaves();
	}
	
	public void readConfig(){
		// Writes the bundled default config only when no config file exists yet.
		saveDefaultConfig();
		
		//read lang data
		LinkedList<String> langs=new LinkedList<String>();
		langs.addAll(getConfig().getStringList("language"));
		// The first listed language becomes the main language and the rest become command
		// languages; an empty list makes remove throw, so the config needs at least one entry.
		langManager.setLang(langs.remove());
		langManager.setCmdSuppLangs(langs);
		
		//read other config data
		defaultPrice=getConfig().getInt("defaultPrice");
		emeraldToMoneyRatio=getConfig().getInt("emeraldToMoneyRatio");
		disownCode=getConfig().getString("disownCode");
		if (disownCode.contains(" ")){
			//codes with spaces fall back to the default
			disownCode = "7799";
		}
		
		deleteCode=getConfig().getString("deleteCode");
		if (deleteCode.contains(" ")){
			//codes with spaces fall back to the default
			deleteCode = "7799";
		}

		renewCode=getConfig().getString("renewCode");
		if (renewCode.contains(" ")){
			//codes with spaces fall back to the default
			renewCode = "7799";
		}
		minimumBuildHeight=getConfig().getInt("minimumBuildHeight");
		buildHeight=getConfig().getInt("buildHeight");
		minimumPropertyEdgeSize=getConfig().getInt("minimumPropertyEdgeSize");
		// Minutes are turned into ticks at 20 ticks per second, e.g. 10 minutes gives 10 * 60 * 20
		// = 12000 ticks; any fraction of a tick is cut off by the int cast.
		minimumEventReminderTicks=(int) (getConfig().getDouble("minimumEventReminderMinutes")*60*20);
		defaultPurchaseDuringEvent=getConfig().getBoolean("allowDefaultPruchaseDuringEvent");
		
		//set again - reset config
		getConfig().set("language", langManager.getAllLangsAsList());
		getConfig().set("defaultPrice",defaultPrice);
		getConfig().set("emeraldToMoneyRatio",emeraldToMoneyRatio);
		getConfig().set("disownCode", disownCode);
		getConfig().set("deleteCode", deleteCode);
		getConfig().set("renewCode", renewCode);
		getConfig().set("minimumBuildHeight", minimumBuildHeight);
		getConfig().set("buildHeight",buildHeight);
		getConfig().set("minimumPropertyEdgeSize", minimumPropertyEdgeSize);
		// Converts ticks back to minutes, so 12000 ticks is stored as 10.0.
		getConfig().set("minimumEventReminderMinutes", minimumEventReminderTicks/60d/20d);
		getConfig().set("allowDefaultPruchaseDuringEvent", defaultPurchaseDuringEvent);
		saveConfig();
	}
	
	@Override
	public void onDisable(){
		saveDataSaves();
	}
		
	//global usage
	public LandProperty getLandPropertyAt(Location l) {
		return dataSaves.getPropertyAtLocation(l);
	}
	public PropertyRegion getRegionAt(Location l) {
		return dataSaves.getRegionAtLocation(l);
	}
	public void addProperty(LandProperty l) {
		dataSaves.addProperty(l);
	}
	public void addRegion(PropertyRegion r) {
		dataSaves.addRegion(r);
	}

	////////////////////////////////////////////////// methodes
	public void readDataSaves() {
		dataSaves.load();
	}
	public void saveDataSaves(){
		dataSaves.save();
	}
	/**
	 * Returns the price of the property - includes events.
	 */
	public int getCurrentPrice(int price) {
		// Integer arithmetic truncates: price 99 with reduction 25 gives 99 * 75 / 100 = 7425 /
		// 100 = 74.
		if (eventRunning){
			return price * (100-eventReduction) / 100; 
		}else return price;
	}
	/**
	 * Starts an event.
	 */
	public void startEvent(int eventReduction, int eventLength, int eventReminderTicks){
		this.eventReduction = eventReduction;
		this.eventLength=eventLength;
		this.eventReminderTicks=eventReminderTicks;
		
		eventRunning=true;
		// Each new event lets every player buy at the event price again.
		playersPurchasedDuringEvent.clear();
		
		Bukkit.getServer().broadcastMessage(langManager.getEventAnnouncement1(eventReduction));
		Bukkit.getServer().broadcastMessage(langManager.getEventAnnouncement2(eventLength));
		
		//replace a previous reminder task
		if (eventReminder != null) eventReminder.cancel();
		// A tick count of -1 starts no reminder; otherwise the first reminder comes after one
		// period and then repeats every period.
		if (eventReminderTicks != -1){
			eventReminder=new EventReminder(this).runTaskTimer(this, eventReminderTicks, eventReminderTicks);
		}
	}
	/**
	 * Reduces the remaining event length and stops the event when it reaches zero.
	 */
	public void onePropertyBoughtInEvent(){
		// eventLength counts purchases left, e.g. starting at 3 the third call stops the event and
		// the first two broadcast a reminder with 2 and 1 left.
		eventLength--;
		if (eventLength == 0){
			stopEvent();
		}else{
			Bukkit.getServer().broadcastMessage(langManager.getEventReminder(eventLength, eventReduction));
		}
	}
	public void stopEvent(){
		// The stop message is only sent if an event was running, so calling this with no event
		// running stays silent.
		if (eventRunning){
			Bukkit.getServer().broadcastMessage(langManager.getEventStopped());
		}
		
		eventRunning=false;
		eventReduction=defaultPrice;
		// Cancelling here stops the repeating reminder from broadcasting after the event has
		// ended.
		if (eventReminder != null)eventReminder.cancel();
	}
	
	/**
	 * Returns false if player already bought a LandProperty during the event.
	 */
	public boolean playerGetsEventPrice(OfflinePlayer p){
		// Returns true for any player not in the purchase list, whether or not an event is
		// running.
		if (playersPurchasedDuringEvent.contains(p))return false;
		else return true;
	}
	/**
	 * Broadcasts a reminder to all players.
	 */
	public void broadcastEventReminder() {
		Bukkit.getServer().broadcastMessage(langManager.getEventReminder(eventLength, eventReduction));	
	}
	/**
	 * Returns true if one of the tested corners lies in a property.
	 */
	public boolean propertyCollidesWith(Location lOne, Location lTwo) {
		// x and z are the offsets from lOne to lTwo, used to build the two other corners of the
		// rectangle.
		int x = lTwo.getBlockX()-lOne.getBlockX();
		int z = lTwo.getBlockZ()-lOne.getBlockZ();
		
		//test if corner collides
		if (isInProperty(lOne.clone()) || isInProperty(lOne.clone().add(x,0,0))
			|| isInProperty(lOne.clone().add(0,0,z)) || isInProperty(lTwo.clone()))
			return true;
		
		return false;
	}
	/**
	 * Returns true if one of the tested corners lies in a region.
	 */
	public boolean regionCollidesWith(Location lOne, Location lTwo) {
		int x = lTwo.getBlockX()-lOne.getBlockX();
		int z = lTwo.getBlockZ()-lOne.getBlockZ();
		
		//test if corner collides
		if (isInRegion(lOne.clone()) || isInRegion(lOne.clone().add(x,0,0))
			|| isInRegion(lOne.clone().add(0,0,z)) || isInRegion(lTwo.clone()))
			return true;
		
		return false;
	}
	
	public boolean isInRegion(Location l) {
		return dataSaves.isInRegion(l);
	}
	public PropertyRegion getRegionByID(int id) {
		return dataSaves.getRegionByID(id);
	}
	
	//economy
	private boolean setupEconomy() {
		// Asks the Bukkit services manager for whichever plugin registered the Vault Economy
		// service.
		RegisteredServiceProvider<Economy> economyProvider = getServer()
				.getServicesManager().getRegistration(
						net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}

		// True only when a provider was registered and returned a non-null economy.
		return (economy != null);
	}
	
	//data getters/setters
	public LinkedList<LandProperty> getProperties() {
		// Returns the list held by DataSaves, so changes to it affect the stored data.
		return dataSaves.getProperties();
	}
	public LinkedList<PropertyRegion> getRegions(){
		return dataSaves.getRegions();
	}
	public void deleteProperty(LandProperty lp) {
		dataSaves.deleteProperty(lp);
	}
	public void deleteRegion(PropertyRegion region) {
		dataSaves.deleteRegion(region);
	}
	
	//usual getter/setter
	public int getDefaultPrice() {
		return defaultPrice;
	}
	public void setDefaultPrice(int defaultPrice) {
		this.defaultPrice = defaultPrice;
	}
	/**
	 * Delegates to DataSaves; propertyCollidesWith calls this once for each corner.
	 */
	public boolean isInProperty(Location location) {
		return dataSaves.isInProperty(location);
	}
	public int getBuildHeight() {
		return buildHeight;
	}
	public void setBuildHeight(int buildHeight) {
		this.buildHeight = buildHeight;
	}
	public String getDeleteCode() {
		return deleteCode;
	}
	public void setDeleteCode(String deleteCode) {
		this.deleteCode = deleteCode;
	}
	public String getDisownCode() {
		return disownCode;
	}
	public void setDisownCode(String disownCode) {
		this.disownCode = disownCode;
	}
	public boolean isEventRunning() {
		return eventRunning;
	}
	public void setEventRunning(boolean eventRunning) {
		this.eventRunning = eventRunning;
	}
	public int getMinimumEventReminderTicks() {
		return minimumEventReminderTicks;
	}
	public void setMinimumEventReminderTicks(int minimumEventReminderTicks) {
		this.minimumEventReminderTicks = minimumEventReminderTicks;
	}
	public boolean isDefaultPurchaseDuringEvent() {
		return defaultPurchaseDuringEvent;
	}
	public void setDefaultPurchaseDuringEvent(boolean defaultPurchaseDuringEvent) {
		this.defaultPurchaseDuringEvent = defaultPurchaseDuringEvent;
	}
	/**
	 * Returns the live list, so callers can record a purchase by adding to it directly.
	 */
	public LinkedList<OfflinePlayer> getPlayersPurchasedDuringEvent() {
		return playersPurchasedDuringEvent;
	}
	public void setPlayersPurchasedDuringEvent(LinkedList<OfflinePlayer> playersPurchasedDuringEvent) {
		this.playersPurchasedDuringEvent = playersPurchasedDuringEvent;
	}
	public String getRenewCode() {
		return renewCode;
	}
	public void setRenewCode(String renewCode) {
		this.renewCode = renewCode;
	}
	public static LanguageManager getLangManager() {
		return langManager;
	}
	public int getEventReduction(){
		return eventReduction;
	}
	public int getMinimumBuildHeight() {
		return minimumBuildHeight;
	}
	public void setMinimumBuildHeight(int minimumBuildHeight) {
		this.minimumBuildHeight = minimumBuildHeight;
	}
	public int getMinimumPropertyEdgeSize() {
		return minimumPropertyEdgeSize;
	}
	public void setMinimumPropertyEdgeSize(int minimumPropertyEdgeSize) {
		this.minimumPropertyEdgeSize = minimumPropertyEdgeSize;
	}
	public static Economy getEconomy() {
		return economy;
	}
	public static void setEconomy(Economy economy) {
		TravoriaLands.economy = economy;
	}
	public static boolean hasFoundEconomy() {
		return foundEconomy;
	}
	public static void setFoundEconomy(boolean foundEconomy) {
		TravoriaLands.foundEconomy = foundEconomy;
	}
	public int getEmeraldToMoneyRatio() {
		return emeraldToMoneyRatio;
	}
	public void setEmeraldToMoneyRatio(int emeraldToMoneyRatio) {
		this.emeraldToMoneyRatio = emeraldToMoneyRatio;
	}
}
