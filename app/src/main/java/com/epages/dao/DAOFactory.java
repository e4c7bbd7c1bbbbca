/*
 * Builds a T for a data source name; the plugin binds it through assisted injection.
 */
package com.epages.dao;

public interface DAOFactory<T> {

    T create(String dataSourceName);

}
