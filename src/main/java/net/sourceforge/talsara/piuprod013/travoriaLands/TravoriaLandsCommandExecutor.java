/*
 * Handles the plugin's two chat commands: travLands, which buys, creates, adjusts and queries land
 * properties and runs price-reduction events, and travLRegion, which defines, lists and deletes
 * regions that group properties. onCommand dispatches on the first argument, checks sender type
 * and permissions, parses and validates numbers, and then calls the plugin object for lookups,
 * storage, saving and event state. The language manager supplies most reply texts. A purchase pays
 * through the Vault economy when one was found, and otherwise, or when money is short, with
 * emeralds from the inventory; two helpers handle the emeralds and must be called check-first.
 * Creating and renewing a property also rebuild the terrain of its footprint through markArea.
 */
package net.sourceforge.talsara.piuprod013.travoriaLands;

import java.util.HashMap;
import java.util.LinkedList;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

/**
 * This class executes all commands regarding the plugin.
 *
 */
public class TravoriaLandsCommandExecutor implements CommandExecutor {
    /**
     * Plugin instance used for configuration values, property and region storage, event state and
     * saving.
     */
    private TravoriaLands travoriaLands;
    /**
     * Taken from the static accessor once at construction; supplies localized messages and the
     * list of enabled languages.
     */
    private LanguageManager langMan;
    /**
     * First region corner per player, set with travLRegion pos1. Entries stay after a region is
     * created, so a later create can reuse them. Keys are Player objects and are looked up with
     * the sender, which is that same object for player senders.
     */
    private HashMap<Player, Location> pos1 = new HashMap<Player, Location>();
    /**
     * Second region corner, kept the same way as pos1; region create needs an entry in both maps
     * for the sender.
     */
    private HashMap<Player, Location> pos2 = new HashMap<Player, Location>();

    /**
     * Stores the plugin and caches the language manager, so the manager must already be available
     * when this executor is built.
     */
    public TravoriaLandsCommandExecutor(TravoriaLands t) {
        this.travoriaLands = t;
        this.langMan = TravoriaLands.getLangManager();
    }

