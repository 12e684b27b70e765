/*
 * Interface for a store of named string properties that supports both whole-value and indexed
 * access, positional lookup of names, and bulk transfer through a HashMap, a Vector or another
 * store. It also carries an enabled flag. Most accessors and mutators declare ConfigException, so
 * callers must handle it.
 */
package SolviRen;

import java.util.HashMap;
import java.util.Vector;

public interface SettingsStore {
  String getProperty(String name)
      throws ConfigException;

  /**
   * Indexed form of getProperty; setPropertyAt is its counterpart for writing.
   */
  String getPropertyAt(String name, int index)
      throws ConfigException;

  int getIntProperty(String name)
      throws ConfigException;

  String[] getPropertyNames();

  String[] getValuesOf(String name);

  void setProperty(String name, String value)
      throws ConfigException;

  void setPropertyAt(String name, String value, int index)
      throws ConfigException;

  void removeProperty(String name)
      throws ConfigException;

  void copyFrom(SettingsStore source)
      throws ConfigException;

  void setEnabled(boolean enabled);

  boolean isEnabled();

  HashMap getMap() throws ConfigException;

  void setMap(HashMap map)
      throws ConfigException;

  Vector getList()
      throws ConfigException;

  void setList(Vector list)
      throws ConfigException;

  /**
   * Together with getNameAt, links a property name to its position in the store.
   */
  int findIndex(String name)
      throws ConfigException;

  void addProperty(String name, String value)
      throws ConfigException;

  void setListProperty(String name, Vector values)
      throws ConfigException;

  String getNameAt(int index)
      throws ConfigException;
}
