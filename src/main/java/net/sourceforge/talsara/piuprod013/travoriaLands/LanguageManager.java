/*
 * Produces the land plugin's chat messages in English or German, each prefixed with a Bukkit chat
 * color. The active language is kept in lang, which setLang lets become only "en" or "de". Every
 * single-message method branches on lang, writes its text into the shared returnString field and
 * returns it, so each call overwrites the previous result. Help pages can be built in a language
 * other than the active one. cmdSuppLangs holds the extra languages, filtered against
 * supportedLangs, that the help index and the language listing mention. Property info is assembled
 * from the owner, builders, interactors and corner locations of a LandProperty.
 */
package net.sourceforge.talsara.piuprod013.travoriaLands;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

public class LanguageManager {

	/**
	 * Active language. After construction it is only ever "en" or "de", because both constructors
	 * start from "en" and setLang rejects every other code.
	 */
	private String lang;
	/**
	 * Scratch buffer shared by the message methods: each assigns its text here and then returns
	 * it. Strings are immutable, so a string a caller already holds does not change when a later
	 * call overwrites this field.
	 */
	private String returnString;
	
	/**
	 * Whitelist that langIsSupported checks for the extra languages in cmdSuppLangs. It holds the
	 * same two codes that setLang tests as literals.
	 */
	private String[] supportedLangs = {"de", "en"};
	/**
	 * Extra languages players may request help in. When this list is non-empty, the help index
	 * grows from seven lines to eight.
	 */
	private LinkedList<String> cmdSuppLangs;
	
	/**
	 * Each color is concatenated in front of text. A ChatColor's string form is the formatting
	 * code the chat client renders, so a second color in the same string switches the color
	 * partway through the line.
	 */
	private ChatColor errorColor = ChatColor.DARK_RED;
	private ChatColor warningColor = ChatColor.YELLOW;
	private ChatColor helpCommand = ChatColor.DARK_AQUA;
	private ChatColor eventColor = ChatColor.DARK_GREEN;
	private ChatColor helpExplain = ChatColor.AQUA;
	private ChatColor helpTitle = ChatColor.GREEN;
	private ChatColor helpPages = ChatColor.DARK_GREEN;
	private ChatColor infoColor = ChatColor.GRAY;
	
	/**
	 * English manager with no extra help languages, so the help index it builds has seven lines.
	 */
	public LanguageManager() {
		lang = "en";
		cmdSuppLangs = new LinkedList<String>();
	}
	
	/**
	 * Setting lang to "en" before calling setLang keeps English when the requested code is
	 * rejected, because setLang leaves the field untouched when it fails. Wrapping supp in a new
	 * LinkedList means a null supp throws NullPointerException here.
	 */
	public LanguageManager(String lang, List<String> supp) {
		this.lang = "en";
		this.setLang(lang);
		cmdSuppLangs = new LinkedList<String>();
		// Only entries that langIsSupported accepts are copied.
		setCmdSuppLangs(new LinkedList<String>(supp));
	}

	public String getLang() {
		return lang;
	}