    /**
     * Returns true on every path, so Bukkit never prints the command's usage text; all feedback,
     * errors included, is sent as messages. A subcommand word is accepted only when its language
     * is enabled, e.g. "erstelle" needs "de" in the language list.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Fetched once per call and used to gate the English and German subcommand words below.
        LinkedList<String> allLangs = langMan.getAllLangsAsList();
        if (cmd.getName().equalsIgnoreCase("travLands")) {

            // With no arguments the plugin info is sent; every later branch can index args[0]
            // because at least one argument exists.
            if (args.length == 0) {
                sendPluginInfo(sender);
                return true;
            } else if (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?") || (args[0].equalsIgnoreCase("hilfe") && allLangs.contains("de"))) {

                // Page and language are optional: help, help <page>, help <page> <lang>. A third
                // argument naming an unknown language, or more arguments, falls through to the
                // checks below, where "help" fails to parse as a number and ends in the final help
                // fallback.
                if (args.length == 1) {
                    sendHelp(sender, 0);
                    return true;
                } else if (args.length == 2 || (args.length == 3 && allLangs.contains(args[2]))) {
                    // A page that is not a number leaves page 0, the first help page, instead of
                    // reporting an error.
                    int page = 0;
                    try {
                        page = Integer.parseInt(args[1]);
                    } catch (NumberFormatException f) {
                    }
                    if (args.length == 2) {
                        sendHelp(sender, page);
                    } else {
                        sendHelp(sender, page, args[2]);
                    }
                    return true;
                }
            }
            // A bare number as first argument is taken as a help page, e.g. "/travLands 2" behaves
            // like "help 2"; any other word goes on to the subcommand chain in the catch block.
            try {
                int maybePage = Integer.parseInt(args[0]);
                sendHelp(sender, maybePage);
                return true;
            } catch (NumberFormatException f) {
                // Console senders may always reload; players need travLands.reload. A player
                // without it falls through, and since no later branch matches "reload", gets help
                // page 0.
                if (args.length == 1 && args[0].equalsIgnoreCase("reload") && ((sender instanceof Player && ((Player) sender).hasPermission("travLands.reload")) || !(sender instanceof Player))) {
                    //Reloads the whole Travoria Lands config
                    travoriaLands.reloadConfig();
                    // Runs after Bukkit's reloadConfig has re-read the file from disk, so the
                    // values read here are the fresh ones.
                    travoriaLands.readConfig();
                    sender.sendMessage("Travoria Lands reload complete!");
                    return true;
                }
                // create <x> <y> <z> [price] builds a property starting at the sender's position:
                // x and z are edge lengths in positive X and Z from the player, y is the height
                // above the player's feet.
                if ((args[0].equalsIgnoreCase("create") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("erstelle") && allLangs.contains("de"))) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(langMan.getOnlyPlayerError());
                        return true;
                    }
                    Player thePlayer = (Player) sender;

                    if (!(thePlayer.hasPermission("travLands.create"))) {
                        sender.sendMessage(langMan.getNoPermissionError());
                        return true;
                    }
                    // Four or five arguments are accepted; any other count gets the wrong-count
                    // error.
                    if (args.length >= 4 && args.length <= 5) {
                        // The sender's location is read once, so every height and corner below
                        // refers to the same position.
                        Location currLoc = thePlayer.getPlayer().getLocation();
                        int x, y, z, price;
                        try {
                            x = Integer.parseInt(args[1]);
                            y = Integer.parseInt(args[2]);
                            // -1 means up to the configured build height, stored relative to the
                            // player: at Y 64 with build height 100, y becomes 36 and the top
                            // corner lands at Y 100.
                            if (y == -1) {
                                y = travoriaLands.getBuildHeight() - currLoc.getBlockY();
                            }
                            // A relative height above 255 is replaced by the distance to 255, e.g.
                            // y 300 at Y 64 becomes 191 and the top lands at 255; smaller values
                            // are kept as given.
                            if (y > 255) {
                                y = 255 - currLoc.getBlockY();
                            }

                            z = Integer.parseInt(args[3]);
                            // Without a fifth argument the configured default price is used.
                            if (args.length == 5) {
                                price = Integer.parseInt(args[4]);
                            } else {
                                price = travoriaLands.getDefaultPrice();
                            }
                            // Out-of-range values are turned into a NumberFormatException so they
                            // share the parse-error reply. y is checked after the -1 and clamp
                            // rewrites, so a rewritten value below -1 is rejected here.
                            if (x < 1 || y < -1 || z < 1 || price < 0) {
                                throw new NumberFormatException();
                            }
                            // The minimum applies to the relative height, so it is counted from
                            // the player's feet, not from Y 0.
                            if (y < travoriaLands.getMinimumBuildHeight()) {
                                sender.sendMessage(langMan.getMinimumBuildHeightError(travoriaLands.getMinimumBuildHeight()));
                                return true;
                            }
                        } catch (NumberFormatException ex) {
                            sender.sendMessage(langMan.getWrongArguments(3));
                            return true;
                        }
                        // Each edge is compared with the configured minimum on its own so the
                        // reply can name the short axis.
                        if (x < travoriaLands.getMinimumPropertyEdgeSize()) {
                            sender.sendMessage(langMan.getTooLowEdgeSize('x', travoriaLands.getMinimumPropertyEdgeSize()));
                            return true;
                        }
                        if (z < travoriaLands.getMinimumPropertyEdgeSize()) {
                            sender.sendMessage(langMan.getTooLowEdgeSize('z', travoriaLands.getMinimumPropertyEdgeSize()));
                            return true;
                        }

                        // The property always reaches down to Y 0; the lower corner uses the
                        // player's exact X and Z, not block-aligned values.
                        Location lOne = new Location(currLoc.getWorld(), currLoc.getX(), 0, currLoc.getZ());
                        // Edges are inclusive, hence the minus one: x 10 at X 100.5 gives an upper
                        // X of 109.5, i.e. blocks 100 through 109. The top is the player's block Y
                        // plus y.
                        Location lTwo = new Location(currLoc.getWorld(), currLoc.getX() + x - 1, currLoc.getBlockY() + y, currLoc.getZ() + z - 1);
                        //Check for collisions
                        if (travoriaLands.propertyCollidesWith(lOne, lTwo)) {
                            sender.sendMessage(langMan.getPropertyCollide());
                            return true;
                        }

                        // The footprint is rebuilt by markArea before the property is handed to
                        // the plugin; this branch has no return of its own and reaches the final
                        // return true of onCommand.
                        LandProperty newArea = new LandProperty(lOne, lTwo, price);
                        markArea(newArea, thePlayer);
                        travoriaLands.addProperty(newArea);
                    } else {
                        sender.sendMessage(langMan.getWrongAmountOfArguementsError(3));
                        return true;
                    }
                } else if ((args[0].equalsIgnoreCase("renew") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("erneuer") && allLangs.contains("de"))) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(langMan.getOnlyPlayerError());
                        return true;
                    }
                    Player thePlayer = (Player) sender;

                    if (!(thePlayer.hasPermission("travLands.create"))) {
                        sender.sendMessage(langMan.getNoPermissionError());
                        return true;
                    }
                    // renew <code> <y> [price]: the code must equal the configured renew code
                    // exactly, case included, before the property under the player gets a new top
                    // and price.
                    if (args.length >= 3 && args.length <= 4) {
                        if (!(args[1].equals(travoriaLands.getRenewCode()))) {
                            sender.sendMessage(langMan.getWrongCodeError());
                            return true;
                        }
                        // Renew acts on the property under the player, so the player must stand
                        // inside the one to change.
                        LandProperty lp = travoriaLands.getLandPropertyAt(thePlayer.getLocation());
                        if (lp == null) {
                            sender.sendMessage(langMan.getNotOnProperty());
                            return true;
                        }

                        // These defaults are the build height and the current price; the height
                        // default is always replaced by the parsed argument, or the method
                        // returns.
                        double newY = travoriaLands.getBuildHeight();
                        int newPrice = lp.getPrice();
                        try {
                            // Parsed as a double, so a fractional height such as 10.5 carries
                            // through into the new top Y.
                            newY = Double.parseDouble(args[2]);
                            double givenY = newY;
                            // -1 targets the configured build height, relative to the player's
                            // block Y as in create.
                            if (newY == -1) {
                                newY = travoriaLands.getBuildHeight() - thePlayer.getLocation().getBlockY();
                            }
                            // -2 keeps the current top: with the top at 120 and the player at Y
                            // 70, newY is 50 and the later setY restores 120.
                            if (newY == -2) {
                                newY = lp.getB().getBlockY() - thePlayer.getLocation().getBlockY();
                            }
                            // As in create, only a relative value above 255 is replaced, by the
                            // distance from the player's block Y to 255.
                            if (newY > 255) {
                                newY = 255 - thePlayer.getLocation().getBlockY();
                            }

                            if (args.length == 4) {
                                newPrice = Integer.parseInt(args[3]);
                            }
                            // The range check uses the raw argument, so -1 and -2 pass even when
                            // their rewritten values are lower.
                            if (givenY < -2 || newPrice < 0) {
                                throw new NumberFormatException();
                            }
                            // The minimum height check is skipped for -1 and -2, so those two
                            // forms are never stopped by it.
                            if (newY < travoriaLands.getMinimumBuildHeight() && givenY != -1 && givenY != -2) {
                                sender.sendMessage(langMan.getMinimumBuildHeightError(travoriaLands.getMinimumBuildHeight()));
                                return true;
                            }
                        } catch (NumberFormatException ex) {
                            sender.sendMessage(langMan.getWrongArguments(3));
                            return true;
                        }

                        // The stored top is rebuilt from the player's block Y, so newY is a height
                        // relative to where the renewing player stands.
                        lp.getB().setY(thePlayer.getLocation().getBlockY() + newY);
                        lp.setPrice(newPrice);
                        // Re-marks the footprint from the player's current Y, which rebuilds the
                        // ground and torch ring at that level.
                        markArea(lp, thePlayer);
                    } else {
                        sender.sendMessage(langMan.getWrongAmountOfArguementsError(2));
                        return true;
                    }
                } else if ((args[0].equalsIgnoreCase("info") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("info") && allLangs.contains("de"))) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(langMan.getOnlyPlayerError());
                        return true;
                    }
                    Player thePlayer = (Player) sender;

                    if (!(thePlayer.hasPermission("travLands.user"))) {
                        sender.sendMessage(langMan.getNoPermissionError());
                        return true;
                    }
                    LandProperty lp = travoriaLands.getLandPropertyAt(thePlayer.getLocation());
                    if (lp == null) {
                        sender.sendMessage(langMan.getNotOnProperty());
                        return true;
                    }

                    sender.sendMessage(langMan.getPropertyInfo(lp));
                    return true;
                } else if ((args[0].equalsIgnoreCase("addInteractor") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("addInteractor") && allLangs.contains("de"))) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(langMan.getOnlyPlayerError());
                        return true;
                    }
                    Player thePlayer = (Player) sender;

                    if (!(thePlayer.hasPermission("travLands.user"))) {
                        sender.sendMessage(langMan.getNoPermissionError());
                        return true;
                    }
                    LandProperty lp = travoriaLands.getLandPropertyAt(thePlayer.getLocation());
                    if (lp == null) {
                        sender.sendMessage(langMan.getNotOnProperty());
                        return true;
                    }
                    if (lp.getOwner() == null || !(lp.getOwner().equals(thePlayer))) {
                        sender.sendMessage(langMan.getNotOwnerError());
                        return true;
                    }
                    if (args.length != 2) {
                        sender.sendMessage(langMan.getWrongAmountOfArguementsError(1));
                        return true;
                    }

                    // The name is resolved with Bukkit's getOfflinePlayer, so the named player
                    // does not have to be online.
                    lp.getInteractor().add(Bukkit.getServer().getOfflinePlayer(args[1]));
                    // The confirmation is fixed English text whatever languages are enabled.
                    sender.sendMessage("'" + args[1] + "' was added to the list of interactors.");
                    return true;

                } else if ((args[0].equalsIgnoreCase("addBuilder") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("addBuilder") && allLangs.contains("de"))) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(langMan.getOnlyPlayerError());
                        return true;
                    }
                    Player thePlayer = (Player) sender;

                    if (!(thePlayer.hasPermission("travLands.user"))) {
                        sender.sendMessage(langMan.getNoPermissionError());
                        return true;
                    }
                    LandProperty lp = travoriaLands.getLandPropertyAt(thePlayer.getLocation());
                    if (lp == null) {
                        sender.sendMessage(langMan.getNotOnProperty());
                        return true;
                    }
                    if (lp.getOwner() == null || !(lp.getOwner().equals(thePlayer))) {
                        sender.sendMessage(langMan.getNotOwnerError());
                        return true;
                    }
                    if (args.length != 2) {
                        sender.sendMessage(langMan.getWrongAmountOfArguementsError(1));
                        return true;
                    }

                    // Same owner-only flow as addInteractor, but the name goes into the builder
                    // list.
                    lp.getBuilder().add(Bukkit.getServer().getOfflinePlayer(args[1]));
                    sender.sendMessage("'" + args[1] + "' was added to the list of builders.");
                    return true;

                } else if ((args[0].equalsIgnoreCase("removeInteractor") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("entferneInteractor") && allLangs.contains("de"))) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(langMan.getOnlyPlayerError());
                        return true;
                    }
                    Player thePlayer = (Player) sender;

                    if (!(thePlayer.hasPermission("travLands.user"))) {
                        sender.sendMessage(langMan.getNoPermissionError());
                        return true;
                    }
                    LandProperty lp = travoriaLands.getLandPropertyAt(thePlayer.getLocation());
                    if (lp == null) {
                        sender.sendMessage(langMan.getNotOnProperty());
                        return true;
                    }
                    if (lp.getOwner() == null || !(lp.getOwner().equals(thePlayer))) {
                        sender.sendMessage(langMan.getNotOwnerError());
                        return true;
                    }
                    if (args.length != 2) {
                        sender.sendMessage(langMan.getWrongAmountOfArguementsError(1));
                        return true;
                    }

                    // Removal matches the looked-up OfflinePlayer against the list; the
                    // confirmation is sent whether or not the name was in it.
                    lp.getInteractor().remove(Bukkit.getServer().getOfflinePlayer(args[1]));
                    sender.sendMessage("'" + args[1] + "' was remove from the list of interactors.");
                    return true;

                } else if ((args[0].equalsIgnoreCase("removeBuilder") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("entferneBuilder") && allLangs.contains("de"))) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(langMan.getOnlyPlayerError());
                        return true;
                    }
                    Player thePlayer = (Player) sender;

                    if (!(thePlayer.hasPermission("travLands.user"))) {
                        sender.sendMessage(langMan.getNoPermissionError());
                        return true;
                    }
                    LandProperty lp = travoriaLands.getLandPropertyAt(thePlayer.getLocation());
                    if (lp == null) {
                        sender.sendMessage(langMan.getNotOnProperty());
                        return true;
                    }
                    if (lp.getOwner() == null || !(lp.getOwner().equals(thePlayer))) {
                        sender.sendMessage(langMan.getNotOwnerError());
                        return true;
                    }
                    if (args.length != 2) {
                        sender.sendMessage(langMan.getWrongAmountOfArguementsError(1));
                        return true;
                    }

                    // Same flow as removeInteractor, applied to the builder list.
                    lp.getBuilder().remove(Bukkit.getServer().getOfflinePlayer(args[1]));
                    sender.sendMessage("'" + args[1] + "' was remove from the list of builders.");
                    return true;

                } else if ((args[0].equalsIgnoreCase("disown") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("enteigne") && allLangs.contains("de"))) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(langMan.getOnlyPlayerError());
                        return true;
                    }
                    Player thePlayer = (Player) sender;

                    if (!(thePlayer.hasPermission("travLands.create"))) {
                        sender.sendMessage(langMan.getNoPermissionError());
                        return true;
                    }
                    // The code argument is required before the location lookup, so a missing code
                    // is reported even when the player stands on no property.
                    if (args.length != 2) {
                        sender.sendMessage(langMan.getWrongAmountOfArguementsError(3));
                        return true;
                    }
                    LandProperty lp = travoriaLands.getLandPropertyAt(thePlayer.getLocation());
                    if (lp == null) {
                        sender.sendMessage(langMan.getNotOnProperty());
                        return true;
                    }
                    // A matching code resets the property to unowned, empties both access lists
                    // and persists the change; a wrong code changes nothing.
                    if (args[1].equals(travoriaLands.getDisownCode())) {
                        lp.setOwner(null);
                        lp.getBuilder().clear();
                        lp.getInteractor().clear();
                        sender.sendMessage("Property disowned.");
                        travoriaLands.saveDataSaves();
                        return true;
                    } else {
                        sender.sendMessage(langMan.getWrongCodeError());
                        return true;
                    }
                } else if ((args[0].equalsIgnoreCase("delete") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("entferne") && allLangs.contains("de"))) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(langMan.getOnlyPlayerError());
                        return true;
                    }
                    Player thePlayer = (Player) sender;

                    if (!(thePlayer.hasPermission("travLands.create"))) {
                        sender.sendMessage(langMan.getNoPermissionError());
                        return true;
                    }
                    if (args.length != 2) {
                        sender.sendMessage(langMan.getWrongAmountOfArguementsError(3));
                        return true;
                    }
                    LandProperty lp = travoriaLands.getLandPropertyAt(thePlayer.getLocation());
                    if (lp == null) {
                        sender.sendMessage(langMan.getNotOnProperty());
                        return true;
                    }
                    // A matching code has the plugin delete the property under the player and then
                    // saves storage; a wrong code changes nothing.
                    if (args[1].equals(travoriaLands.getDeleteCode())) {
                        travoriaLands.deleteProperty(lp);
                        sender.sendMessage("Property deleted.");
                        travoriaLands.saveDataSaves();
                        return true;
                    } else {
                        sender.sendMessage(langMan.getWrongCodeError());
                        return true;
                    }

                } else if ((args[0].equalsIgnoreCase("buy") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("kaufe") && allLangs.contains("de"))) {

                    if (!(sender instanceof Player)) {
                        sender.sendMessage(langMan.getOnlyPlayerError());
                        return true;
                    }
                    Player thePlayer = (Player) sender;

                    if (!(thePlayer.hasPermission("travLands.user"))) {
                        sender.sendMessage(langMan.getNoPermissionError());
                        return true;
                    }

                    // Buying needs a property under the player that reports itself buyable;
                    // otherwise the reply tells whether it exists but is not buyable or there is
                    // none.
                    LandProperty lp = travoriaLands.getLandPropertyAt(thePlayer.getLocation());
                    if (lp != null && lp.isBuyable()) {

                        // While an event runs, a player who no longer gets the event price cannot
                        // use buy at all; which message they get depends on whether default
                        // purchases are allowed during events.
                        if (travoriaLands.isEventRunning() && !travoriaLands.playerGetsEventPrice(thePlayer)) {
                            if (travoriaLands.isDefaultPurchaseDuringEvent()) {
                                thePlayer.sendMessage(langMan.getNotMoreForEventPrice());
                            } else {
                                thePlayer.sendMessage(langMan.getNoMoreInEvent());
                            }
                            return true;
                        }

                        boolean hasPayed = false;
                        // The plugin's current price for this property, which may differ from the
                        // stored price, is the amount in emeralds; the money amount is that times
                        // the emerald-to-money ratio, e.g. 20 emeralds at ratio 5 cost 100.
                        int toPay = travoriaLands.getCurrentPrice(lp.getPrice());


                        // With a Vault economy present, money is tried first; not having enough
                        // only sends a notice and falls through to emerald payment below.
                        if (TravoriaLands.hasFoundEconomy()) {
                            Economy eco = TravoriaLands.getEconomy();
                            if (eco.has(thePlayer.getName(), toPay * travoriaLands.getEmeraldToMoneyRatio())) {
                                // A failed withdrawal ends the command without a message and
                                // without trying emeralds.
                                if (eco.withdrawPlayer(thePlayer.getName(), toPay * travoriaLands.getEmeraldToMoneyRatio()).type == EconomyResponse.ResponseType.FAILURE) {
                                    return true;
                                } else {
                                    sender.sendMessage(langMan.getBoughtProperty((toPay * travoriaLands.getEmeraldToMoneyRatio()), 'm'));
                                    hasPayed = true;
                                }
                            } else {
                                sender.sendMessage(langMan.getNotEnoughMoney(toPay * travoriaLands.getEmeraldToMoneyRatio()));
                            }
                        }
                        // Reached when no economy was found or its balance was too low.
                        if (!hasPayed) {
                            //Check for enough emeralds
                            PlayerInventory inv = thePlayer.getInventory();

                            // The check must run first: letThePlayerPayEmeralds stops when
                            // emeralds run out and gives back nothing it already took.
                            if (!checkIfPlayerCanPayEmeralds(toPay, thePlayer, inv)) {
                                return true;
                            }
                            letThePlayerPayEmeralds(toPay, inv);
                            //Sending successfully
                            sender.sendMessage(langMan.getBoughtProperty(travoriaLands.getCurrentPrice(lp.getPrice()), 'e'));
                        }
                        // Ownership is set only after payment succeeded by one of the two routes.
                        lp.setOwner(thePlayer);

                        // A purchase during an event counts against the event and records the
                        // player; that recorded list is what buyDefault checks.
                        if (travoriaLands.isEventRunning()) {
                            travoriaLands.onePropertyBoughtInEvent();
                            travoriaLands.getPlayersPurchasedDuringEvent().add(thePlayer);
                        }

                        // Storage is saved after every successful purchase.
                        travoriaLands.saveDataSaves();
                        return true;

                    } else {
                        // A property that exists but is not buyable is reported as already owned.
                        if (lp != null) {
                            thePlayer.sendMessage(langMan.getAlreadyOwned(lp));

                        } else {
                            thePlayer.sendMessage(langMan.getNotOnProperty());
                        }
                        return true;
                    }
                } else if ((args[0].equalsIgnoreCase("buyDefault") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("kaufeStandard") && allLangs.contains("de"))) {

                    if (!(sender instanceof Player)) {
                        sender.sendMessage(langMan.getOnlyPlayerError());
                        return true;
                    }
                    Player thePlayer = (Player) sender;

                    if (!(thePlayer.hasPermission("travLands.user"))) {
                        sender.sendMessage(langMan.getNoPermissionError());
                        return true;
                    }

                    LandProperty lp = travoriaLands.getLandPropertyAt(thePlayer.getLocation());
                    if (lp != null && lp.isBuyable()) {

                        // During an event buyDefault is only for players already recorded as event
                        // buyers, and only if default purchases are allowed then; a first-time
                        // buyer is sent to the normal buy. Outside events it is open to everyone.
                        if (travoriaLands.isEventRunning() && !travoriaLands.isDefaultPurchaseDuringEvent() && travoriaLands.getPlayersPurchasedDuringEvent().contains(thePlayer)) {
                            thePlayer.sendMessage(langMan.getNoMoreInEvent());
                            return true;
                        }
                        if (travoriaLands.isEventRunning() && !(travoriaLands.getPlayersPurchasedDuringEvent().contains(thePlayer))) {
                            thePlayer.sendMessage(langMan.getUseNormalBuy());
                            return true;
                        }

                        boolean hasPayed = false;
                        // Uses the stored property price, not the plugin's current price.
                        int toPay = lp.getPrice();


                        if (TravoriaLands.hasFoundEconomy()) {
                            Economy eco = TravoriaLands.getEconomy();
                            if (eco.has(thePlayer.getName(), toPay * travoriaLands.getEmeraldToMoneyRatio())) {
                                // The withdrawal's response is not examined; reaching this line
                                // counts as paid.
                                eco.withdrawPlayer(thePlayer.getName(), toPay * travoriaLands.getEmeraldToMoneyRatio());
                                sender.sendMessage(langMan.getBoughtProperty((toPay * travoriaLands.getEmeraldToMoneyRatio()), 'm'));
                                hasPayed = true;
                            } else {
                                sender.sendMessage(langMan.getNotEnoughMoney(toPay * travoriaLands.getEmeraldToMoneyRatio()));
                            }
                        }
                        if (!hasPayed) {
                            //Check for enough emeralds
                            PlayerInventory inv = thePlayer.getInventory();

                            if (!checkIfPlayerCanPayEmeralds(toPay, thePlayer, inv)) {
                                return true;
                            }
                            letThePlayerPayEmeralds(toPay, inv);
                            //Sending successfully
                            sender.sendMessage(langMan.getBoughtProperty(toPay, 'e'));
                        }
                        // No event bookkeeping is done for default purchases, only ownership and
                        // saving.
                        lp.setOwner(thePlayer);
                        travoriaLands.saveDataSaves();
                        return true;

                    } else {
                        if (lp != null) {
                            thePlayer.sendMessage(langMan.getAlreadyOwned(lp));

                        } else {
                            thePlayer.sendMessage(langMan.getNotOnProperty());
                        }
                        return true;
                    }

                } else if ((args[0].equalsIgnoreCase("price") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("preis") && allLangs.contains("de"))) {
                    // price [amount] needs no permission: without an amount it reports the default
                    // price and its current price, with one it reports that amount and its current
                    // price.
                    int defPrice = travoriaLands.getDefaultPrice();
                    if (args.length == 2) {
                        try {
                            // A non-numeric amount gets the argument error; negative numbers are
                            // passed on as given.
                            defPrice = Integer.parseInt(args[1]);
                            sender.sendMessage(langMan.getCurrentPriceInfo(defPrice, travoriaLands.getCurrentPrice(defPrice)));
                        } catch (NumberFormatException ex) {
                            sender.sendMessage(langMan.getWrongArguments(2));
                            return true;
                        }
                    } else {
                        sender.sendMessage(langMan.getCurrentPriceDefaultInfo(defPrice, travoriaLands.getCurrentPrice(defPrice)));
                    }
                    return true;
                } else if ((args[0].equalsIgnoreCase("defPrice") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("standPreis") && allLangs.contains("de"))) {
                    // This and the next few read-only queries need no permission and also work
                    // from the console.
                    sender.sendMessage(langMan.getDefaultPriceInfo(travoriaLands.getDefaultPrice()));
                    return true;
                } else if ((args[0].equalsIgnoreCase("buildHeight") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("bauHoehe") && allLangs.contains("de"))) {
                    sender.sendMessage(langMan.getBuildHeightInfo(travoriaLands.getBuildHeight()));
                    return true;
                } else if ((args[0].equalsIgnoreCase("nextFree") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("naechstesFreies") && allLangs.contains("de"))) {
                    //nextFree
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(langMan.getOnlyPlayerError());
                        return true;
                    }
                    Player p = (Player) sender;
                    // Times the search and logs the duration in milliseconds to the server log.
                    long t = System.currentTimeMillis();
                    if (travoriaLands.isInRegion(p.getLocation())) {
                        // The region is looked up again for each call; the search starts from the
                        // player's location and uses the minimum edge size.
                        if (travoriaLands.getRegionAt(p.getLocation()).hasFreeProperty()) {
                            sender.sendMessage(langMan.getNextFreeLocationInfo(travoriaLands.getRegionAt(p.getLocation()).getNextFreePropertyLocation(p.getLocation(), travoriaLands.getMinimumPropertyEdgeSize())));
                        } else {
                            sender.sendMessage(langMan.getNoFreeProperty());
                        }
                    } else {
                        sender.sendMessage(langMan.getNotInRegion());
                    }
                    t = System.currentTimeMillis() - t;
                    Bukkit.getLogger().info("Time to find property (in ms): " + t);
                    return true;
                } else if ((args[0].equalsIgnoreCase("languages") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("sprachen") && allLangs.contains("de"))) {
                    sender.sendMessage(langMan.getSupportedLanguages());
                    return true;
                } else if ((args[0].equalsIgnoreCase("eventReduction") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("eventRabatt") && allLangs.contains("de"))) {
                    // The reduction is only reported while an event runs.
                    if (travoriaLands.isEventRunning()) {
                        sender.sendMessage(langMan.getEventReductionInfo(travoriaLands.getEventReduction()));
                    } else {
                        sender.sendMessage(langMan.getNoEventRunning());
                    }
                    return true;

                } else if (args[0].equalsIgnoreCase("startEvent")) {
                    //Starts the event
                    if (args.length == 3 || args.length == 4) {
                        // startEvent <reduction> <amount> [minutes] is matched in any language;
                        // consoles pass without a permission check, players need travLands.event.
                        if (sender instanceof Player) {
                            Player thePlayer = (Player) sender;
                            if (!(thePlayer.hasPermission("travLands.event"))) {
                                thePlayer.sendMessage(langMan.getNoPermissionError());
                                return true;
                            }
                        }
                        // Reminder ticks default to -1, meaning no reminder interval was given.
                        int priceReduction = 0;
                        int amount = 0;
                        int reminderTicks = -1;
                        try {
                            priceReduction = Integer.parseInt(args[1]);
                            amount = Integer.parseInt(args[2]);
                            if (args.length == 4) {
                                // Minutes are converted at 20 ticks per second: 1.5 gives 1.5 × 20
                                // × 60 = 1800 ticks, truncated toward zero by the cast.
                                reminderTicks = (int) (Double.parseDouble(args[3]) * 20 * 60);
                            }
                        } catch (Exception e) {
                            // Any parse failure, a bad reminder value included, gets the same
                            // argument error.
                            sender.sendMessage(langMan.getWrongArguments(4));
                            return true;
                        }
                        // Starts only with a positive amount, a reduction from 1 to 100, and
                        // either no reminder or one of at least the configured minimum ticks.
                        if (amount > 0 && priceReduction > 0 && priceReduction <= 100 && (reminderTicks == -1 || reminderTicks >= travoriaLands.getMinimumEventReminderTicks())) {
                            travoriaLands.startEvent(priceReduction, amount, reminderTicks);
                            // The confirmation is fixed English text and shows -1 when no reminder
                            // was given.
                            sender.sendMessage("Event started! Ticks for reminder (20 ticks/s): " + reminderTicks);
                        } else if (amount <= 0) {
                            sender.sendMessage(langMan.getWrongAmount());
                        } else if (!(reminderTicks >= travoriaLands.getMinimumEventReminderTicks()) && reminderTicks != -1) {
                            sender.sendMessage(langMan.getWrongReminderTime(travoriaLands.getMinimumEventReminderTicks()));
                        } else {
                            sender.sendMessage(langMan.getWrongReduction());
                        }
                    } else {
                        sender.sendMessage(langMan.getWrongAmountOfArguementsError(4));

                    }
                    return true;

                } else if ((args[0].equalsIgnoreCase("cancelEvent") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("stoppEvent") && allLangs.contains("de"))) {
                    //Stops the event. Nothing else.
                    if (sender instanceof Player) {
                        Player thePlayer = (Player) sender;
                        if (!(thePlayer.hasPermission("travLands.event"))) {
                            sender.sendMessage(langMan.getNoPermissionError());
                            return true;
                        }
                    }
                    // Success sends no message to the sender; only a missing event is reported.
                    if (travoriaLands.isEventRunning()) {
                        travoriaLands.stopEvent();
                    } else {
                        sender.sendMessage(langMan.getNoEventRunning());
                    }
                    return true;

                } else if ((args[0].equalsIgnoreCase("remindEvent") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("erinnerEvent") && allLangs.contains("de"))) {
                    if (sender instanceof Player) {
                        Player thePlayer = (Player) sender;
                        if (!(thePlayer.hasPermission("travLands.event"))) {
                            sender.sendMessage(langMan.getNoPermissionError());
                            return true;
                        }
                    }
                    // Broadcasts the event reminder on request while an event runs.
                    if (travoriaLands.isEventRunning()) {
                        travoriaLands.broadcastEventReminder();
                    } else {
                        sender.sendMessage(langMan.getNoEventRunning());
                    }
                    return true;
                } else {
                    // Any unrecognized first argument, words of a disabled language included,
                    // shows help page 0.
                    sendHelp(sender, 0);
                    return true;
                }
            }
        }

        // Region commands: players need travLands.region for every subcommand, while consoles are
        // let through and stopped later where a player location is needed.
        if (cmd.getName().equalsIgnoreCase("travLRegion")) {
            if (sender instanceof Player) {
                Player p = (Player) sender;
                if (!(p.hasPermission("travLands.region"))) {
                    sender.sendMessage(langMan.getNoPermissionError());
                    return true;
                }
            }
            if (args.length == 0) {
                // Without arguments, and for an unknown subcommand below, help page 5 is sent.
                sendHelp(sender, 5);
                return true;
            } else if ((args[0].equalsIgnoreCase("pos1") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("pos1") && allLangs.contains("de"))) {

                if (!(sender instanceof Player)) {
                    sender.sendMessage(langMan.getOnlyPlayerError());
                    return true;
                }
                Player p = (Player) sender;
                // The full location is kept, world and height included, though only X and Z are
                // echoed back.
                pos1.put(p, p.getLocation());
                sender.sendMessage("Position 1: x: " + p.getLocation().getBlockX() + ", z:" + p.getLocation().getBlockZ());
                return true;
            } else if ((args[0].equalsIgnoreCase("pos2") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("pos2") && allLangs.contains("de"))) {

                if (!(sender instanceof Player)) {
                    sender.sendMessage(langMan.getOnlyPlayerError());
                    return true;
                }
                Player p = (Player) sender;
                pos2.put(p, p.getLocation());
                sender.sendMessage("Position 2: x: " + p.getLocation().getBlockX() + ", z:" + p.getLocation().getBlockZ());
                return true;
            } else if ((args[0].equalsIgnoreCase("create") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("erstelle") && allLangs.contains("de"))) {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(langMan.getOnlyPlayerError());
                    return true;
                }
                // Exactly one argument must follow create: the region name.
                if (args.length == 1 || args.length > 2) {
                    sender.sendMessage(langMan.getWrongAmountOfArguementsError(5));
                    return true;
                }
                // Both corners must have been set by this player since the executor was built; the
                // maps are held in memory only.
                if (!pos1.containsKey(sender) || !pos2.containsKey(sender)) {
                    sender.sendMessage(langMan.getNoTwoPosSetError());
                    return true;
                }
                Location l1 = pos1.get(sender);
                Location l2 = pos2.get(sender);
                // Collision is checked against existing regions before the new region is added
                // under the given name.
                if (travoriaLands.regionCollidesWith(l1, l2)) {
                    sender.sendMessage(langMan.getRegionCollideError());
                    return true;
                }
                travoriaLands.addRegion(new PropertyRegion(l1, l2, args[1]));
                sender.sendMessage(langMan.getRegionCreated());
                return true;
            } else if ((args[0].equalsIgnoreCase("delete") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("entferne") && allLangs.contains("de"))) {
                //Deletes region at location
                if (!(sender instanceof Player)) {
                    sender.sendMessage(langMan.getOnlyPlayerError());
                    return true;
                }
                Player p = (Player) sender;

                //If not in region
                if (!travoriaLands.isInRegion(p.getLocation())) {
                    sender.sendMessage(langMan.getNotInRegion());
                    return true;
                }
                // The region is looked up again from the same location after isInRegion confirmed
                // that one exists there.
                travoriaLands.deleteRegion(travoriaLands.getRegionAt(p.getLocation()));
                sender.sendMessage(langMan.getRegionDeleted());
                return true;
            } else if ((args[0].equalsIgnoreCase("list") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("list") && allLangs.contains("de"))) {
                //Lists all regions.
                LinkedList<PropertyRegion> regions = travoriaLands.getRegions();
                // An empty list sends only the header for page 1 of 1.
                if (regions.isEmpty()) {
                    sender.sendMessage(langMan.getRegionListHead(1, 1));
                    return true;
                }
                int page = 1;
                // Seven regions per page, rounded up: 16 regions give 2 full pages plus a
                // remainder of 2, so 3 pages.
                int pages = regions.size() / 7;
                int lastPageSize = (regions.size() % 7);
                if (lastPageSize > 0) {
                    pages++;
                }
                if (args.length == 2) {
                    try {
                        page = Integer.parseInt(args[1]);
                        // An out-of-range page number shows page 1 without an error; only
                        // non-numbers are errors.
                        if (page < 1 || page > pages) {
                            page = 1;
                        }
                    } catch (NumberFormatException f) {
                        sender.sendMessage(langMan.getWrongArguments(5));
                        return true;
                    }
                }
                String[] msg;
                // The last page holds the remainder, or a full seven when the count divides
                // evenly; other pages hold seven. Index 0 is the header, so page 3 of 16 regions
                // gets an array of 3.
                if (page == pages) {
                    msg = new String[(lastPageSize == 0 ? 7 : lastPageSize) + 1];
                } else {
                    msg = new String[8];
                }
                msg[0] = langMan.getRegionListHead(page, pages);
                // Entries for page p start at index (p - 1) × 7; the length check stops at the
                // last filled slot, e.g. page 3 of 16 reads indexes 14 and 15.
                for (int i = 0; i < 7; i++) {
                    if (i < msg.length - 1) {
                        // Each line shows the name in quotes followed by the region's ID, which
                        // region info takes as its argument.
                        msg[i + 1] = "'" + regions.get((page - 1) * 7 + i).getName() + "' (" + regions.get((page - 1) * 7 + i).getMyID() + ")";
                    }
                }
                // Each array entry is sent as its own chat line.
                sender.sendMessage(msg);
                return true;
            } else if ((args[0].equalsIgnoreCase("info") && allLangs.contains("en")) || (args[0].equalsIgnoreCase("info") && allLangs.contains("de"))) {
                //Gives info about a region.
                if (args.length == 1) {
                    sender.sendMessage(langMan.getWrongAmountOfArguementsError(5));
                    return true;
                }
                int id;
                try {
                    id = Integer.parseInt(args[1]);
                    // Negative IDs are rejected with the same error as non-numbers.
                    if (id < 0) {
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException f) {
                    sender.sendMessage(langMan.getWrongArguments(5));
                    return true;
                }
                PropertyRegion region = travoriaLands.getRegionByID(id);
                if (region == null) {
                    sender.sendMessage(langMan.getRegionDoesNotExist());
                    return true;
                }
                // Four fixed lines: name and ID, the X and Z of both corners, and the number of
                // properties after "#".
                String[] msg = new String[4];
                msg[0] = region.getName() + " (" + region.getMyID() + ")";
                msg[1] = "Pos 1: x: " + region.getA().getBlockX() + ", z: " + region.getA().getBlockZ();
                msg[2] = "Pos 2: x: " + region.getB().getBlockX() + ", z: " + region.getB().getBlockZ();
                msg[3] = "#" + region.getProperties().size();
                sender.sendMessage(msg);
                return true;
            } else {
                sendHelp(sender, 5);
                return true;
            }
        }
        // Reached after create and renew finish, and for commands with other names.
        return true;
    }

    /**
     * Takes emeralds from inventory of target player.
     *
     * @param toPay How many have to be payed.
     * @param inv The inventory to take the emeralds from.
     */
    private void letThePlayerPayEmeralds(int toPay, PlayerInventory inv) {
        //Pay function
        boolean cantPayExactly = false;
        // Blocks, worth nine emeralds each, are used first in slot order; once a block stack is
        // worth more than what is still owed, only whole blocks that fit are taken from it and no
        // more blocks are used, so the rest is paid in loose emeralds.
        boolean acceptEmBlocks = true;

        // Runs until the amount is covered or no emerald is left; in the latter case the rest
        // stays unpaid, which is why the caller runs checkIfPlayerCanPayEmeralds first.
        while (toPay > 0 && !cantPayExactly) {
            //Am Einzahlpunkt ist, die durch 9 gerade teilbaren Betraage zu nehmen
            int index;
            // inv.first returns the lowest slot holding the material, or -1 when none is present.
            if ((index = inv.first(Material.EMERALD_BLOCK)) != -1 && acceptEmBlocks) {
                //Index is index of emerald block
                int amountInStack = inv.getItem(index).getAmount();
                // Example: owing 30 with a stack of 5 blocks (45) takes the partial branch; owing
                // 27 with 3 blocks (27) clears the whole stack.
                if (amountInStack * 9 > toPay) {
                    //Only part of the emerald blocks will be deleted.
                    acceptEmBlocks = false;
                    int toReduce = 0;
                    // Finds the first block count whose value would exceed toPay; one less is the
                    // number of blocks to take, which is toPay / 9 rounded down. When not even one
                    // block fits, none is taken and the rest comes from loose emeralds.
                    for (int i = 1; i <= amountInStack; i++) {
                        if (toPay - (i * 9) < 0) {
                            toReduce = i - 1;
                            break;
                        }
                    }
                    // Owing 30 with 5 blocks gives toReduce 3: 2 blocks stay and 3 emeralds remain
                    // owed. Owing 5 gives toReduce 0 and the stack is left untouched.
                    if (toReduce != 0) {
                        inv.getItem(index).setAmount(amountInStack - toReduce);
                        toPay -= toReduce * 9;
                    }
                } else {
                    //Whole emblock stack can be deleted.
                    inv.clear(index);
                    toPay -= amountInStack * 9;
                }
            } else {
                // With no loose emeralds left the loop ends, even if something is still owed.
                if ((index = inv.first(Material.EMERALD)) == -1) {
                    cantPayExactly = true;
                } else {
                    //Index is index of emerald stack.
                    int amountInStack = inv.getItem(index).getAmount();
                    if (amountInStack > toPay) {
                        //Only remove the emeralds needed.
                        inv.getItem(index).setAmount(amountInStack - toPay);
                    } else {
                        //Can be cleared completely
                        inv.clear(index);
                    }
                    // Subtracting the whole stack drives toPay below zero when only part was
                    // taken, which ends the loop: owing 3 from a stack of 10 leaves 7 and toPay
                    // -7.
                    toPay -= amountInStack;
                }
            }
        }
    }

