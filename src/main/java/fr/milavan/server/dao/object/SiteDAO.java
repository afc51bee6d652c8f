/*
 * Persists and looks up sites through Hibernate, one short session per method. Sites are
 * identified by name: findById only prints a notice and returns null, while findByName and
 * findAllSite do the reading. create and update each run in a transaction that is rolled back on
 * failure, returning false, and delete does nothing but return false.
 */
package fr.milavan.server.dao.object;

import fr.milavan.server.dao.DAO;
import fr.milavan.server.entity.Site;
import fr.milavan.server.utils.HibernateUtils;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class SiteDAO extends DAO<Site> {
    /**
     * Besides the usual rollback and false result, a failed create prints the site's name to
     * stdout.
     */
    public boolean create(Site site) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            session.save(site);
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
            if (tx != null) {
                if (session.isOpen()) {
                    tx.rollback();
                }
            }
            System.out.println("[Site] create(" + site.getName() + ") : not ok !!");
            return false;

        } finally {
            session.close();
        }
        return true;
    }

    /**
     * Always returns false without touching the database.
     */
    public boolean delete(Site object) {
        return false;
    }

    public boolean update(Site site) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            session.update(site);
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

    /**
     * Sites are looked up by name in this class; this prints a notice to stderr and always returns
     * null.
     */
    public Site findById(int id) {
        System.err.println("Site n'a pas d'id. Utiliser la fonction finByName !");
        return null;
    }

    /**
     * Returns the site with this exact name, or null when none exists; uniqueResult expects at
     * most one row.
     */
    public Site findByName(String name) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT site FROM Site site WHERE site.name = :name");
        query.setParameter("name", name);
        Site site = (Site) query.uniqueResult();
        session.close();
        return site;
    }

    /**
     * Loads every site in one query; the unchecked cast comes from the raw list returned by
     * Query.list.
     */
    @SuppressWarnings("unchecked")
    public List<Site> findAllSite() {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT site FROM Site site");
        List<Site> list = query.list();
        session.close();
        return list;
    }
}