	/**
	 * Accepts only the exact, case-sensitive codes "en" and "de". For example, "EN" or "fr"
	 * returns false and leaves the language unchanged. A null argument throws
	 * NullPointerException. On success it also resets returnString to empty.
	 */
	public boolean setLang(String lang) {
		if(lang.equals("en") || lang.equals("de")) {
			this.lang = lang;
			returnString = "";
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Always returns four lines: title, author, version, and a pointer to the command list. Only
	 * the wording of the author label and the last line differs between the languages.
	 */
	public String[] getPluginInfo() {
		String[] plugin = new String[4];
		if(lang.equals("en")) {
			plugin[0] = helpTitle + "TravoriaLands";
			plugin[1] = helpExplain + "Author: SampleDev";
			plugin[2] = helpExplain + "Version: 1.1";
			plugin[3] = helpCommand + "/travLands ?" + helpExplain + " for all commands.";
		} else if(lang.equals("de")) {
			plugin[0] = helpTitle + "TravoriaLands";
			plugin[1] = helpExplain + "Autor: SampleDev";
			plugin[2] = helpExplain + "Version: 1.1";
			plugin[3] = helpCommand + "/travLands ?" + helpExplain + " für alle Kommandos.";
		}
		
		return plugin;
	}
	
	/**
	 * Builds help in the manager's own language; the page rules are those of the two-argument
	 * form.
	 */
	public String[] getCommandsHelp(int page){
		return getCommandsHelp(page, lang);
	}
	
	/**
	 * Builds a help page in requestedLang, which need not equal lang. Page 0, or any page above
	 * pages, yields the index; pages 1 to 5 yield their command lists. A negative page matches no
	 * branch and returns the empty array, and so does any language other than "en" or "de", so
	 * callers can receive a zero-length result. For example, page 7 in "de" gives the German
	 * index, while page -1 gives {}.
	 */
	public String[] getCommandsHelp(int page, String requestedLang) {
		// Empty default, returned when no branch below assigns a page.
		String[] help = {};
		// Total page count. It is printed in each page header, as in "(Page 3/5)", and is the
		// bound above which a request falls back to the index.
		int pages = 5;
		if(requestedLang.equals("en")) {
			// Page 0 and out-of-range pages both land on the index, so a player typing a page
			// beyond 5 sees the page overview.
			if(page == 0 || page > pages) {
				/**
				 * Command & Help: Default/Help
				 */
				if (cmdSuppLangs.size() == 0) {
					help = new String[7];
				} else {
					help = new String[8];
				}
				
				help[0] = helpTitle + "Travoria Lands Help";
				help[1] = helpCommand + "Page 1: " + helpExplain + "Propertymanagement";
				help[2] = helpCommand + "Page 2: " + helpExplain + "Gathering information";
				help[3] = helpCommand + "Page 3: " + helpExplain + "Propertycreation";
				help[4] = helpCommand + "Page 4: " + helpExplain + "Eventadministration";
				help[5] = helpCommand + "Page 5: " + helpExplain + "Regions";
				help[6] = infoColor + "All commands may be accessed by " + helpCommand + "/travland" + infoColor + ", " + helpCommand + "/lands" + infoColor + " or " + helpCommand + "/land" + infoColor + ".";
				// This line mentions the optional language argument only when extra languages
				// exist to choose from.
				if (cmdSuppLangs.size() > 0) {
					help[7] = infoColor + "/travLands help [page] (language) - /travLands languages";
				}
			} else {
				if(page == 1) {
					/**
					 * Command & Help: Propertymanagement
					 */
					help = new String[7];
					
					help[0] = helpTitle + "Travoria Lands Help: Propertymanagement " + helpPages + "(Page 1/" + pages + ")";
					help[1] = helpCommand + "/travLands buy" + helpExplain + " - Buys the property you are standing on for the current price if possible";
					help[2] = helpCommand + "/travLands buyDefault" + helpExplain + " - Buys the property you are standing on for the default price if possible.";
					help[3] = helpCommand + "/travLands addBuilder [player]" + helpExplain + " - Adds a builder to the property you are standing on";
					help[4] = helpCommand + "/travLands addInteractor [player]" + helpExplain + " - Adds an interactor to the property you are standing on";
					help[5] = helpCommand + "/travLands removeBuilder [player]" + helpExplain + " - Removes a builder from the property you are standing on";
					help[6] = helpCommand + "/travLands removeInteractor [player]" + helpExplain + " - Removes an interactor from the property you are standing on";
				} else if(page == 2) {
					/**
					 * Command & Help: Gathering Information
					 */
					help = new String[8];
					
					help[0] = helpTitle + "Travora Lands Help: Gathering Information " + helpPages + "(Page 2/" + pages + ")";
					help[1] = helpCommand + "/travLands info" + helpExplain + " - Get information about the property you are currently standing on.";
					help[2] = helpCommand + "/travLands price ([price])" + helpExplain + " - Tells you the current price. If no price is given the default price is used.";
					help[3] = helpCommand + "/travLands defPrice" + helpExplain + " - Tells you the default price for a default price property.";
					help[4] = helpCommand + "/travLands eventReduction" + helpExplain + " - Tells you the percental reduction of the current event.";
					help[5] = helpCommand + "/travLands buildHeight" + helpExplain + " - Tells you the standard build height on properties.";
					help[6] = helpCommand + "/travLands nextFree" + helpExplain + " - Tells you the location of the next free property in your region (only works if regions are set).";
					help[7] = helpCommand + "/travLands languages" + helpExplain + " - Tells you all supported languages.";
				} else if(page == 3) {
					/**
					 * Command & Help: Propertycreation
					 */
					help = new String[5];
					
					help[0] = helpTitle + "Travoria Lands Help: Propertycreation " + helpPages + "(Page 3/" + pages + ")";
					help[1] = helpCommand + "/travLands create [x] [y] [z] ([price])" + helpExplain + " - Create a property with the size x*z, y = build height over your current position. Use 'y = -1' for the default height. If no price is added, the default price is used";
					help[2] = helpCommand + "/travLands renew [code] [y] ([price])" + helpExplain + " - Renews a property to be flat and marked with torches. See create for information for y. Use 'y = -2' for the old height. If no price is added, the old price is used.";
					help[3] = helpCommand + "/travLands disown [code]" + helpExplain + " - Disown the current owner of the property you are currently standing on.";
					help[4] = helpCommand + "/travLands delete [code]" + helpExplain + " - Delete the property you are currently standing on.";
				} else if(page == 4) {
					/**
					 * Command & Help: Eventadministration
					 */
					help = new String[4];
					
					help[0] = helpTitle + "Travoria Lands Help: Eventadministration " + helpPages + "(Page 4/" + pages + ")";
					help[1] = helpCommand + "/travLands startEvent [%-reduction] [amount Properties] ([reminder time])" + helpExplain + " - Starts a new Event with the given parameters.";
					help[2] = helpCommand + "/travLands cancelEvent" + helpExplain + " - Cancels the currently running event.";
					help[3] = helpCommand + "/travLands remindEvent" + helpExplain + " - Reminds once of the currently running event.";
				} else if(page == 5) {
					/**
					 * Command & Help: Regions
					 */
					help = new String[7];
					
					help[0] = helpTitle + "Travoria Lands Help: Regions " + helpPages + "(Page 5/" + pages + ")";
					help[1] = helpCommand + "/travLRegion pos1" + helpExplain + " - Set the first position to your current position.";
					help[2] = helpCommand + "/travLRegion pos2" + helpExplain + " - Set the second position to your current position.";
					help[3] = helpCommand + "/travLRegion create [name]" + helpExplain + " - Create a new region with pos1 and pos2";
					help[4] = helpCommand + "/travLRegion delete" + helpExplain + " - Deletes the region your are currently in.";
					help[5] = helpCommand + "/travLRegion list ([page])" + helpExplain + " - List all regions.";
					help[6] = helpCommand + "/travLRegion info [id]" + helpExplain + " - Get information about the given Region.";
				}
			}
		} else if(requestedLang.equals("de")) {
			// Same structure as the English branch: the index is returned for page 0 or above 5,
			// and its size depends on whether cmdSuppLangs is empty.
			if(page == 0 || page > pages) {
				/**
				 * Command & Help: Default/Help
				 */
				if (cmdSuppLangs.size() == 0) {
					help = new String[7];
				} else {
					help = new String[8];
				}
				
				help[0] = helpTitle + "Travoria Lands Hilfe";
				help[1] = helpCommand + "Seite 1: " + helpExplain + "Grundstücks-Management";
				help[2] = helpCommand + "Seite 2: " + helpExplain + "Informationen sammeln";
				help[3] = helpCommand + "Seite 3: " + helpExplain + "Kaufbare Grundstücke erstellen";
				help[4] = helpCommand + "Seite 4: " + helpExplain + "Sonderangebote und Aktionen";
				help[5] = helpCommand + "Seite 5: " + helpExplain + "Regionen";
				help[6] = infoColor + "Alle Kommandos können auch mit " + helpCommand + "/travland" + infoColor + ", " + helpCommand + "/lands" + infoColor + " oder " + helpCommand + "/land" + infoColor + " aufgerufen werden.";
				if (cmdSuppLangs.size() > 0) {
					help[7] = infoColor + "/travLands help [page] (sprache) - /travLands sprachen";
				}
			} else {
				if(page == 1) {
					/**
					 * Command & Help: Propertymanagement
					 */
					help = new String[7];
					
					help[0] = helpTitle + "Travoria Lands Hilfe: Grundstücks-Management " + helpPages + "(Seite 1/" + pages + ")";
					help[1] = helpCommand + "/travLands kaufe" + helpExplain + " - Kauft das Grundstück auf dem sich der Spieler aktuell befindet zum derzeitigen Preis";
					help[2] = helpCommand + "/travLands kaufeStandard" + helpExplain + " - Kauf das Grundstück auf dem sich der Spieler aktuell befindet zum Normalpreis, sofern verfügbar";
					help[3] = helpCommand + "/travLands addBuilder [Spieler]" + helpExplain + " - Fügt dem Grundstück, auf dem der Spieler sich derzeit befindet, einen 'Builder' hinzu, wodurch er Baurechte auf dem Grundstück erhält";
					help[4] = helpCommand + "/travLands addInteractor [Spieler]" + helpExplain + " - Fügt dem Grundstück einen 'Interactor' hinzu, der mit Türen und Schalter nutzen darf. ACHTUNG AUCH KISTEN";
					help[5] = helpCommand + "/travLands entferneBuilder [Spieler]" + helpExplain + " - Entfernt die Baurechte eines Spielers vom Grundstück auf dem sich der Spieler, ALSO DU, gerade befindet";
					help[6] = helpCommand + "/travLands entferneInteractor [Spieler]" + helpExplain + " - Entfernt einen Spieler und seine Baurechte vom Grundstück auf dem sich der Spieler, ALSO DU, gerade befindet";
				} else if(page == 2) {
					/**
					 * Command & Help: Gathering Information
					 */
					help = new String[7];
					
					help[0] = helpTitle + "Travora Lands Hilfe: Informationen sammeln " + helpPages + "(Seite 2/" + pages + ")";
					help[1] = helpCommand + "/travLands info" + helpExplain + " - Gibt aktuelle Informationen zum Grundstück aus, auf dem sich der Spieler derzeitig befindet";
					help[2] = helpCommand + "/travLands preis ([preis])" + helpExplain + " - Gibt den aktuellen Preis an, den man für ein Grundstück bezahlen muss, inklusive eventueller Rabattaktionen";
					help[3] = helpCommand + "/travLands standPreis" + helpExplain + " - Gibt den Normalpreis für ein normales Grundstück aus. 'OHNE ABZUG VON RABATTEN'";
					help[4] = helpCommand + "/travLands eventRabatt" + helpExplain + " - Gibt den prozentualen Preisnachlass für ein Grundstück aus";
					help[5] = helpCommand + "/travLands bauHoehe" + helpExplain + " - Gibt die Standardbauhöhe für Grundstücke an";
					help[6] = helpCommand + "/travLands sprachen" + helpExplain + " - Gibt alle unterstüzten Sprachen an.";
				} else if(page == 3) {
					/**
					 * Command & Help: Propertycreation
					 */
					help = new String[5];
					
					help[0] = helpTitle + "Travoria Lands Help: Kaufbare Grundstücke erstellen " + helpPages + "(Seite 3/" + pages + ")";
					help[1] = helpCommand + "/travLands erstelle [x] [y] [z] ([Preis])" + helpExplain + " - Erstelle ein Grundstück mit den Massen x*z, y = Bauhöhe über momentaner Position. Nutze 'y = -1' für die Standardhöhe. Wenn kein Preis hinzugefügt ist, wird der Standardpreis verwendet.";
					help[2] = helpCommand + "/travLands erneuer [Code] [y] ([Preis])" + helpExplain + " - Erneuert ein Grundstück flach zu sein und mit Fackeln makiert. Siehe 'erstelle' für Infos für y. Nutze 'y = -2' fur die alte Höhe. Wenn kein Preis hinzugefügt ist, wird der alte Preis verwendet.";
					help[3] = helpCommand + "/travLands enteigne [Code]" + helpExplain + " - Enteigne den momentanen Besitzer des Grundstückes, auf dem sich der Spieler derzeit befindet.";
					help[4] = helpCommand + "/travLands entferne [Code]" + helpExplain + " - Entferne das Grundstück, auf dem sich der Spieler derzeit befindet.";
				} else if(page == 4) {
					/**
					 * Command & Help: Eventadministration
					 */
					help = new String[4];
					
					help[0] = helpTitle + "Travora Lands Help: Sonderangebote und Aktionen " + helpPages + "(Seite 4/" + pages + ")";
					help[1] = helpCommand + "/travLands startEvent [%-Rabatt] [anzahl Grundstücke] ([Erinnerungszeit])" + helpExplain + " - Startet ein neues Event mit den angegeben Parametern.";
					help[2] = helpCommand + "/travLands stoppEvent" + helpExplain + " - Stoppt das momentan laufende Event.";
					help[3] = helpCommand + "/travLands erinnerEvent" + helpExplain + " - Erinnert an das momentan laufende Event.";
				} else if(page == 5) {
					/**
					 * Command & Help: Regions
					 */
					help = new String[7];
					
					help[0] = helpTitle + "Travoria Lands Hilfe: Regionen " + helpPages + "(Seite 5/" + pages + ")";
					help[1] = helpCommand + "/travLRegion pos1" + helpExplain + " - Setze die erste Position zu deiner momentanen Position.";
					help[2] = helpCommand + "/travLRegion pos2" + helpExplain + " - Setze die zweite Position zu deiner momentanen Position.";
					help[3] = helpCommand + "/travLRegion erstelle [name]" + helpExplain + " - Erstelle eine neue Region mit pos1 und pos2";
					help[4] = helpCommand + "/travLRegion entferne" + helpExplain + " - Entfernt die Region in der du dich gerade befindest..";
					help[5] = helpCommand + "/travLRegion list ([Seite])" + helpExplain + " - Liste mit allen Regionen.";
					help[6] = helpCommand + "/travLRegion info [id]" + helpExplain + " - Gibt Informationen zu der gegebenen Region.";
				}
			}
		}
		return help;
	}
	
	/**
	 * As in every single-message getter below, lang picks the branch and the text is stored in
	 * returnString. When lang has been set only through setLang, exactly one branch assigns.
	 */
	public String getOnlyPlayerError() {
		if(lang.equals("en")) {
			returnString =errorColor +  "Only players can execute this command.";
		} else if(lang.equals("de")) {
			returnString =errorColor +  "Nur Spieler können dieses Kommando nutzen.";
		}
		return returnString;
	}
	
	public String getNoPermissionError() {
		if(lang.equals("en")) {
			returnString =errorColor +  "You don't have the permission for this command.";
		} else if(lang.equals("de")) {
			returnString =errorColor +  "Du hast keine Berechtigung für dieses Kommando.";
		}
		return returnString;
	}
	
	public String getPropertyCollide() {
		if(lang.equals("en")) {
			returnString =errorColor +  "The property would collide with another one.";
		} else if(lang.equals("de")) {
			returnString =errorColor +  "Das Grundstück würde mit einem anderen kollidieren.";
		}
		return returnString;
	}

	/**
	 * helpPageToCheck is appended as is; for example, 3 gives "... Check help page 3".
	 */
	public String getWrongAmountOfArguementsError(int helpPageToCheck) {
		if(lang.equals("en")) {
			returnString = errorColor + "Wrong amount of arguments. Check help page " + helpPageToCheck;
		} else if(lang.equals("de")) {
			returnString = errorColor + "Falsche Anzahl an Argumenten. Siehe Hilfe Seite " + helpPageToCheck;
		}
		return returnString;
	}
	
	/**
	 * Same page reference as the argument-count error, but for arguments that could not be parsed
	 * rather than a wrong number of them.
	 */
	public String getWrongArguments(int helpPageToCheck) {
		if(lang.equals("en")) {
			returnString = errorColor + "Couldn't use the given arguments (wrong format?). Check help page " + helpPageToCheck;
		} else if(lang.equals("de")) {
			returnString = errorColor + "Konnte die gegebenen Argumente nicht nutzen (falsch formatiert?). Siehe Hilfe Seite " + helpPageToCheck;
		}
		return returnString;
	}
	
	public String getWrongCodeError() {
		if(lang.equals("en")) {
			returnString = errorColor +  "Wrong code entered!";
		} else if(lang.equals("de")) {
			returnString = errorColor +  "Falscher Code eingegeben.";
		}
		return returnString;
	}
	
	public String getNotOnProperty() {
		if(lang.equals("en")) {
			returnString = warningColor + "You are not standing on a property!";
		} else if(lang.equals("de")) {
			returnString = warningColor + "Du befindest dich nicht auf einem Grundstück!";
		}
		return returnString;
	}
	
	public String getNotOwnerError() {
		if(lang.equals("en")) {
			returnString = errorColor + "You are not the owner of this property!";
		} else if(lang.equals("de")) {
			returnString = errorColor +"Du bist nicht der Besitzer dieses Grundstuckes!";
		}
		return returnString;
	}

	/**
	 * Reads lp.getOwner().getName() directly, so it needs a property with an owner; a null owner
	 * throws NullPointerException.
	 */
	public String getAlreadyOwned(LandProperty lp) {
		if(lang.equals("en")) {
			returnString = warningColor +"This property is already owned by " + lp.getOwner().getName() + ".";
		} else if(lang.equals("de")) {
			returnString = warningColor +"Dieses Grundstück gehört schon " + lp.getOwner().getName() + ".";
		}
		return returnString;
	}
	
	/**
	 * The required amount is appended unformatted; for example, 250 gives "You don't have enough
	 * money! 250 needed!".
	 */
	public String getNotEnoughMoney(int toPay) {
		if(lang.equals("en")) {
			returnString = warningColor + "You don't have enough money! " + toPay + " needed!";
		} else if(lang.equals("de")) {
			returnString = warningColor + "Du hast nicht genug Geld! " + toPay + " benötigt!";
		}
		return returnString;
	}
	
	/**
	 * The message tells the player that part of the payment may be held as emerald blocks.
	 */
	public String getNotEnoughEmeralds(int toPay) {
		if(lang.equals("en")) {
			returnString = warningColor + "You don't own enough emeralds! " + toPay + " needed! (Partially in emerald blocks possible)";
		} else if(lang.equals("de")) {
			returnString = warningColor + "Du hast nicht genug Smaragde! " + toPay + " benötigt! (Teilweise in Smaragdblocks möglich)";
		}
		return returnString;
	}
	
	public String getSplitEmBlock() {
		if(lang.equals("en")) {
			returnString = warningColor + "You need to split up one of your emerald blocks!";
		} else if(lang.equals("de")) {
			returnString = warningColor + "Trenne einen deiner Smaragdblocks auf!";
		}
		return returnString;
	}
	
	/**
	 * The suggested command is set off in helpCommand color, and warningColor is restored for the
	 * rest of the sentence.
	 */
	public String getNotMoreForEventPrice() {
		if(lang.equals("en")) {
			returnString = warningColor + "You can't buy another property for the event price. You may purchase the property for the normal price with " + helpCommand + "/travLands buyDefault" + warningColor + ".";
		} else if(lang.equals("de")) {
			returnString = warningColor + "Du kannst nicht noch ein Grundstück für den Eventpreis kaufen. Du kannst ein Grundstück für den normalen Preis mit " + helpCommand + "/travLands kaufeStandard" + warningColor + " kaufen.";
		}
		return returnString;
	}
	
	public String getNoMoreInEvent() {
		if(lang.equals("en")) {
			returnString = warningColor + "You are not allowed to buy another property during this event.";
		} else if(lang.equals("de")) {
			returnString = warningColor + "Du darfst nicht noch ein Grundstück während dieses Events kaufen.";
		}
		return returnString;
	}
	
	public String getUseNormalBuy() {
		if(lang.equals("en")) {
			returnString = warningColor + "Please use " + helpCommand + "/travLands buy" + warningColor + "! An event is running and you still get a discount!";
		} else if(lang.equals("de")) {
			returnString = warningColor + "Bitte nutze " + helpCommand + "/travLands kaufe" + warningColor + "! Ein Event läuft und du bekommst noch Rabatt!";
		}
		return returnString;
	}
	
	/**
	 * The default price appears in parentheses before the current price; for example, 100 and 80
	 * give "... for a property (100) is 80".
	 */
	public String getCurrentPriceInfo(int defPrice, int currentPrice) {
		if(lang.equals("en")) {
			returnString = infoColor + "The current price for a property (" + defPrice + ") is " + currentPrice;
		} else if(lang.equals("de")) {
			returnString = infoColor + "Der aktuelle Preis eines Grundstücks (" + defPrice + ") ist " + currentPrice;
		}
		return returnString;
	}
	
	public String getCurrentPriceDefaultInfo(int defPrice, int currentPrice) {
		if(lang.equals("en")) {
			returnString = infoColor + "The current price for a default-priced property (" + defPrice + ") is " + currentPrice;
		} else if(lang.equals("de")) {
			returnString = infoColor + "Der aktuelle Preis eines Standardpreis-Grundstücks (" + defPrice + ") ist " + currentPrice;
		}
		return returnString;
	}
	
	public String getDefaultPriceInfo(int defaultPrice) {
		if(lang.equals("en")) {
			returnString = infoColor + "The default price for a property is " + defaultPrice;
		} else if(lang.equals("de")) {
			returnString = infoColor + "Der Standardpreis für ein Grundstück ist " + defaultPrice;
		}
		return returnString;
	}
	
	public String getBuildHeightInfo(int buildHeight) {
		if(lang.equals("en")) {
			returnString = infoColor + "The default build height is up to y = " + buildHeight;
		} else if(lang.equals("de")) {
			returnString = infoColor + "Die Standardbauhöhe ist bis zu y = " + buildHeight;
		}
		return returnString;
	}

	public String getWrongAmount() {
		if(lang.equals("en")) {
			returnString = errorColor + "The amount must be greater than 0";
		} else if(lang.equals("de")) {
			returnString = errorColor + "Die Anzahl muss grösser sein als 0";
		}
		return returnString;
	}
	
	/**
	 * Converts ticks to minutes by dividing by 60 and then by 20, the server's ticks per second.
	 * The double literals make the result print as a decimal: 2400 ticks gives "2.0min" and 1800
	 * gives "1.5min".
	 */
	public String getWrongReminderTime(int minimumEventReminderTicks) {
		if(lang.equals("en")) {
			returnString = errorColor + "The event reminder time must be equal or greater than " + (minimumEventReminderTicks/60.0/20.0) + "min";
		} else if(lang.equals("de")) {
			returnString = errorColor + "Die Eventerinnerzeit muss grössergleich " + (minimumEventReminderTicks/60.0/20.0) + "min sein";
		}
		return returnString;
	}
	
	public String getWrongReduction() {
		if(lang.equals("en")) {
			returnString = errorColor + "The reduction must be greater than 0 and lower or equal than 100.";
		} else if(lang.equals("de")) {
			returnString = errorColor + "Der Rabatt muss grösser als 0 und kleinergleich 100 sein.";
		}
		return returnString;
	}
	
	public String getNoEventRunning() {
		if(lang.equals("en")) {
			returnString = warningColor + "There is no event running.";
		} else if(lang.equals("de")) {
			returnString = warningColor + "Es gibt momentan kein Event.";
		}
		return returnString;
	}
	
	/**
	 * First half of the event start announcement; the second half, with the number of discounted
	 * properties, comes from getEventAnnouncement2.
	 */
	public String getEventAnnouncement1(int eventReduction) {
		if(lang.equals("en")) {
			returnString = eventColor + "Event has started! Every property is " + eventReduction + "% off";
		} else if(lang.equals("de")) {
			returnString = eventColor + "Ein Event hat begonnen! Jedes Grundstück bekommt einen Rabatt von " + eventReduction + "%";
		}
		return returnString;
	}
	
	public String getEventAnnouncement2(int eventLength) {
		if(lang.equals("en")) {
			returnString = eventColor + "This event lasts for " + eventLength + " properties!";
		} else if(lang.equals("de")) {
			returnString = eventColor + "Das Event dauert für " + eventLength + " Grundstücke!";
		}
		return returnString;
	}
	
	/**
	 * The empty string literal turns the expression into String concatenation, because adding an
	 * int directly to a ChatColor would not compile.
	 */
	public String getEventOneBought(int eventLength, int eventReduction) {
		if(lang.equals("en")) {
			returnString = eventColor + "" + eventLength + " properties left with a reduction of  " + eventReduction + "%.";
		} else if(lang.equals("de")) {
			returnString = eventColor + "" + eventLength + " Grundstücke über mit einem Rabatt von  " + eventReduction + "%.";
		}
		return returnString;
	}
	
	public String getEventStopped() {
		if(lang.equals("en")) {
			returnString = eventColor + "The event with special offers has ended.";
		} else if(lang.equals("de")) {
			returnString = eventColor + "Das Event mit Angeboten ist vorbei.";
		}
		return returnString;
	}
	
	/**
	 * Reports the remaining property count and the reduction together, so one broadcast carries
	 * both values.
	 */
	public String getEventReminder(int eventLength, int eventReduction) {
		if(lang.equals("en")) {
			returnString = eventColor + "An event for properties is still running. There are " + eventLength + " properties left with " + eventReduction + "% off.";
		} else if(lang.equals("de")) {
			returnString = eventColor + "Ein Event für Grundstücke läuft immer noch. Es sind noch " + eventLength + " Grundstücke über mit einem Rabatt von " + eventReduction + "%.";
		}
		return returnString;
	}
	
	/**
	 * The character 'm' selects the dollar wording, and any other character selects emeralds.
	 * These messages carry no color prefix.
	 */
	public String getBoughtProperty(int price, char how) {
		if(lang.equals("en")) {
			if(how == 'm') {
				returnString = "Property bought successfully. Payed $" + price + ".";
			} else {
				returnString = "Property bought successfully. Payed " + price + " emeralds.";
			}
		} else if(lang.equals("de")) {
			if(how == 'm') {
				returnString = "Grundstück erfolgreich gekauft. $" + price + " bezahlt.";
			} else {
				returnString = "Grundstück erfolgreich gekauft. " + price + " Smaragde bezahlt.";
			}
		}
		return returnString;
	}
	
	public String[] getPropertyInfo(LandProperty lp) {
		String[] msg = null;
		if(lang.equals("en")) {
			String temp = "";
			
			// Whether the property has an owner decides both the array length and which details
			// are shown.
			if(lp.getOwner() != null) {
				msg = new String[4];
				
				msg[1] = infoColor + "Owner: " + lp.getOwner().getName();
				// The separator is added only while the iterator has another element, so names are
				// joined with ", " and have no trailing comma. An empty builder list leaves
				// "Builder: " with nothing after it.
				for(ListIterator<OfflinePlayer> iter = lp.getBuilder().listIterator(); iter.hasNext();) {
					temp += iter.next().getName();
					if(iter.hasNext()) {
						temp += ", ";
					}
				}
				msg[2] = infoColor + "Builder: " + temp;
				// temp is reset so interactor names do not follow the builder names.
				temp = "";
				for(ListIterator<OfflinePlayer> iter = lp.getInteractor().listIterator(); iter.hasNext();) {
					temp += iter.next().getName();
					if(iter.hasNext()) {
						temp += ", ";
					}
				}
				msg[3] = infoColor + "Interactor: " + temp;
			} else {
				msg = new String[3];
				msg[1] = infoColor + "This property has no owner.";
				msg[2] = infoColor + "Price: " + lp.getPrice();
			}
			// Corner A supplies the first x and z, and corner B supplies the second x and z and
			// the single y.
			int x1 = lp.getA().getBlockX();
			int x2 = lp.getB().getBlockX();
			int y =  lp.getB().getBlockY();
			int z1 = lp.getA().getBlockZ();
			int z2 = lp.getB().getBlockZ();
			
			// Edge lengths count blocks inclusively. Corners A at x 10, z 5 and B at x 19, z 14
			// give "(10*10)". The y shown is corner B's.
			msg[0] = infoColor + "x1: " + x1 + ", x2: " + x2 + ", z1: " + z1 + ", z2: " + z2 + ", (" + (x2-x1+1) + "*" + (z2-z1+1) + "), y: " + y;
		} else if(lang.equals("de")) {
			// German counterpart of the English branch, with the same line layout and coordinate
			// format.
			String temp = "";
			if(lp.getOwner() != null) {
				msg = new String[4];
				
				msg[1] = infoColor + "Besitzer: " + lp.getOwner().getName();
				for(ListIterator<OfflinePlayer> iter = lp.getBuilder().listIterator(); iter.hasNext();) {
					temp += iter.next().getName();
					if(iter.hasNext()) {
						temp += ", ";
					}
				}
				msg[2] = infoColor + "Builder: " + temp;
				temp = "";
				for(ListIterator<OfflinePlayer> iter = lp.getInteractor().listIterator(); iter.hasNext();) {
					temp += iter.next().getName();
					if(iter.hasNext()) {
						temp += ", ";
					}
				}
				msg[3] = infoColor + "Interactor: " + temp;
			} else {
				msg = new String[3];
				msg[1] = infoColor + "Dieses Grundstück hat keinen Besitzer.";
				msg[2] = infoColor + "Preis: " + lp.getPrice();
			}
			int x1 = lp.getA().getBlockX();
			int x2 = lp.getB().getBlockX();
			int y =  lp.getB().getBlockY();
			int z1 = lp.getA().getBlockZ();
			int z2 = lp.getB().getBlockZ();
			
			msg[0] = infoColor + "x1: " + x1 + ", x2: " + x2 + ", z1: " + z1 + ", z2: " + z2 + ", (" + (x2-x1+1) + "*" + (z2-z1+1) + "), y: " + y;
		}
		return msg;
	}
	
	/**
	 * Error-colored refusal text used when a player harms animals.
	 */
	public String getAntiAnimalGriefing() {
		if(lang.equals("en")) {
			returnString = errorColor +  "Don't kill other people's animals!";
		} else if(lang.equals("de")) {
			returnString = errorColor +  "Töte nicht die Tiere von anderen Leuten!";
		}
		return returnString;
	}
	
	/**
	 * Warning rather than error color.
	 */
	public String getMaxBuildHeightReached() {
		if(lang.equals("en")) {
			returnString = warningColor +  "Maximum build height reached!";
		} else if(lang.equals("de")) {
			returnString = warningColor +  "Maximale Bauhöhe erreicht!";
		}
		return returnString;
	}
	
	public String getNotAllowedToBuild() {
		if(lang.equals("en")) {
			returnString = errorColor +  "You are not allowed to build here!";
		} else if(lang.equals("de")) {
			returnString = errorColor +  "Du darfst hier nicht bauen!";
		}
		return returnString;
	}
	
	public String getGeneralNotAllowed() {
		if(lang.equals("en")) {
			returnString = errorColor +  "You are not allowed to do this!";
		} else if(lang.equals("de")) {
			returnString = errorColor +  "Du darfst dies nicht tun!";
		}
		return returnString;
	}

	public String getEventReductionInfo(int eventReduction) {
		if(lang.equals("en")) {
			returnString = infoColor + "Every property is " + eventReduction + "% off.";
		} else if(lang.equals("de")) {
			returnString = infoColor + "Jedes Grundstück hat einen Rabatt von " + eventReduction + "%.";
		}
		return returnString;
	}
	
	public String getMinimumBuildHeightError(int minimumBuildHeight) {
		if(lang.equals("en")) {
			returnString = errorColor + "[y] must be greater or equal than " + minimumBuildHeight + ".";
		} else if(lang.equals("de")) {
			returnString = errorColor + "[y] muss grössergleich " + minimumBuildHeight + " sein.";
		}
		return returnString;
	}

	/**
	 * Returns the internal list itself, so a caller's changes alter the help index and the
	 * language listing without passing through the supportedLangs filter.
	 */
	public LinkedList<String> getCmdSuppLangs() {
		return cmdSuppLangs;
	}

	/**
	 * Clears the current list, then copies only the entries langIsSupported accepts, keeping their
	 * order and any duplicates. Because the clear runs first, passing the list that
	 * getCmdSuppLangs returns empties it before the loop reads it, leaving nothing. A null entry
	 * throws NullPointerException inside langIsSupported.
	 */
	public void setCmdSuppLangs(LinkedList<String> cmdSuppLangs) {
		this.cmdSuppLangs.clear();
		for(String s : cmdSuppLangs) {
			if(langIsSupported(s))
				this.cmdSuppLangs.add(s);
		}
	}
	
	/**
	 * Puts the active language first, then the extra ones in stored order. Duplicates are not
	 * removed, so lang "en" with extras "en" and "de" yields en, en, de.
	 */
	public LinkedList<String> getAllLangsAsList() {
		LinkedList<String> list = new LinkedList<String>();
		// Adding lang first guarantees that the list is never empty, which getSupportedLanguages
		// relies on.
		list.add(lang);
		for(String s : cmdSuppLangs) {
			list.add(s);
		}
		
		return list;
	}
	
	/**
	 * Linear search over supportedLangs using exact, case-sensitive equals.
	 */
	private boolean langIsSupported(String lang) {
		for(String s : supportedLangs) {
			if(lang.equals(s)) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Appends ", " after every entry of getAllLangsAsList and then cuts the last two characters;
	 * for example, "en, de, " becomes "en, de". The list always contains lang, so the string has
	 * at least one code plus the separator, and the cut cannot go below zero. The result is
	 * uncolored and does not depend on the language.
	 */
	public String getSupportedLanguages() {
		returnString = "";
		LinkedList<String> list = getAllLangsAsList();
		
		for(String s : list) {
			returnString += s + ", ";
		}
		
		// Removes only the trailing separator; separators between entries stay.
		returnString = returnString.substring(0, returnString.length() - 2);
		
		return returnString;
	}

	/**
	 * Error for region creation when pos1 or pos2 has not been recorded yet.
	 */
	public String getNoTwoPosSetError() {
		if(lang.equals("en")) {
			returnString = errorColor + "One position is not set!";
		} else if(lang.equals("de")) {
			returnString = errorColor + "Eine Position ist nicht gesetzt!";
		}
		return returnString;
	}

	/**
	 * Error color and an exclamation mark in English; the German text ends with a period.
	 */
	public String getRegionCollideError() {
		if(lang.equals("en")) {
			returnString = errorColor + "Your region would collide with another one!";
		} else if(lang.equals("de")) {
			returnString = errorColor + "Deine Region würde mit einer anderen kollidieren.";
		}
		return returnString;
	}

	public String getNotInRegion() {
		if(lang.equals("en")) {
			returnString = warningColor + "You are not standing in a region";
		} else if(lang.equals("de")) {
			returnString = warningColor + "Du stehst in keiner Region";
		}
		return returnString;
	}

	/**
	 * Uncolored header; for example, page 2 of 3 gives "----- Regionlist: 'Name (ID)' Page 2/3
	 * -----".
	 */
	public String getRegionListHead(int page, int pages) {
		if(lang.equals("en")) {
			returnString = "----- Regionlist: 'Name (ID)' Page " + page + "/" + pages + " -----";
		} else if(lang.equals("de")) {
			returnString = "----- Regionsliste: 'Name (ID)' Seite " + page + "/" + pages + " -----";
		}
		return returnString;
	}

	public String getRegionDoesNotExist() {
		if(lang.equals("en")) {
			returnString = warningColor + "Region does not exist!";
		} else if(lang.equals("de")) {
			returnString = warningColor + "Region existiert nicht!";
		}
		return returnString;
	}

	public String getRegionCreated() {
		if(lang.equals("en")) {
			returnString = infoColor + "Region created.";
		} else if(lang.equals("de")) {
			returnString = infoColor + "Region erstellt.";
		}
		return returnString;
	}

	public String getRegionDeleted() {
		if(lang.equals("en")) {
			returnString = infoColor + "Region deleted.";
		} else if(lang.equals("de")) {
			returnString = infoColor + "Region entfernt.";
		}
		return returnString;
	}

	/**
	 * Reports only the block x and z of the location; its y is left out.
	 */
	public String getNextFreeLocationInfo(Location nextFreePropertyLocation) {
		if(lang.equals("en")) {
			returnString = "Next free location: x: " + nextFreePropertyLocation.getBlockX() + ", z: " + nextFreePropertyLocation.getBlockZ();
		} else if(lang.equals("de")) {
			returnString = "Nächste freie Position: x: " + nextFreePropertyLocation.getBlockX() + ", z: " + nextFreePropertyLocation.getBlockZ();
		}
		return returnString;
	}

	/**
	 * Uncolored counterpart to getNextFreeLocationInfo for the case where nothing is free.
	 */
	public String getNoFreeProperty() {
		if(lang.equals("en")) {
			returnString = "There is no free property in this region.";
		} else if(lang.equals("de")) {
			returnString = "Es gibt kein freies Grundstück in dieser Region.";
		}
		return returnString;
	}

	/**
	 * c names the axis; for example, 'x' with minimum 5 gives "The x-edge is too small! Minimum:
	 * 5.".
	 */
	public String getTooLowEdgeSize(char c, int minimumPropertyEdgeSize) {
		if(lang.equals("en")) {
			returnString = "The " + c + "-edge is too small! Minimum: " + minimumPropertyEdgeSize + ".";
		} else if(lang.equals("de")) {
			returnString = "Die " + c + "-Kante ist zu klein! Minimum: " + minimumPropertyEdgeSize + ".";
		}
		return returnString;
	}
}
