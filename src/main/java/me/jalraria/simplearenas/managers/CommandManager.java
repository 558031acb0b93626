/*
 * Handles every /simplearenas subcommand in one executor method, dispatching on the first argument
 * to help, profile, create, delete, list, join, info, set, reload, ban and unban branches. Arena
 * lookups and persistence go through the shared ArenaManager from SimpleArenas, while profile data
 * goes through a ProfileManager built for each command. Each branch validates its arguments in a
 * fixed order, answers the sender with colour-coded chat messages and returns true. Joining
 * registers the player in the shared invincibles map and starts a repeating task that counts that
 * entry down until protection ends.
 */
package me.jalraria.simplearenas.managers;

import java.util.ArrayList;
import java.util.UUID;

import me.jalraria.simplearenas.SimpleArenas;
import me.jalraria.simplearenas.SimpleInventory;
import me.jalraria.simplearenas.SimpleReflection;
import me.jalraria.simplearenas.SimpleUtils;
import me.jalraria.simplearenas.arena.Arena;
import me.jalraria.simplearenas.arena.ArenaUtils;
import me.jalraria.simplearenas.arena.managers.ArenaManager;
import me.jalraria.simplearenas.profile.Profile;
import me.jalraria.simplearenas.profile.ProfileManager;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Registered as a Bukkit command executor; it keeps no fields, so every call works only from the
 * sender, the arguments and the plugin's shared managers and config.
 */
public class CommandManager implements CommandExecutor {

