package net.sourceforge.talsara.piuprod013.travoriaLands;

import java.util.Iterator;
import java.util.LinkedList;

import org.bukkit.Location;

public class PropertyRegion {
	
	private Location a;
	private Location b;
	private int myID;

	private static int id = 0;
	private String name;
	
	private LinkedList<LandProperty> properties = new LinkedList<LandProperty>();
	/**
	 * Constructor
	 */
	public PropertyRegion(Location a, Location b, String name){
		this.a=a;
		this.b=b;
		// Swaps raw coordinates inside the passed Location objects, which are also the stored
		// ones. Afterwards a holds the smaller x and z, and the caller's objects show the change.
		if (a.getBlockX() > b.getBlockX()){
			double temp = a.getX();
			a.setX(b.getX());
			b.setX(temp);
		}
		if (a.getBlockZ() > b.getBlockZ()){
			double temp = a.getZ();
			a.setZ(b.getZ());
			b.setZ(temp);
		}
		this.name=name;
		// Ids come from one counter shared by all regions, giving 0, 1, 2 in creation order.
		myID=id++;
	}
	/**
	 * Read constructor.
	 */
	public PropertyRegion(Location a, Location b, String name, int myID){
		// Corners are kept as given, because isBetween orders each pair itself. The shared id
		// counter is not advanced here.
		this.a=a;
		this.b=b;

		this.name=name;
		this.myID=myID;
	}
	
	/**
	 * Adds the LandProperty if it lies in the Region and is not listed yet. Also returns true if added.
	 */
	public boolean addIfNotListedInRegion(LandProperty lp) {
		// contains compares with equals, so an equal property that is already listed is not added
		// twice.
		if (isInRegion(lp) && !properties.contains(lp)){
			properties.add(lp);
			return true;
		}else return false;
	}
	/**
	 * Returns if the whole LandProperty is in Region.
	 */
	public boolean isInRegion(LandProperty lp) {
		// The region is an x/z rectangle, so both corners inside means the whole property is
		// inside. Y is not checked.
		if (hasLocation(lp.getA()) && hasLocation(lp.getB()))return true;
		else return false;
	}
	/**
	 * Removes the LandProperty from the Region.
	 */
	public void remove(LandProperty lp){
		properties.remove(lp);
	}
	/**
	 * Returns the first LandProperty in the Region with the Location. Null if not found (maybe in Region but not in other Property). 
	 */
	public LandProperty getPropertyAtLocation(Location l) {
		// List order decides which property is returned when several contain l.
		for (LandProperty lp:properties){
			if (lp.hasLocation(l))return lp;
		}
		return null;
	}
	
	/**
	 * Returns if any LandProperty of this Region has the given location.
	 */
	public boolean propertyHasLocation(Location l){
		for (LandProperty lp:properties){
			if (lp.hasLocation(l))return true;
		}
		return false;
	}
	
	/**
	 * Returns if l lies in this Region (same world, x and z inside).
	 */
	public boolean hasLocation(Location l) {
		//test world
		if (!l.getWorld().equals(getA().getWorld()))
			return false;
		int xL = l.getBlockX();
		int zL = l.getBlockZ();
		if (xzInThis(xL,zL))return true;
		else return false;
	}
	
	private boolean xzInThis(int xL, int zL) {
		int x1 = a.getBlockX();
		int z1 = a.getBlockZ();
		int x2 = b.getBlockX();
		int z2 = b.getBlockZ();
		
		if (isBetween(xL, x1, x2) && isBetween(zL, z1, z2))return true;
		else return false;
	}
	private boolean isBetween(int toTest, int a, int b){
		if (b<a){
			int temp = a;
			a=b;
			b=temp;
		}
		// Both ends are inclusive, so edge blocks belong to the region.
		if (a <= toTest && toTest <= b)return true;
		else return false;
	}
	
