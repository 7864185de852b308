/*
 * Describes one rectangular land plot by two corner locations, with an owner, builder and
 * interactor lists and a price. hasLocation compares only the world and the block X and Z ranges,
 * so height never limits it. A static counter hands out save ids. The two short constructors take
 * the next id, while the full constructor used by loading keeps the given id and leaves the
 * counter unchanged.
 */
package net.sourceforge.talsara.piuprod013.travoriaLands;

import java.util.LinkedList;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

public class LandProperty {
	/*
	 * Location of property corners (in x,z plane)
	 */
	private Location a, b;
	private OfflinePlayer owner = null;
	private LinkedList<OfflinePlayer> builder;
	private LinkedList<OfflinePlayer> interactor;
	private int price;
	
	/*
	 * Save-file related ID
	 */
	private int myId;
	/**
	 * Next id to hand out; DataSaves saves and restores it and resets it to 0 when the last
	 * property is deleted.
	 */
	private static int id = 0;
	
	public LandProperty(Location a, Location b, int price){
		this.a = a;
		this.b = b;
		this.price = price;
		this.builder = new LinkedList<>();
		this.interactor = new LinkedList<>();
		this.myId = LandProperty.id++;
	}
	
	public LandProperty(Location a, Location b, OfflinePlayer owner, int price){
		this.a = a;
		this.b = b;
		this.owner = owner;
		this.price = price;
		this.builder = new LinkedList<>();
		this.interactor = new LinkedList<>();
		this.myId = LandProperty.id++;
	}
	
	public LandProperty(Location a, Location b, OfflinePlayer owner, LinkedList<OfflinePlayer> builder, LinkedList<OfflinePlayer> interactor, int price, int myID){
		this.a = a;
		this.b = b;
		this.owner = owner;
		this.builder = builder;
		this.interactor = interactor;
		this.price = price;
		this.myId = myID;
	}
	
	public boolean hasLocation(Location l){
		if (!l.getWorld().equals(this.getA().getWorld())) return false;
		int xL = l.getBlockX();
		int zL = l.getBlockZ();
		if (this.xzInThis(xL, zL)) return true;
		return false;
	}
	
	/**
	 * Orders the bounds first, so corners may come in any order: isBetween(5, 10, 2) swaps to
	 * 2..10 and returns true. Both ends are inclusive.
	 */
	private boolean isBetween(int toTest, int a, int b){
		if (b < a){
			int temp = a;
			a = b;
			b = temp;
		}
		if (a <= toTest && toTest <= b) 
			return true;
		else
			return false;
	}
	
	private boolean xzInThis(int xL, int zL){
		int x1 = a.getBlockX();
		int z1 = a.getBlockZ();
		int x2 = b.getBlockX();
		int z2 = b.getBlockZ();
		if (isBetween(xL, x1, x2) && isBetween(zL, z1, z2)){
			return true;
		} else {
			return false;
		}
	}
	
	public LinkedList<OfflinePlayer> getBuilder() {
		return builder;
	}

	public void setBuilder(LinkedList<OfflinePlayer> builder) {
		this.builder = builder;
	}

	public LinkedList<OfflinePlayer> getInteractor() {
		return interactor;
	}

	public void setInteractor(LinkedList<OfflinePlayer> interactor) {
		this.interactor = interactor;
	}
	
	public Location getA() {
		return a;
	}

	public void setA(Location a) {
		this.a = a;
	}

	public Location getB() {
		return b;
	}

	public void setB(Location b) {
		this.b = b;
	}

	public OfflinePlayer getOwner() {
		return owner;
	}

	public void setOwner(OfflinePlayer owner) {
		this.owner = owner;
	}
	
	/**
	 * A property is for sale exactly when it has no owner.
	 */
	public boolean isBuyable(){
		if (this.owner == null){
			return true;
		} else {
			return false;
		}
	}
	
	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getMyId() {
		return myId;
	}

	public void setMyId(int myId) {
		this.myId = myId;
	}

	public static int getId() {
		return id;
	}

	public static void setId(int id) {
		LandProperty.id = id;
	}
}