    /**
     * Compares the first argument case-insensitively against each subcommand in turn, and the
     * first match returns. Returning false only for a foreign command name lets Bukkit print its
     * own usage text there. Every other path returns true, including errors and unknown
     * subcommands, so feedback always comes from this method's own messages.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Guards against the executor being bound to another command name; only "simplearenas" is
        // served here.
        if (!command.getName().equalsIgnoreCase("simplearenas")) {
            return false;
        }

        // A bare /sa prints help. Players see only the admin lines their permissions allow, while
        // the console gets the full admin list with no permission checks.
        if (args.length == 0) {
            if (sender instanceof Player) {
                Player p = (Player) sender;
                sender.sendMessage(" ");
                sender.sendMessage("  §8§l|  §fWelcome to SimpleArenas: §7Help  §8§l|");
                sender.sendMessage(" ");
                sender.sendMessage("    §6§l» §e/sa join <arena> §7Join in an arena.");
                // The quit line is not a fixed /sa subcommand; its text is read from the
                // "arena.quit-command" config key each time help is shown.
                sender.sendMessage("    §6§l» §e" + SimpleArenas.getInstance().getConfig().getString("arena.quit-command") + " §7Leave from your respective arena");

                if (p.hasPermission("simplearenas.admin.create"))
                    sender.sendMessage("    §6§l» §e/sa create <name> §7Create a new arena.");

                if (p.hasPermission("simplearenas.admin.delete"))
                    sender.sendMessage("    §6§l» §e/sa delete <name> §7Delete an existing arena.");

                sender.sendMessage("    §6§l» §e/sa info <name> §7View information about an arena.");

                if (p.hasPermission("simplearenas.admin.modify"))
                    sender.sendMessage("    §6§l» §e/sa set §7List components of a arena.");

                if (p.hasPermission("simplearenas.admin.list"))
                    sender.sendMessage("    §6§l» §e/sa list §7See all available arenas.");

                if (p.hasPermission("simplearenas.admin.ban"))
                    sender.sendMessage("    §6§l» §e/sa ban <player> <arena> §7Ban player from an arena.");

                if (p.hasPermission("simplearenas.admin.unban"))
                    sender.sendMessage("    §6§l» §e/sa unban <player> <arena> §7Unban player from an arena.");

                if (p.hasPermission("simplearenas.admin.reload"))
                    sender.sendMessage("    §6§l» §e/sa reload §7Reload the configuration.");

                sender.sendMessage("    §6§l» §e/sa profile (player) §7View you profile or of other player.");

                sender.sendMessage(" ");
                sender.sendMessage("  §8§l|  §fThis version is BETA, may contain bugs.  §8§l|");
                sender.sendMessage(" ");
            } else {
                sender.sendMessage(" ");
                sender.sendMessage("  /sa create <name> - Create a new arena.");
                sender.sendMessage("  /sa delete <name> - Delete an existing arena.");
                sender.sendMessage("  /sa info <name> - View information about an arena.");
                sender.sendMessage("  /sa set - List components of a arena.");
                sender.sendMessage("  /sa list - See all available arenas.");
                sender.sendMessage("  /sa ban <player> <arena> - Ban player from an arena.");
                sender.sendMessage("  /sa unban <player> <arena> - Unan player from an arena.");
                sender.sendMessage("  /sa reload - Reload the configuration.");
                sender.sendMessage(" ");
            }
            return true;
        }

        // With one argument the profile view shows the sender's own profile; with a second
        // argument it looks up that name. Both paths build the same 36-slot layout, four rows of
        // nine.
        if (args[0].equalsIgnoreCase("profile")) {
            // Console senders cannot open an inventory, so the profile view is refused for them.
            if (!(sender instanceof Player)) {
                sender.sendMessage("This function is not avaliable on this version... Rowan Tillery <#");
                return true;
            }

            Player p = (Player) sender;

            ProfileManager pm = new ProfileManager();

            // The own-profile path requires an existing profile first, because getProfile is only
            // reached after hasProfile succeeds.
            if (args.length == 1) {
                if (!pm.hasProfile(p.getUniqueId())) {
                    p.sendMessage("§8§l[§7§l!§8§l] §cYou do not have a profile yet ... Play in an arena to create it!");
                    return true;
                }

                p.sendMessage("§8§l[§7§l»§8§l] §aLoading your profile...");

                Profile prof = pm.getProfile(p.getUniqueId());

                // The items fill row two (slots 10 to 16) with name and totals, and row three
                // (slots 19 to 25) with settings, custom name, played and banned arenas. Slots 12
                // and 21 hold glass spacers.
                SimpleInventory inv = new SimpleInventory().setup("&1Profile &8&l| &f" + p.getName(), 36);
                inv.addItem(10, Material.SKULL_ITEM, 1, (short) 0, "&6&l« | &e&l&m--------&r &6&l| »", new String[]{" &7Nickname: &f" + p.getName(), "&6&l« | &e&l&m--------&r &6&l| »"}, false);
                inv.addEmptyGlass(12, (short) 0);
                inv.addItem(14, Material.SLIME_BALL, 1, (short) 0, "&a&l« | &2&l&m--------&r &a&l| »", new String[]{" &7Kills: &8(total) &f" + prof.getTotalKills(), "&a&l« | &2&l&m--------&r &a&l| »"}, false);
                inv.addItem(15, Material.SLIME_BALL, 1, (short) 0, "&a&l« | &2&l&m--------&r &a&l| »", new String[]{" &7Deaths: &8(total) &f" + prof.getTotalDeaths(), "&a&l« | &2&l&m--------&r &a&l| »"}, false);
                inv.addItem(16, Material.SLIME_BALL, 1, (short) 0, "&a&l« | &2&l&m--------&r &a&l| »", new String[]{" &7Points: &8(total) &f" + prof.getTotalPoints(), "&a&l« | &2&l&m--------&r &a&l| »"}, false);

                inv.addItem(19, Material.REDSTONE, 1, (short) 0, "&6&l« | &e&l&m--------&r &6&l| »", new String[]{" &7Profile configurations", "&6&l« | &e&l&m--------&r &6&l| »"}, false);
                inv.addEmptyGlass(21, (short) 0);
                // An empty custom name is replaced by the placeholder text, so the lore line is
                // never blank.
                inv.addItem(23, Material.NAME_TAG, 1, (short) 0, "&a&l« | &2&l&m--------&r &a&l| »", new String[]{" &7Custom Name: ", "§f  " + (prof.getCustomName().length() > 0 ? prof.getCustomName() : "No custom name..."), "&a&l« | &2&l&m--------&r &a&l| »"}, false);
                inv.addItem(24, Material.IRON_AXE, 1, (short) 0, "&a&l« | &2&l&m--------&r &a&l| »", new String[]{" &7Played Arenas:", "&8&o  Click to see the arenas in which you played.", "&a&l« | &2&l&m--------&r &a&l| »"}, false);
                inv.addItem(25, Material.ARMOR_STAND, 1, (short) 0, "&a&l« | &2&l&m--------&r &a&l| »", new String[]{" &7Banned Arenas:", "&8&o  Click to see the arenas in witch you banned.", "&a&l« | &2&l&m--------&r &a&l| »"}, false);

                // build() must run before getInventory() is opened, so that the added items are in
                // the inventory the player sees.
                inv.build();

                p.openInventory(inv.getInventory());

                // Success is judged only by the player having a top inventory open right after
                // openInventory.
                if (p.getOpenInventory().getTopInventory() != null) {
                    p.sendMessage("§8§l[§7§l»§8§l] §aLoaded successfully.");
                } else {
                    p.sendMessage("§8§l[§7§l!§8§l] §cFailed to load profile.");
                }
                return true;
            }

            // The other-player path resolves the name with getOfflinePlayer, so it also covers
            // players who are not online. The hasProfile check that follows decides whether
            // anything is shown.
            OfflinePlayer o = Bukkit.getOfflinePlayer(args[1]);

            if (!pm.hasProfile(o.getUniqueId())) {
                p.sendMessage("§8§l[§7§l!§8§l] §e" + args[1] + " §cdoesn't have a profile yet ... He needs to play in an arena to create one!");
                return true;
            }

            p.sendMessage("§8§l[§7§l»§8§l] §aLoading profile of §e" + o.getName() + "§a...");

            Profile prof = pm.getProfile(o.getUniqueId());

            SimpleInventory inv = new SimpleInventory().setup("&1Profile of &f" + o.getName(), 36);
            inv.addItem(10, Material.SKULL_ITEM, 1, (short) 0, "&6&l« | &e&l&m--------&r &6&l| »", new String[]{" &7Nickname: &f" + o.getName(), "&6&l« | &e&l&m--------&r &6&l| »"}, false);
            inv.addEmptyGlass(12, (short) 0);
            inv.addItem(14, Material.SLIME_BALL, 1, (short) 0, "&a&l« | &2&l&m--------&r &a&l| »", new String[]{" &7Kills: &8(total) &f" + prof.getTotalKills(), "&a&l« | &2&l&m--------&r &a&l| »"}, false);
            inv.addItem(15, Material.SLIME_BALL, 1, (short) 0, "&a&l« | &2&l&m--------&r &a&l| »", new String[]{" &7Deaths: &8(total) &f" + prof.getTotalDeaths(), "&a&l« | &2&l&m--------&r &a&l| »"}, false);
            inv.addItem(16, Material.SLIME_BALL, 1, (short) 0, "&a&l« | &2&l&m--------&r &a&l| »", new String[]{" &7Points: &8(total) &f" + prof.getTotalPoints(), "&a&l« | &2&l&m--------&r &a&l| »"}, false);

            inv.addItem(19, Material.REDSTONE, 1, (short) 0, "&6&l« | &e&l&m--------&r &6&l| »", new String[]{" &7Profile configurations", "&6&l« | &e&l&m--------&r &6&l| »"}, false);
            inv.addEmptyGlass(21, (short) 0);
            inv.addItem(23, Material.NAME_TAG, 1, (short) 0, "&a&l« | &2&l&m--------&r &a&l| »", new String[]{" &7Custom Name: ", "§f  " + (prof.getCustomName().length() > 0 ? prof.getCustomName() : "No custom name..."), "&a&l« | &2&l&m--------&r &a&l| »"}, false);
            inv.addItem(24, Material.IRON_AXE, 1, (short) 0, "&a&l« | &2&l&m--------&r &a&l| »", new String[]{" &7Played Arenas:", "&8&o  Click to see the arenas in which that user played.", "&a&l« | &2&l&m--------&r &a&l| »"}, false);
            inv.addItem(25, Material.ARMOR_STAND, 1, (short) 0, "&a&l« | &2&l&m--------&r &a&l| »", new String[]{" &7Banned Arenas:", "&8&o  Click to see the arenas in witch that user is banned.", "&a&l« | &2&l&m--------&r &a&l| »"}, false);

            inv.build();

            p.openInventory(inv.getInventory());

            if (p.getOpenInventory().getTopInventory() != null) {
                p.sendMessage("§8§l[§7§l»§8§l] §aLoaded successfully profile of §e" + o.getName());
            } else {
                p.sendMessage("§8§l[§7§l!§8§l] §cFailed to load profile of §e" + o.getName());
            }
            return true;
        }

        // The permission is checked only for players; console senders skip it. Missing name, then
        // existing arena, then console sender are checked in that order.
        if (args[0].equalsIgnoreCase("create")) {
            if (sender instanceof Player && !((Player) sender).hasPermission("simplearenas.admin.create")) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cYou do not have permission to that.");
                return true;
            }

            if (args.length == 1) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cEnter the name of the arena.");
                return true;
            }

            ArenaManager am = SimpleArenas.getArenaManager();

            String name = args[1];
            Arena a = am.getArena(name);

            // The duplicate check runs before the sender-type check, so a console naming an
            // existing arena still gets the already-exists reply.
            if (am.hasArena(a)) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cArena §e" + args[1] + " §calready exists");
                return true;
            }

            // the arena takes the world of the player creating it
            if (!(sender instanceof Player)) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cOnly IN-GAME players can do this!");
                return true;
            }

            Player p = (Player) sender;

            // Ids are the highest id held plus one (1 when there are none), so they stay unique
            // after a delete. Bans in profiles are keyed by this id.
            int id = 1;
            // Worked example: with arenas holding ids 1 and 4, id becomes max(1,2)=2, then
            // max(2,5)=5.
            for (Arena other : am.getArenas()) id = Math.max(id, other.getId() + 1);
            a = new Arena(id, name, p.getWorld().getName());

            am.createArena(a);
            // Each change is saved right after it is made in memory, so the stored arena list
            // matches what the command reports.
            am.save();

            sender.sendMessage("§8§l[§7§l»§8§l] §aArena §e" + args[1] + " §acreated successfully!");
            sender.sendMessage("§8§l[§7§l»§8§l] §aSet the components of this arena use §e/sa set");
            return true;
        }

        if (args[0].equalsIgnoreCase("delete")) {
            if (sender instanceof Player && !((Player) sender).hasPermission("simplearenas.admin.delete")) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cYou do not have permission to that.");
                return true;
            }

            if (args.length == 1) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cEnter the name of the arena.");
                return true;
            }

            ArenaManager am = SimpleArenas.getArenaManager();

            String name = args[1];
            Arena a = am.getArena(name);

            if (!am.hasArena(a)) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cArena §e" + args[1] + " §cnot found.");
                return true;
            }

            // The player count is read before deleteArena so the confirmation can still report how
            // many players were in the arena.
            int players = a.getPlayers().size();

            am.deleteArena(a);
            am.save();

            sender.sendMessage("§8§l[§7§l»§8§l] §eArena §c" + args[1] + " §edeleted successfully!");
            sender.sendMessage("§8§l[§7§l»§8§l] §eRemoving all §c" + players + " §eplayers from this arena.");
            return true;
        }

        // Lists every arena as "#id name". An empty manager gives a single "No arenas available"
        // line, and both sender types get that same line.
        if (args[0].equalsIgnoreCase("list")) {
            if (sender instanceof Player && !((Player) sender).hasPermission("simplearenas.admin.list")) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cYou do not have permission to that.");
                return true;
            }

            sender.sendMessage("§8§l[§7§l?§8§l] §eArenas: ");
            if (SimpleArenas.getArenaManager().getArenas().size() != 0) {
                for (Arena a : SimpleArenas.getArenaManager().getArenas()) {
                    sender.sendMessage("  §7- §f§l#" + a.getId() + " §b" + a.getName());
                }
                return true;
            } else {
                if (sender instanceof Player) {
                    sender.sendMessage("    §c§oNo arenas available...");
                }
                if (!(sender instanceof Player)) {
                    sender.sendMessage("    §c§oNo arenas available...");
                }
            }
            return true;
        }

        // Join checks run in a fixed order: in-game sender, arena name given, arena exists, not
        // banned, arena active, not already in it. Each failure replies and stops before any state
        // changes.
        if (args[0].equalsIgnoreCase("join")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cOnly IN-GAME players can do this!");
                return true;
            }

            if (args.length == 1) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cEnter the name of the arena.");
                return true;
            }

            final Player p = (Player) sender;

            String arena = args[1];

            final ArenaManager am = SimpleArenas.getArenaManager();

            Arena a = am.getArena(arena);

            if (!am.hasArena(a)) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cArena §e" + args[1] + " §cnot found.");
                return true;
            }

            // A player with no profile yet cannot be banned, because bans are stored in profiles
            // keyed by arena id. The ban check is skipped for such players.
            ProfileManager pm = new ProfileManager();
            if (pm.hasProfile(p.getUniqueId())) {
                Profile profile = pm.getProfile(p.getUniqueId());
                if (profile.getBans().containsKey(a.getId())) {
                    sender.sendMessage("§8§l[§7§l!§8§l] §cYou doesn't have permission to play at this arena because is banned. Cause: §e" + profile.getBans().get(a.getId()));
                    return true;
                }
            }

            // An active value of 0 means disabled. The /sa set active toggle is the only path
            // shown that changes it.
            if (a.getActive() == 0) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cThis arena has not been activated yet!");
                return true;
            }

            // The duplicate-join check looks only at the named arena's player list.
            if (a.hasPlayer(p.getUniqueId())) {
                sender.sendMessage("§8§l[§7§l!§8§l] §eYou are already in an arena.");
                return true;
            }

            // The invincibility counter is stored before joinInGame, so the player already has an
            // entry when the timer below first reads it.
            SimpleArenas.invincibles.put(p, SimpleUtils.defaultInvincibleTime());
            ArenaUtils.joinInGame(p, a);

            // The arena name in the title is read back through ArenaUtils.getArena(p) after the
            // join, not from the local arena object.
            SimpleReflection.sendTitle(p, "&f&lWELCOME", "&bto arena " + ArenaUtils.getArena(p).getName(), 15, 15, 15);

            // Runs first after 20 ticks and then every 20 ticks, which is once a second at the
            // normal server rate. Each run shows the remaining count and decrements it. When the
            // count reaches 0 it fires a red firework, shows the danger title, removes the map
            // entry and cancels. Example: a default time of 3 shows 3, 2, 1, then ends on the
            // fourth run.
            new BukkitRunnable() {
                @Override
                public void run() {
                    // When the player has left the game the task cancels without touching the
                    // invincibles entry.
                    if (ArenaUtils.isInGame(p)) {
                        if (SimpleArenas.invincibles.get(p) != null && SimpleArenas.invincibles.get(p) == 0) {
                            FireworkEffect fe = FireworkEffect.builder().withColor(Color.RED).with(FireworkEffect.Type.BALL).withFlicker().trail(true).withTrail().build();
                            SimpleUtils.firework(fe, p.getLocation(), 25L);
                            SimpleReflection.sendTitle(p, "&4&lDANGER", "&cInvincibility time is over!", 20, 15, 20);
                            SimpleArenas.invincibles.remove(p);
                            cancel();
                            return;
                        }
                        SimpleReflection.sendTitle(p, "&f&lINVINCIBILITY", "&7time left: &e" + SimpleArenas.invincibles.get(p), 20, 20, 20);
                        SimpleArenas.invincibles.put(p, SimpleArenas.invincibles.get(p) - 1);
                    } else cancel();
                }
            }.runTaskTimer(SimpleArenas.getInstance(), 20L, 20L);
            return true;
        }

        // Needs no permission. Spawn is printed as the three stored coordinates, and "Active" is
        // the 0/1 flag shown as false/true.
        if (args[0].equalsIgnoreCase("info")) {
            if (args.length == 1) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cEnter the name of the arena.");
                return true;
            }

            String arena = args[1];

            ArenaManager am = SimpleArenas.getArenaManager();

            Arena a = am.getArena(arena);

            if (!am.hasArena(a)) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cArena §e" + args[1] + "§c not found");
                return true;
            }

            // Maps the stored flag to a boolean: 0 becomes false and any other value becomes true.
            boolean ativada = true;
            if (a.getActive() == 0) ativada = false;

            // Players also see max players and a [YOU] marker beside their own name. The console
            // view leaves out the max-players line and the marker.
            if (sender instanceof Player) {
                sender.sendMessage(" ");
                sender.sendMessage("§8§l[§7§l?§8§l] §3Arena information: (§9§l#" + a.getId() + "§3)");
                sender.sendMessage(" ");
                sender.sendMessage("  §f§l» §6Name: §7" + a.getName());
                sender.sendMessage("  §f§l» §6Spawn: §7" + a.getSpawn()[0] + ", " + a.getSpawn()[1] + ", " + a.getSpawn()[2]);
                sender.sendMessage("  §f§l» §6Max players: §7" + a.getMaxPlayers());
                sender.sendMessage("  §f§l» §6Active: §7" + ativada);
                sender.sendMessage("  §f§l» §6Players: §8§l(§e§l" + a.getPlayers().size() + "§8§l)");
                if (a.getPlayers().size() == 0) {
                    sender.sendMessage("§c§o      There are no players on the arena...");
                }
                Player p = (Player) sender;
                for (String sp : a.getPlayersNames()) {
                    if (sp.equals(p.getName())) {
                        sender.sendMessage("§7      - " + sp + " §a§l[YOU]");
                    } else {
                        sender.sendMessage("§7      - " + sp);
                    }
                }
                sender.sendMessage(" ");
                return true;
            } else if (!(sender instanceof Player)) {
                sender.sendMessage(" ");
                sender.sendMessage("§8§l[§7§l?§8§l] §3Arena Information: (§9§l#" + a.getId() + "§3)");
                sender.sendMessage(" ");
                sender.sendMessage("  §f§l>> §6Name: §7" + a.getName());
                sender.sendMessage("  §f§l>> §6Spawn: §7" + a.getSpawn()[0] + ", " + a.getSpawn()[1] + ", " + a.getSpawn()[2]);
                sender.sendMessage("  §f§l>> §6Active: §7" + ativada);
                sender.sendMessage("  §f§l>> §6Players: ");
                if (a.getPlayers().size() == 0) {
                    sender.sendMessage("§c§o      There are no players on the arena...");
                }
                for (String sp : a.getPlayersNames()) {
                    sender.sendMessage("§7      - " + sp);
                }
                sender.sendMessage(" ");
                return true;
            }
        }

        // The set branch holds three components. Any other component name matches none of them and
        // falls through to the final "Command not found" reply.
        if (args[0].equalsIgnoreCase("set")) {
            if (sender instanceof Player && !((Player) sender).hasPermission("simplearenas.admin.modify")) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cYou do not have permission to that.");
                return true;
            }

            if (args.length == 1) {
                sender.sendMessage("§8§l[§7§l?§8§l] §eAvailable Components:");
                sender.sendMessage("  §b-> §aspawn");
                sender.sendMessage("  §b-> §aactive");
                sender.sendMessage("  §b-> §amaxplayers/maxpl");
                return true;
            }

            // Players set the spawn to their current position. The console must give x, y and z as
            // args 3 to 5, and each missing-argument reply echoes the values typed so far.
            if (args[1].equalsIgnoreCase("spawn")) {
                if (args.length == 2) {
                    sender.sendMessage("§8§l[§7§l!§8§l] §cEnter the name of the arena.");
                    return true;
                }

                String arena = args[2];

                ArenaManager am = SimpleArenas.getArenaManager();

                Arena a = am.getArena(arena);

                if (!am.hasArena(a)) {
                    sender.sendMessage("§8§l[§7§l!§8§l] §cArena §e" + arena + "§c not found.");
                    return true;
                }

                if (sender instanceof Player) {
                    Player p = (Player) sender;

                    // Only x, y and z are stored; the player's world, yaw and pitch are not part
                    // of the saved spawn.
                    double x = p.getLocation().getX();
                    double y = p.getLocation().getY();
                    double z = p.getLocation().getZ();

                    a.setSpawn(new double[]{x, y, z});
                    am.save();

                    sender.sendMessage("§8§l[§7§l»§8§l] §aSpawn of the arena §e" + arena + " §aset for:");
                    sender.sendMessage("  §e§lX: §7" + x);
                    sender.sendMessage("  §e§lY: §7" + y);
                    sender.sendMessage("  §e§lZ: §7" + z);
                    return true;
                } else if (!(sender instanceof Player)) {
                    // Argument counts 3, 4 and 5 mean zero, one or two coordinates were given.
                    // Example: "/sa set spawn Duel 10" replies with "Ex: 10 100 1000".
                    if (args.length == 3) {
                        sender.sendMessage("§8§l[§7§l!§8§l] §cEnter the coordinates. Ex: 10 100 1000");
                        return true;
                    } else if (args.length == 4) {
                        sender.sendMessage("§8§l[§7§l!§8§l] §cEnter the coordinates. Ex: " + args[3] + " 100 1000");
                        return true;
                    } else if (args.length == 5) {
                        sender.sendMessage("§8§l[§7§l!§8§l] §cEnter the coordinates. Ex: " + args[3] + " " + args[4] + " 1000");
                        return true;
                    }

                    double x = 0d;
                    double y = 0d;
                    double z = 0d;

                    // If any of the three values fails to parse, the spawn is left unchanged and
                    // nothing is saved.
                    try {
                        x = Double.parseDouble(args[3]);
                        y = Double.parseDouble(args[4]);
                        z = Double.parseDouble(args[5]);
                    } catch (NumberFormatException e) {
                        sender.sendMessage("§8§l[§7§l!§8§l] §cUse only numbers for coordinates!");
                        return true;
                    }

                    a.setSpawn(new double[]{x, y, z});
                    am.save();

                    sender.sendMessage("§8§l[§7§l>>§8§l] §aSpawn of the arena §e" + arena + " §aset for:");
                    sender.sendMessage("  §e§lX: §7" + x);
                    sender.sendMessage("  §e§lY: §7" + y);
                    sender.sendMessage("  §e§lZ: §7" + z);
                    return true;
                }
            }

            // Toggles the active flag: 1 becomes 0 and 0 becomes 1. Any other stored value leaves
            // novo at 0, so the arena is disabled.
            if (args[1].equalsIgnoreCase("active")) {
                if (args.length == 2) {
                    sender.sendMessage("§8§l[§7§l!§8§l] §cEnter the name of the arena.");
                    return true;
                }

                String arena = args[2];

                ArenaManager am = SimpleArenas.getArenaManager();

                Arena a = am.getArena(arena);

                if (!am.hasArena(a)) {
                    sender.sendMessage("§8§l[§7§l!§8§l] §cArena §e" + arena + "§c not found.");
                    return true;
                }

                int novo = 0;
                if (a.getActive() == 1) novo = 0;
                else if (a.getActive() == 0) novo = 1;

                boolean status = false;
                if (novo == 0) status = false;
                else if (novo == 1) status = true;

                a.setActive(novo);
                am.save();

                if (status) {
                    sender.sendMessage("§8§l[§7§l»§8§l] §eArena §a" + a.getName() + " §eenabled (§2§l" + String.valueOf(status).toUpperCase() + "§e) successfully!");
                } else {
                    sender.sendMessage("§8§l[§7§l»§8§l] §eArena §c" + a.getName() + " §edisabled (§4§l" + String.valueOf(status).toUpperCase() + "§e) successfully!");
                    // Disabling a populated arena removes every player in it. Each one gets a
                    // notice and then runs the configured "arena.on-player-kick.run-command" as
                    // that player.
                    if (a.getPlayers().size() > 0) {
                        sender.sendMessage("§8§l[§7§l»§8§l] §cAll players in this arena have been removed!");
                        // Iterates over a copied list, so any changes quitFromGame makes to the
                        // arena's own player list do not disturb this loop.
                        for (UUID u : new ArrayList<UUID>(a.getPlayers())) {
                            ArenaUtils.quitFromGame(Bukkit.getPlayer(u));
                            Bukkit.getPlayer(u).sendMessage("§8§l[§7§l»§8§l] §cYou were removed from the arena because it was disabled!");
                            String cmd = SimpleArenas.getInstance().getConfig().getString("arena.on-player-kick.run-command");
                            Bukkit.getPlayer(u).performCommand(cmd);
                        }
                        return true;
                    }
                }
                return true;
            }

            // "maxplayers" and "maxpl" are aliases. Example: "/sa set maxpl Duel 8" stores 8,
            // while "/sa set maxpl Duel eight" gets the integers-only reply and saves nothing.
            if (args[1].equalsIgnoreCase("maxplayers") || args[1].equalsIgnoreCase("maxpl")) {
                if (args.length == 2) {
                    sender.sendMessage("§8§l[§7§l!§8§l] §cEnter the name of the arena.");
                    return true;
                } else if (args.length == 3) {
                    sender.sendMessage("§8§l[§7§l!§8§l] §cPut the maximum number of players...");
                    return true;
                }

                String arena = args[2];

                ArenaManager am = SimpleArenas.getArenaManager();

                Arena a = am.getArena(arena);

                if (!am.hasArena(a)) {
                    sender.sendMessage("§8§l[§7§l!§8§l] §cArena §e" + arena + "§c not found.");
                    return true;
                }

                int i = 0;
                try {
                    i = Integer.parseInt(args[3]);
                } catch (NumberFormatException e) {
                    sender.sendMessage("§8§l[§7§l!§8§l] §cUse only integers!");
                    return true;
                }

                // The parsed number is stored as given, so zero and negative values are also
                // accepted.
                a.setMaxPlayers(i);
                am.save();

                sender.sendMessage("§8§l[§7§l»§8§l] §aMaximum number of players set to §e" + a.getMaxPlayers());
                return true;
            }
        }

        // Reloads the plugin config, which later reads such as the quit command and kick command
        // pick up. Any exception thrown during the reload is turned into a failure message.
        if (args[0].equalsIgnoreCase("reload")) {
            if (sender instanceof Player && !((Player) sender).hasPermission("simplearenas.admin.reload")) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cYou do not have permission to that.");
                return true;
            }
            try {
                SimpleArenas.getInstance().reloadConfig();
                sender.sendMessage("§8§l[§7§l»§8§l] §aConfiguration reloaded successfully!");
            } catch (Exception e) {
                sender.sendMessage("§8§l[§7§l!§8§l] §cFailed to reload the configuration file.");
            }
            return true;
        }

        // Bans are player-only; the console gets a refusal. The target is found by exact online
        // name first and then as an offline player, and must already have a profile.
        if (args[0].equalsIgnoreCase("ban")) {
            if (sender instanceof Player) {
                Player p = (Player) sender;

                if (!p.hasPermission("simplearenas.admin.ban")) {
                    sender.sendMessage("§8§l[§7§l!§8§l] §cYou do not have permission to that.");
                    return true;
                }

                if (args.length == 1) {
                    p.sendMessage("§8§l[§7§l!§8§l] §cEnter the name of player.");
                    return true;
                }

                // Trying getPlayerExact first means an online target is resolved as a live Player,
                // which the later casts to Player rely on.
                OfflinePlayer o = Bukkit.getPlayerExact(args[1]);

                if (o == null) {
                    o = Bukkit.getOfflinePlayer(args[1]);
                }

                ProfileManager pm = new ProfileManager();

                if (!pm.hasProfile(o.getUniqueId())) {
                    p.sendMessage("§8§l[§7§l!§8§l] §cProfile of §e" + args[1] + " §cnot found!");
                    return true;
                }

                if (args.length == 2) {
                    p.sendMessage("§8§l[§7§l!§8§l] §cEnter the name of the arena");
                    return true;
                }

                String arena = args[2];

                ArenaManager am = SimpleArenas.getArenaManager();

                Arena a = am.getArena(arena);

                if (!am.hasArena(a)) {
                    p.sendMessage("§8§l[§7§l!§8§l] §cArena §e" + arena + "§c not found.");
                    return true;
                }

                Profile profile = pm.getProfile(o.getUniqueId());
                // A second ban for the same arena is refused and the stored cause is shown, so an
                // existing cause is never overwritten.
                if (profile.getBans().containsKey(a.getId())) {
                    p.sendMessage("§8§l[§7§l!§8§l] §cThis player is already banned from this arena: \n  §f§l» §6Username: §7" + profile.getName() + " \n  §f§l» §6Cause: §7" + profile.getBans().get(a.getId()).toString());
                    return true;
                }

                String cause = SimpleUtils.defaultBanCause();

                // Every argument after the arena name is joined into the cause, each followed by a
                // space. Example: "/sa ban Steve Duel spawn camping" gives "spawn camping " with a
                // trailing space. With no extra words the default cause is used.
                if (args.length > 3) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 3; i < args.length; i++) {
                        sb.append(args[i]).append(" ");
                    }
                    cause = sb.toString();
                }

                // The ban is keyed by arena id, not by name, and saving the profile makes it
                // persist for the join check.
                profile.getBans().put(a.getId(), cause);
                pm.save(profile);

                p.sendMessage("§8§l[§7§l»§8§l] §aPlayer §e" + o.getName() + " §abanned from arena §e" + arena + " §adue to: §e" + cause);

                // Only a target who is online and inside this arena is kicked. The kick sends a
                // notice, removes the player from the game and then runs the configured kick
                // command.
                if (o.isOnline() && a.hasPlayer(o.getUniqueId())) {
                    ((Player) o).sendMessage("§8§l[§7§l»§8§l] §e" + p.getName() + " §cbanished you from this arena. Reason: §e" + cause);
                    ArenaUtils.quitFromGame((Player) o);
                    String cmd = SimpleArenas.getInstance().getConfig().getString("arena.on-player-kick.run-command");
                    ((Player) o).performCommand(cmd);
                }
                return true;
            } else {
                sender.sendMessage("This function is not avaliable on this version... Rowan Tillery <#");
                return true;
            }
        } // ADMIN

        // Mirrors ban: player-only, same target lookup and same profile and arena checks. It
        // removes the arena's entry from the profile's bans and saves, and it does not move any
        // player.
        if (args[0].equalsIgnoreCase("unban")) {
            if (sender instanceof Player) {
                Player p = (Player) sender;

                if (!p.hasPermission("simplearenas.admin.unban")) {
                    sender.sendMessage("§8§l[§7§l!§8§l] §cYou do not have permission to that.");
                    return true;
                }

                if (args.length == 1) {
                    p.sendMessage("§8§l[§7§l!§8§l] §cEnter the name of player.");
                    return true;
                }

                OfflinePlayer o = Bukkit.getPlayerExact(args[1]);

                if (o == null) {
                    o = Bukkit.getOfflinePlayer(args[1]);
                }

                ProfileManager pm = new ProfileManager();

                if (!pm.hasProfile(o.getUniqueId())) {
                    p.sendMessage("§8§l[§7§l!§8§l] §cProfile of §e" + args[1] + " §cnot found!");
                    return true;
                }

                if (args.length == 2) {
                    p.sendMessage("§8§l[§7§l!§8§l] §cEnter the name of the arena");
                    return true;
                }

                String arena = args[2];

                ArenaManager am = SimpleArenas.getArenaManager();

                Arena a = am.getArena(arena);

                if (!am.hasArena(a)) {
                    p.sendMessage("§8§l[§7§l!§8§l] §cArena §e" + arena + "§c not found.");
                    return true;
                }

                Profile profile = pm.getProfile(o.getUniqueId());
                // Unbanning someone not banned from that arena is refused, so save is only called
                // when an entry is really removed.
                if (!profile.getBans().containsKey(a.getId())) {
                    p.sendMessage("§8§l[§7§l!§8§l] §cThis player has not been banned from this arena yet!");
                    return true;
                }

                profile.getBans().remove(a.getId());
                pm.save(profile);

                p.sendMessage("§8§l[§7§l»§8§l] §aPlayer §e" + o.getName() + " §aunbanned from arena §e" + arena + "§a!");
                return true;
            } else {
                sender.sendMessage("This function is not avaliable on this version... Rowan Tillery <#");
                return true;
            }
        } // ADMIN

        // Reached by any unknown first argument and by a set component not matched above.
        sender.sendMessage("§8§l[§c§l!§8§l] §cCommand not found. Type /sa to see more.");
        return true;

    }
}
