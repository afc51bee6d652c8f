/*
 * Saves, updates and reads Type entities through Hibernate, opening a fresh session per call and
 * closing it before returning. Writes run in a transaction that rolls back on exception and report
 * failure as false. Type is keyed by its name, so lookups go through findByName and findAllType,
 * while findById only prints a message and returns null.
 */
package fr.milavan.server.dao.object;

import fr.milavan.server.dao.DAO;
import fr.milavan.server.entity.Type;
import fr.milavan.server.utils.HibernateUtils;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class TypeDAO extends DAO<Type> {
    public boolean create(Type type) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            session.save(type);
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
            // tx is still null when beginTransaction itself threw, leaving nothing to roll back.
            if (tx != null) {
                if (session.isOpen()) {
                    tx.rollback();
                }
            }
            System.out.println("[Type] create(" + type.getName() + ") : not ok !!");
            return false;

        } finally {
            session.close();
        }
        return true;
    }

    public boolean delete(Type object) {
        return false;
    }

    public boolean update(Type type) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            // Type has a version column, so an update from a stale copy fails at commit and
            // returns false; re-read the type before retrying.
            session.update(type);
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
            if (tx != null) {
                if (session.isOpen()) {
                    tx.rollback();
                }
            }
            return false;

        } finally {
            session.close();
        }
        return true;
    }

    public Type findById(int id) {
        System.err.println("Type n'a pas d'id. Utiliser la fonction finByName !");
        return null;
    }

    public Type findByName(String name) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT type FROM Type type WHERE type.name = :name");
        query.setParameter("name", name);
        // name is the primary key, so uniqueResult sees at most one row and gives null when none
        // matches.
        Type type = (Type) query.uniqueResult();
        session.close();
        return type;
    }

    @SuppressWarnings("unchecked")
    public List<Type> findAllType() {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT type FROM Type type");
        // The query has no ORDER BY, so the list comes back in whatever order the database
        // returns.
        List<Type> list = query.list();
        session.close();
        return list;
    }
}
