/*
 * Builds a clickable chest-style menu. setup creates the inventory, addItem and addEmptyGlass
 * store item descriptions by slot, and build registers the listener and copies each description
 * into the inventory as an ItemStack. While registered, every click on an item in an inventory
 * with the same title and type is cancelled, and items marked closeOnClick also close the menu.
 * Closing this exact inventory unregisters the listener.
 */
package me.jalraria.simplearenas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Clickable menu that registers itself as a listener when build() is called, and unregisters
 * when its inventory is closed.
 */
public class SimpleInventory implements Listener {
	
	private Inventory inventory;
	/**
	 * Keyed by raw slot in insertion order; adding to an occupied slot replaces the earlier item.
	 */
	private Map<Integer, Item> items = new LinkedHashMap<>();
	
	public Inventory getInventory(){
		return inventory;
	}
	
	public SimpleInventory setup(String title, int size){
		// The size is the slot count; values outside 9 to 54 become 54, so 27 stays 27 and 3
		// becomes 54.
		inventory = Bukkit.createInventory(null, (size <= 54 && size >= 9 ? size : 54), ChatColor.translateAlternateColorCodes('&', title));
		return this;
	}
	
	/**
	 * The blank name hides the pane's label, data is passed to the item stack, and clicking it
	 * never closes the menu.
	 */
	public void addEmptyGlass(int slot, short data){
		Item i = new Item(Material.STAINED_GLASS_PANE, 1, data);
    	i.setName(" ");
    	i.setCloseOnClick(false);
		items.put(slot, i);
	}
	
    public void addItem(int slot, Material type, int amount, short data, String name, String[] lore, boolean closeOnClick){
    	Item i = new Item(type, amount, data);
    	i.setName(name);
    	i.setLore(lore);
    	i.setCloseOnClick(closeOnClick);
		items.put(slot, i);
    }
    
    /**
     * Builds the menu, so items added afterwards are not shown; each call registers the listener
     * again.
     */
	public void build(){
    	Bukkit.getPluginManager().registerEvents(this, SimpleArenas.getInstance());
    	// Without a prior setup call, a 54-slot inventory is made so the item loop has a target.
    	if (inventory == null) this.setup("Invalid inventory!", 54);
    	for (Map.Entry<Integer, Item> e : items.entrySet()){
    		this.inventory.setItem(e.getKey(), e.getValue().toItemStack());
    	}
    }
    
    @EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// Menus are matched by title and type, not by instance, so any open inventory with the
		// same title and type is handled. Clicks where the current item is null return without
		// being cancelled.
		if (e.getCurrentItem() == null || !this.inventory.getTitle().equals(e.getInventory().getTitle()) || (this.getInventory().getType() != e.getInventory().getType())){
			return;
		}
		// Closes the menu if the clicked slot's item has closeOnClick.
		for (Iterator<Integer> iterator = items.keySet().iterator(); iterator.hasNext();){
			Integer slot = iterator.next();
			Item i = items.get(slot);
			// slot is unboxed and compared by value with the raw slot, where the top inventory is
			// numbered from 0.
			if (slot == e.getRawSlot() && i.isCloseOnClick() == true){
	        	e.setCancelled(true);
	    		p.closeInventory();
	    		break;
			}
		}
		// Every matched click is cancelled whether or not the menu closed, so items cannot be
		// taken out.
		e.setCancelled(true);
	}

    @EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		// Only the close of this menu's own inventory unregisters both handlers of this listener.
		if (e.getInventory().equals(this.inventory)){
			HandlerList.unregisterAll(this);
		}
	}
    
    /**
     * Describes one menu entry; toItemStack turns its type, amount, data, name and lore into a
     * Bukkit item.
     */
    protected final class Item {
		 
        private final Material type;
        private final int amount;
        private final short data;
        private String name;
        private String[] lore;
        private final Map<Enchantment, Integer> enchants = new TreeMap<>();
        private final List<String> commands = new ArrayList<>();
        private final List<String> permissions = new ArrayList<>();
        private boolean closeOnClick = false;
        
        public Item(Material type, int amount, short data){
        	this.type = type;
        	this.amount = amount;
        	this.data = data;
        }
        
        public Material getType(){
        	return this.type;
        }
        
        public int getAmount(){
        	return this.amount;
        }
        
        public short getData(){
        	return this.data;
        }
        
        public String getName(){
        	return this.name;
        }
        
        public String[] getLore(){
        	return this.lore;
        }
        
        public Map<Enchantment, Integer> getEnchants(){
        	return this.enchants;
        }
        
        public List<String> getCommands(){
        	return this.commands;
        }
        
        public List<String> getPermissions(){
        	return this.permissions;
        }
        
        public boolean isCloseOnClick(){
        	return this.closeOnClick;
        }
        
        public void setName(String name){
        	this.name = name;
        }
        
        public void setLore(String[] lore){
        	this.lore = lore;
        }
        
        public void setCloseOnClick(boolean closeOnClick){
        	this.closeOnClick = closeOnClick;
        }
        
        public ItemStack toItemStack(){
        	ItemStack is = new ItemStack(this.type, this.amount, this.data);
        	ItemMeta im = is.getItemMeta();
        	// & codes in the name and lore become colour codes, so "&cStart" shows in red.
        	im.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.name));
        	// Lore is set only when there is at least one line; null or empty lore leaves the
        	// item's lore as it is.
        	if (this.lore != null && this.lore.length > 0){
        		List<String> lores = new ArrayList<>();
        		for (String s : this.lore){
            		lores.add(ChatColor.translateAlternateColorCodes('&', s));
            	}
            	im.setLore(lores);
        	}
        	is.setItemMeta(im);
            return is;
        }
    	
    }
}