    /**
     * Checks if the given player can pay an certain amount of emeralds.
     *
     * @param toPay Amount of emeralds to be payed.
     * @param thePlayer The player that will pay.
     * @param inv His inventory (of him).
     * @return True if player can pay, false otherwise.
     */
    private boolean checkIfPlayerCanPayEmeralds(int toPay, Player thePlayer, PlayerInventory inv) {
        //Emerald check function.
        int amountMoney = 0;
        // Counts in the same order that letThePlayerPayEmeralds pays: block value is summed slot
        // by slot, the first stack that pushes the sum past toPay is trimmed to the whole blocks
        // that fit, and after that no more blocks are counted.
        boolean emBlocksAccepted = true;
        for (int i = 0; emBlocksAccepted && i < inv.getSize(); i++) {
            if (inv.getItem(i) != null && inv.getItem(i).getType() == Material.EMERALD_BLOCK) {
                amountMoney += (inv.getItem(i).getAmount()) * 9;
                // Trims in steps of nine until the sum is at most toPay: owing 30 with 5 blocks
                // counts 45, then 36, then 27.
                while (amountMoney > toPay) {
                    amountMoney -= 9;
                    emBlocksAccepted = false;
                }
            }
        }
        // Every loose emerald is counted, even those beyond what is needed.
        for (int i = 0; i < inv.getSize(); i++) {
            if (inv.getItem(i) != null && inv.getItem(i).getType() == Material.EMERALD) {
                amountMoney += inv.getItem(i).getAmount();
            }
        }
        // When blocks had to be trimmed, splitting a block could cover the shortfall, so a
        // different message is sent: owing 5 with one block and no emeralds counts 0 and asks for
        // a split, while owing 10 with one block counts 9 and reports too few emeralds.
        if (amountMoney < toPay) {
            if (emBlocksAccepted) {
                thePlayer.sendMessage(langMan.getNotEnoughEmeralds(toPay));
            } else {
                thePlayer.sendMessage(langMan.getSplitEmBlock());
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the plugin info into the sender.
     *
     * @param sender
     */
    private void sendPluginInfo(CommandSender sender) {
        sender.sendMessage(langMan.getPluginInfo());
    }

    /**
     * Sends a page of the commands list into the sender in the given language.
     *
     * @param sender
     * @param page
     * @param lang Lang of subcommand.
     */
    private void sendHelp(CommandSender sender, int page, String lang) {
        // Used by help <page> <lang> to show the commands in the given language.
        sender.sendMessage(langMan.getCommandsHelp(page, lang));
    }

    /**
     * Sends the command list without subcommands (including zero page).
     *
     * @param sender
     * @param page
     */
    private void sendHelp(CommandSender sender, int page) {
        // Used for the page 0 fallbacks and bare numeric pages; the page number is passed on
        // without a range check.
        sender.sendMessage(langMan.getCommandsHelp(page));
    }

    /**
     * Marks an area with torches and blocks to show the border of it.
     *
     * @param lp The LandProperty
     * @param thePlayer The player that ordered the mark-up/build the area.
     */
    @SuppressWarnings("deprecation")
    private void markArea(LandProperty lp, Player thePlayer) {
        // The footprint is the inclusive block X and Z range between the two corners; the loops
        // run only where corner A is not above corner B, which create keeps by building B from A
        // plus positive edges.
        int x = lp.getA().getBlockX();
        int z = lp.getA().getBlockZ();
        int xFin = lp.getB().getBlockX();
        int zFin = lp.getB().getBlockZ();
        // The ground level comes from the player's position, not from the property's stored top.
        int y = thePlayer.getLocation().getBlockY();
        // The world is fetched from the server by the player's world name.
        World w = Bukkit.getServer().getWorld(thePlayer.getWorld().getName());
        // The block under the player's feet sets the fill material; air is replaced by grass so
        // the filled ground is solid.
        Material material = w.getBlockAt(thePlayer.getLocation().add(0, -1, 0)).getType();
        if (material == Material.AIR) {
            material = Material.GRASS;
        }
        // Rewrites every block of each column from Y 0 to 255: bedrock at 0, fill below the
        // player's Y, a torch ring on the border at the player's Y with air inside, and air above.
        // At Y 64 on dirt this gives dirt from 1 to 63 and torches at 64.
        for (int y1 = 0; y1 < 256; y1++) {
            for (int x1 = x; x1 <= xFin; x1++) {
                for (int z1 = z; z1 <= zFin; z1++) {
                    Block b = w.getBlockAt(x1, y1, z1);
                    if (y1 == 0) {
                        b.setType(Material.BEDROCK);
                    } else if (y1 < y) {
                        b.setType(material);
                    } else if (y1 == y) {
                        // A border block is any block on the first or last X or Z, so the corners
                        // are included.
                        if (x1 == x || x1 == xFin || z1 == z || z1 == zFin) {
                            b.setType(Material.TORCH);
                        } else {
                            b.setType(Material.AIR);
                        }
                    } else {
                        b.setType(Material.AIR);
                    }
                }
            }
        }
    }
}
