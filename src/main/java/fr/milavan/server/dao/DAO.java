/*
 * Abstract contract for entity stores: create, delete, update, and lookup by integer id.
 */
package fr.milavan.server.dao;

public abstract class DAO<T> {
    public abstract boolean create(T o);

    public abstract boolean delete(T o);

    public abstract boolean update(T o);

    public abstract T findById(int id);
}
