/*
 * Database backends setupConnection can open: an SQLite file or a MySQL server.
 */
package me.jalraria.simplearenas.storage;

public enum StorageType {

    SQLITE, MYSQL

}
