/*
 * Keeps one JDBC connection to a MySQL database named in the config and stores per-player
 * experience in the playerdata table, one row per UUID and slot. The constructor connects and
 * creates the database and table if they are absent. The save, load and slot-list methods then run
 * prepared statements over that same connection, and closeConnection ends it on shutdown. A failed
 * start leaves the connection null, which every query turns into an SQLException.
 */
package ru.fenvovo.managers;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.fenvovo.data.ExperienceData;
import ru.fenvovo.data.SlotInfo;

public class DatabaseManager {
    private Connection connection;
    private final ConfigManager configManager;

    public DatabaseManager(ConfigManager configManager) {
        this.configManager = configManager;
        initializeDatabase();
    }

    /**
     * Two connections are needed: the first targets the server without a schema so the database
     * can be created, and the second opens that database and stays in use.
     */
    private void initializeDatabase() {
        try {
            Connection conn = DriverManager.getConnection(
                "jdbc:mysql://" + configManager.getDBHost() + ":" + configManager.getDBPort() + "/",
                configManager.getDBUser(),
                configManager.getDBPassword()
            );

            String createDB = "CREATE DATABASE IF NOT EXISTS " + configManager.getDBName();
            // Try-with-resources on the existing variable closes the setup connection whether the
            // CREATE succeeds or throws.
            try (conn) {
                executeUpdate(conn, createDB);
            }

            this.connection = DriverManager.getConnection(
                "jdbc:mysql://" + configManager.getDBHost() + ":" + configManager.getDBPort() + "/" + configManager.getDBName(),
                configManager.getDBUser(),
                configManager.getDBPassword()
            );

            // The unique key on (uuid, slot) is what lets saveExperience update an existing row
            // instead of adding a second one.
            String createTable = "CREATE TABLE IF NOT EXISTS playerdata (" +
                               "id INT AUTO_INCREMENT PRIMARY KEY," +
                               "uuid VARCHAR(36) NOT NULL," +
                               "slot INT DEFAULT 1," +
                               "experience INT DEFAULT 0," +
                               "level INT DEFAULT 0," +
                               "saved_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP," +
                               "UNIQUE KEY unique_slot (uuid, slot)" +
                               ")";
            executeUpdate(connection, createTable);

        } catch (SQLException e) {
            // Failures are only printed. The constructor still returns, and connection may stay
            // null, so getConnection throws for every later query.
            e.printStackTrace();
        }
    }

    /**
     * Works as an upsert: a new (uuid, slot) pair inserts a row, while an existing one gets its
     * experience and level replaced and saved_at refreshed. For example, saving 150/10 and then
     * 0/0 to slot 2 leaves one row holding 0/0.
     */
    public void saveExperience(UUID uuid, int exp, int level, int slot) throws SQLException {
        String sql = "INSERT INTO playerdata (uuid, slot, experience, level) " +
                    "VALUES (?, ?, ?, ?) ON DUPLICATE KEY UPDATE " +
                    "experience = VALUES(experience), " +
                    "level = VALUES(level), " +
                    "saved_at = CURRENT_TIMESTAMP";

        try (PreparedStatement stmt = getConnection().prepareStatement(sql)) {
            stmt.setString(1, uuid.toString());
            stmt.setInt(2, slot);
            stmt.setInt(3, exp);
            stmt.setInt(4, level);
            stmt.executeUpdate();
        }
    }

    /**
     * Returns null only when no row matches; the result set closes with its statement when the try
     * block exits.
     */
    public ExperienceData loadExperience(UUID uuid, int slot) throws SQLException {
        String sql = "SELECT experience, level FROM playerdata WHERE uuid = ? AND slot = ?";
        
        try (PreparedStatement stmt = getConnection().prepareStatement(sql)) {
            stmt.setString(1, uuid.toString());
            stmt.setInt(2, slot);
            
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                return new ExperienceData(rs.getInt("experience"), rs.getInt("level"));
            }
            return null;
        }
    }

    /**
     * Rows come back ordered by slot number, and a player with no rows gets an empty list, not
     * null.
     */
    public List<SlotInfo> getPlayerSlots(UUID uuid) throws SQLException {
        List<SlotInfo> slots = new ArrayList<>();
        String sql = "SELECT slot, experience, level, saved_at FROM playerdata WHERE uuid = ? ORDER BY slot";
        
        try (PreparedStatement stmt = getConnection().prepareStatement(sql)) {
            stmt.setString(1, uuid.toString());
            ResultSet rs = stmt.executeQuery();
            
            while (rs.next()) {
                slots.add(new SlotInfo(
                    rs.getInt("slot"),
                    rs.getInt("experience"),
                    rs.getInt("level"),
                    rs.getTimestamp("saved_at")
                ));
            }
        }
        
        return slots;
    }

    /**
     * Throws when the constructor could not connect, so callers report a database error.
     */
    private Connection getConnection() throws SQLException {
        if (connection == null) {
            throw new SQLException("No database connection");
        }
        return connection;
    }

    /**
     * Runs DDL on the given connection, which lets the constructor use it before the connection
     * field is set.
     */
    private void executeUpdate(Connection conn, String sql) throws SQLException {
        try (Statement stmt = conn.createStatement()) {
            stmt.executeUpdate(sql);
        }
    }

    /**
     * Does nothing when setup left the connection null or it is already closed; close errors are
     * only printed.
     */
    public void closeConnection() {
        try {
            if (connection != null && !connection.isClosed()) {
                connection.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
