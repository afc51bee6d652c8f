/*
 * Persists and queries groups through Hibernate, where each method opens its own session from
 * HibernateUtils and closes it before returning, so returned groups are detached. Groups are
 * located by name rather than by numeric id, and the admin group is the one whose crudGroup equals
 * 7. Writes run inside a transaction that is rolled back on failure and reported as false. addSite
 * and addType load the target and the group in one session, append to the group's allowed
 * collection, then update it; resetForDemoMode overwrites every group's crud fields with fixed
 * values.
 */
package fr.milavan.server.dao.object;

import fr.milavan.server.dao.DAO;
import fr.milavan.server.entity.Group;
import fr.milavan.server.entity.Site;
import fr.milavan.server.entity.Type;
import fr.milavan.server.utils.HibernateUtils;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class GroupDAO extends DAO<Group> {
    /**
     * Saves a new group in its own transaction; returns true after commit and false after any
     * exception, with the session closed by finally in both cases.
     */
    public boolean create(Group o) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            session.save(o);
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
            // tx is still null when beginTransaction itself threw, so rollback is attempted only
            // once a transaction exists and the session is still open.
            if (tx != null)
                if (session.isOpen())
                    tx.rollback();
            return false;
        } finally {
            session.close();
        }
        return true;
    }

    /**
     * Always returns false without touching the database.
     */
    public boolean delete(Group object) {
        return false;
    }

    /**
     * Same transaction pattern as create, but session.update writes an existing group instead of
     * inserting one.
     */
    public boolean update(Group group) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            session.update(group);
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
            if (tx != null)
                if (session.isOpen())
                    tx.rollback();
            return false;
        } finally {
            session.close();
        }
        return true;
    }

    /**
     * Groups are looked up by name in this class; this prints a notice to stderr and always
     * returns null.
     */
    public Group findById(int id) {
        System.err.println("Group n'a pas d'id. Utiliser la fonction finByName !");
        return null;
    }

    /**
     * Returns the group with exactly this name, or null when none matches; uniqueResult expects at
     * most one row.
     */
    public Group findByName(String name) {

        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT group FROM Group group WHERE group.name = :name");
        query.setParameter("name", name);
        Group group = (Group) query.uniqueResult();
        session.close();

        return group;
    }

    /**
     * Loads every group in one query; the unchecked cast comes from the raw list returned by
     * Query.list.
     */
    @SuppressWarnings("unchecked")
    public List<Group> findAllGroup() {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT group FROM Group group");
        List<Group> list = query.list();
        session.close();
        return list;
    }

    /**
     * Reports whether a group with crudGroup equal to 7 exists, running the same query as
     * getGroupAdmin and testing the result for null.
     */
    public boolean isAdminExist() {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT g FROM Group g WHERE g.crudGroup = :crudGroup");
        query.setParameter("crudGroup", 7);
        Group group = (Group) query.uniqueResult();
        session.close();
        if (group == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the group whose crudGroup is 7, or null when there is none.
     */
    public Group getGroupAdmin() {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT group FROM Group group WHERE group.crudGroup = :crudGroup");
        query.setParameter("crudGroup", 7);
        Group group = (Group) query.uniqueResult();
        session.close();

        return group;
    }

    /**
     * Grants a site to a group, both given by name. The site is resolved first; an unknown site
     * prints a notice and returns false, while an unknown group returns false silently. Both
     * lookups share one session, so the group is still attached to it when the site is added to
     * its siteAllowed collection and written by update.
     */
    public boolean addSite(String _groupName, String _siteName) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT site FROM Site site WHERE site.name = :name");
        query.setParameter("name", _siteName);
        Site site = (Site) query.uniqueResult();
        if (site == null) {
            System.err.println("Group#addSite() : nom du site inconnu !");
            session.close();
            return false;
        } else {
            query = session.createQuery("SELECT group FROM Group group WHERE group.name = :name");
            query.setParameter("name", _groupName);
            Group group = (Group) query.uniqueResult();
            if (group == null) {
                // These early returns sit outside any try/finally, so each closes the session
                // itself before leaving.
                session.close();
                return false;
            }
            group.getSiteAllowed().add(site);
            Transaction tx = null;
            try {
                tx = session.beginTransaction();
                session.update(group);
                tx.commit();
            } catch (Exception e) {
                e.printStackTrace();
                if (tx != null)
                    if (session.isOpen())
                        tx.rollback();
                return false;
            } finally {
                session.close();
            }
        }
        return true;
    }

    /**
     * Same flow as addSite for types: resolves the type, then the group, adds the type to
     * typeAllowed and updates the group in a transaction, returning false if either name is
     * unknown or the write fails.
     */
    public boolean addType(String _groupName, String _typeName) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT type FROM Type type WHERE type.name = :name");
        query.setParameter("name", _typeName);
        Type type = (Type) query.uniqueResult();
        if (type == null) {
            System.err.println("Group#addType() : nom du type inconnu !");
            session.close();
            return false;
        } else {
            query = session.createQuery("SELECT group FROM Group group WHERE group.name = :name");
            query.setParameter("name", _groupName);
            Group group = (Group) query.uniqueResult();
            if (group == null) {
                session.close();
                return false;
            }
            group.getTypeAllowed().add(type);
            Transaction tx = null;
            try {
                tx = session.beginTransaction();
                session.update(group);
                tx.commit();
            } catch (Exception e) {
                e.printStackTrace();
                if (tx != null)
                    if (session.isOpen())
                        tx.rollback();
                return false;
            } finally {
                session.close();
            }
        }
        return true;
    }

    /**
     * Sets the crud fields of every group to fixed values: crudMessage and crudUser to 7, the
     * other four to 1.
     */
    @SuppressWarnings("unchecked")
    public void resetForDemoMode() {

        Session session = HibernateUtils.getSessionFactory().openSession();
        Transaction tx = null;

        Query query = session.createQuery("SELECT group FROM Group group");

        List<Group> listGroup = query.list();

        for (Group g : listGroup) {
            g.setCrudMessage(7);
            g.setCrudUser(7);
            g.setCrudGroup(1);
            g.setCrudSite(1);
            g.setCrudType(1);
            g.setCrudLog(1);
            // Each group gets its own transaction on the shared session; a failure rolls back that
            // group only and the loop moves on, so groups already processed stay committed.
            try {
                tx = session.beginTransaction();
                session.update(g);
                tx.commit();
            } catch (Exception e) {
                e.printStackTrace();
                if (tx != null) {
                    if (session.isOpen()) {
                        tx.rollback();
                    }
                }
            }
        }
        // The session is closed once after the loop rather than per group.
        session.close();
    }

}
