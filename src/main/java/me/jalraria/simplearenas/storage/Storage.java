/*
 * Wraps a single JDBC connection to SQLite or MySQL, chosen by the storage type, and creates,
 * reads, updates and deletes arena rows. The type and the connection are static, so every Storage
 * instance shares them. The type is set through the constructor or setType, and setupConnection
 * must run before any query; it also creates the arena and ban tables if they are absent. Each
 * query prepares its statement, prints any SQLException and closes the statement in a finally
 * block, so query failures are printed rather than thrown.
 */
package me.jalraria.simplearenas.storage;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import me.jalraria.simplearenas.SimpleArenas;
import me.jalraria.simplearenas.SimpleArenasPlugin;
import me.jalraria.simplearenas.arena.Arena;

public class Storage {

    /**
     * Static and public, so one value is shared by all instances and read by setupConnection.
     */
    public static StorageType type;
    /**
     * Shared by every instance; the setup methods open it and disconnect closes it.
     */
    private static Connection conn;

    private final String tableArenas = "sa_arenas";
	private final String tableBans = "sa_bans";
    
    public Storage() {
        
    }

    /**
     * Sets the shared type for all instances, not just this one.
     */
    public Storage(StorageType storageType) {
        type = storageType;   
    }

    public StorageType getType() {
        return type;
    }

    public void setType(StorageType type) {
        this.type = type;
    }

    public Connection getConnection() {
        return conn;
    }

    public void setupConnection() throws ClassNotFoundException, SQLException {
        // A null type makes the switch itself throw a NullPointerException.
        switch(type) {
            case SQLITE:
                setupSQLiteConnection();
            break;
            case MYSQL:
                setupMySQLConnection();
            break;
            default:
            break;
        }
    }