	/**
	 * Returns true if any property has no owner.
	 */
	public boolean hasFreeProperty() {
		for (LandProperty lp:properties){
			if (lp.getOwner() == null)
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the Location of the next unowned LandProperty, or null if not found.
	 * If the given Location is already in a property, it is returned directly.
	 */
	public Location getNextFreePropertyLocation(Location playerLoc, int minimumEdgeSize) {
		// Works on a copy, so the caller's location is never moved by the spiral walk.
		Location tempLoc = playerLoc.clone();
		
		//checks if given Location is in a property
		if (propertyHasLocation(tempLoc)){
			return tempLoc;
		}
		
		//variables
		int nX=1; //number of steps in a step-direction change
		int nZ=1;
		int x1 = a.getBlockX();
		int x2 = b.getBlockX();
		int z1 = a.getBlockZ();
		int z2 = b.getBlockZ();
		boolean oobXPositiveOnce = false;
		boolean oobXNegativeOnce = false;
		boolean oobZPositiveOnce = false;
		boolean oobZNegativeOnce = false;
		boolean oobTemp = false; //temp due to bad "at least once"
		
		//walk in a growing spiral until it left the region in every direction
		while(!oobXNegativeOnce || !oobXPositiveOnce || !oobZNegativeOnce || !oobZPositiveOnce){
			
			//x positive loop
			for (int i=1;i<=nX;i++){
				//increase x
				tempLoc.add(minimumEdgeSize, 0, 0);
				
				if (!oobTemp){
					//check x pos (update boolean properly)
					if (((i>nX/2)) && !isBetween(tempLoc.getBlockX(), x1, x2)){
						oobTemp = true;
					}
					//check property
					LandProperty lp = getPropertyAtLocation(tempLoc);
					
					if (lp != null)
						if (lp.getOwner() == null)
							return tempLoc;
				}
			}
			nX++;
			
			//z pos loop
			//var update
			if (oobTemp)oobXPositiveOnce=true;
			oobTemp = false;
			
			for (int i=1;i<=nZ;i++){
				//increase z
				tempLoc.add(0, 0, minimumEdgeSize);
				
				if (!oobTemp){
					//check z pos (update boolean properly)
					if (i>nZ/2 && !isBetween(tempLoc.getBlockZ(), z1, z2))
						oobTemp = true;

					//check property
					LandProperty lp = getPropertyAtLocation(tempLoc);
					if (lp != null)
						if (lp.getOwner() == null)
							return tempLoc;
				}
			}
			nZ++;
			
			//x neg loop
			//var update
			if (oobTemp)oobZPositiveOnce=true;
			oobTemp = false;
			
			for (int i=1;i<=nX;i++){ //no middle cause one extra x was already
				//decrease x
				tempLoc.add(-minimumEdgeSize, 0, 0);
				if (!oobTemp){
					//check x pos (update boolean properly)
					if (i>nX/2 && !isBetween(tempLoc.getBlockX(), x1, x2))
						oobTemp = true;

					//check property
					LandProperty lp = getPropertyAtLocation(tempLoc);
					if (lp != null)
						if (lp.getOwner() == null)
							return tempLoc;
				}
			}
			nX++;
			
			//z neg loop
			//var update
			if (oobTemp)oobXNegativeOnce=true;
			oobTemp = false;
			
			for (int i=1;i<=nZ;i++){ //no middle again...
				//decrease z
				tempLoc.add(0, 0, -minimumEdgeSize);
				if (!oobTemp){
					//check z pos (update boolean properly)
					if (i>nZ/2 && !isBetween(tempLoc.getBlockZ(), z1, z2))
						oobTemp = true;

					//check property
					LandProperty lp = getPropertyAtLocation(tempLoc);
					if (lp != null)
						if (lp.getOwner() == null)
							return tempLoc;
				}
			}
			nZ++;
			//var update
			if (oobTemp)oobZNegativeOnce=true;
			oobTemp = false;
		}
		
		//nothing found
		return null;
	}
	
	//getters/setters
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

	public int getMyID() {
		return myID;
	}

	public void setMyID(int myID) {
		this.myID = myID;
	}

	public static int getId() {
		return id;
	}

	public static void setId(int id) {
		PropertyRegion.id = id;
	}

	public LinkedList<LandProperty> getProperties() {
		return properties;
	}

	public void setProperties(LinkedList<LandProperty> properties) {
		this.properties = properties;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