    private void setupSQLiteConnection() {
        SimpleArenasPlugin plugin = SimpleArenas.getInstance();
        // The database file is <database.name>.db in the plugin data folder, for example arenas.db
        // for a name of arenas. If creating the file fails, the error is logged and connecting
        // still goes ahead.
        String dbname = plugin.getConfig().getString("database.name");           
        File dbFile = new File(plugin.getDataFolder(), dbname + ".db");
        if(!dbFile.exists()) {
            try {
                dbFile.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().log(Level.SEVERE, "File write error: "+ dbname + ".db");
            }
        }
        try {
            // An open connection is reused, so repeated setup calls leave it as it is; after
            // disconnect, a new one is opened.
            if(conn != null && !conn.isClosed()) {
                return;
            }
            Class.forName("org.sqlite.JDBC");
            conn = DriverManager.getConnection("jdbc:sqlite:" + dbFile);
            // Errors here are logged, not thrown, so a failed SQLite setup leaves conn null or
            // closed and setupConnection returns normally.
            createTables();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "SQLite exception on initialize", ex);
        } catch (ClassNotFoundException ex) {
            plugin.getLogger().log(Level.SEVERE, "You need the SQLite JBDC library. Google it. Put it in /lib folder.");
        }
    }

    private void setupMySQLConnection() throws ClassNotFoundException, SQLException {
        SimpleArenasPlugin plugin = SimpleArenas.getInstance();
        String host = plugin.getConfig().getString("database.host");
        String port = plugin.getConfig().getString("database.port");
        String user = plugin.getConfig().getString("database.user");
        String pass = plugin.getConfig().getString("database.pass");
        String name = plugin.getConfig().getString("database.name");
        // The open check and the connect happen under a lock on this Storage object. Driver and
        // SQL errors propagate to the caller.
        synchronized(this) {
            if (conn != null && !conn.isClosed()) {
                return;
            }
            Class.forName("com.mysql.jdbc.Driver");
            conn = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + name, user, pass);
            createTables();
        }
        // Reached only when a new connection was made, because the early return leaves the method.
        SimpleArenas.getLoggerManager().log("Database connection opened.");
    }

    /**
     * False when there is no connection, or it was closed by disconnect or has died.
     */
    public boolean checkConnection() {
		try {
			// isValid waits up to 5 seconds for the database to answer.
			return conn != null && conn.isValid(5);
		} catch (SQLException e) {
			return false;
		}
    }

    private void createTables() {
		// The arena table is created first, then the bans table. A failure in one is printed and
		// does not stop the other.
		createArenaTables();
		createBansTables();
	}
    
    private void createArenaTables() {
		// The columns mirror the Arena fields read in select and written in insert and update;
		// active is stored as an INT.
		String query = "" 
		+ "CREATE TABLE IF NOT EXISTS " + tableArenas + " ("
		+ "id INT NOT NULL,"
		+ "name VARCHAR(100) NOT NULL,"
		+ "world VARCHAR(100) NOT NULL,"
		+ "spawnX DOUBLE NOT NULL,"
		+ "spawnY DOUBLE NOT NULL,"
		+ "spawnZ DOUBLE NOT NULL,"
		+ "active INT NOT NULL,"
		+ "maxPlayers INT NOT NULL"
		+ ")";
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(query);
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null) ps.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	private void createBansTables() {
		String query = "" 
		+ "CREATE TABLE IF NOT EXISTS " + tableBans + " ("
		+ "id INT AUTO_INCREMENT NOT NULL,"
		+ "type VARCHAR(255) NOT NULL,"
		+ "name VARCHAR(255) NOT NULL,"
		+ "uuid CHAR(36) NOT NULL,"
		+ "arena INT NOT NULL,"
		+ "cause VARCHAR(255) NOT NULL,"
		+ "PRIMARY KEY(id)"
		+ ")";
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(query);
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null) ps.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

    public List<Arena> select() {
		List<Arena> arenas = new ArrayList<Arena>();
		String query = "SELECT * FROM " + tableArenas;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
            // Builds a new Arena for each row, with the spawn as an x, y, z array in that order.
            while(rs.next()) {
                Arena a = new Arena();
				a.setId(rs.getInt("id"));
				a.setName(rs.getString("name"));
				a.setWorld(rs.getString("world"));
				a.setSpawn(new double[] {rs.getDouble("spawnX"), rs.getDouble("spawnY"), rs.getDouble("spawnZ")});
				a.setActive(rs.getInt("active"));
				a.setMaxPlayers(rs.getInt("maxPlayers"));
                arenas.add(a);
            }
			return arenas;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// If the query fails, the list returned holds the rows read before the failure, possibly
		// none.
		return arenas;
    }

    public Arena select(Integer arenaId) {
		// Loads the whole table and scans it, returning the first arena with an equal id, or null
		// when none matches.
		for(Arena a : select()) {
			if(a.getId().equals(arenaId)) {
				return a;
			}
		}
        return null;
    }

	@Deprecated
    public Arena select(String arenaName) {
		// The same linear scan, using an exact, case-sensitive name match.
		for(Arena a : select()) {
			if(a.getName().equals(arenaName)) {
				return a;
			}
		}
        return null;
    }

    public void insert(Arena arena) {
		if(arena == null) {
			throw new NullPointerException("Arena cannot be null");
		}
		String q = "" 
		+ "INSERT INTO " + tableArenas + " ("
		+ "id, name, world, " 
		+ "spawnX, spawnY, spawnZ, "
		+ "active, maxPlayers"
		+ ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(q);
			// Parameters follow the column list order above, and spawn indexes 0, 1 and 2 go to
			// spawnX, spawnY and spawnZ.
			ps.setInt(1, arena.getId());
			ps.setString(2, arena.getName());
			ps.setString(3, arena.getWorld());
			ps.setDouble(4, arena.getSpawn()[0]);
			ps.setDouble(5, arena.getSpawn()[1]);
			ps.setDouble(6, arena.getSpawn()[2]);
			ps.setDouble(7, arena.getActive());
			ps.setInt(8, arena.getMaxPlayers());
			ps.execute();
            // Logged only after execute succeeds; a failure jumps to the catch and skips this
            // line.
            SimpleArenas.getLoggerManager().log("Inserted arena ("
            + arena.getId() + ", "
            + arena.getName() + ", "
            + "["+ arena.getSpawn()[0] + ", " + arena.getSpawn()[1] + ", " + arena.getSpawn()[2] + "] "
            + arena.getActive() + ", "
            + arena.getMaxPlayers() + ", "
            + arena.getSigns() +") into database."); 
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null) ps.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
    }

    public void delete(Arena arena) {
		// Removes every row with the arena's id. A null arena makes getId throw, and that
		// exception is not caught here.
		String q = "DELETE FROM " + tableArenas + " WHERE id = ?";
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(q);
			ps.setInt(1, arena.getId());
			ps.execute();
            SimpleArenas.getLoggerManager().log("Deleted arena " + arena.getName() + " from database.");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null) ps.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
    }

    public void update(Arena arena) {
		String q = "" 
		+ "UPDATE " + tableArenas + " "
		+ "SET "
		+ "id=?, "
		+ "name=?, "
		+ "world=?, "
		+ "spawnX=?, "
		+ "spawnY=?, "
		+ "spawnZ=?, "
		+ "active=?, "
		+ "maxPlayers=? "
		+ "WHERE id = ?";
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(q);
			// The id is written back unchanged and is also used as parameter 9 in the WHERE
			// clause, so the row is matched and updated by its current id.
			ps.setInt(1, arena.getId());
			ps.setString(2, arena.getName());
			ps.setString(3, arena.getWorld());
			ps.setDouble(4, arena.getSpawn()[0]);
			ps.setDouble(5, arena.getSpawn()[1]);
			ps.setDouble(6, arena.getSpawn()[2]);
			ps.setInt(7, arena.getActive());
			ps.setInt(8, arena.getMaxPlayers());
			ps.setInt(9, arena.getId());
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null) ps.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
    }

    public void disconnect() {
		try {
			// Closes only an open connection. Afterwards checkConnection reports false, and
			// setupConnection opens a fresh one.
			if (conn != null && !conn.isClosed()) {
				conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }
}
