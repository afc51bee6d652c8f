/*
 * Stores and reads log entries through Hibernate, each method opening and closing its own session.
 * Entries can only be added here: create is the one method that writes, while update prints a
 * refusal and delete returns false. Reads return entries newest first by date, either all at once
 * or as a page given by a start offset and a size, optionally filtered by author login or by
 * action. The count methods return totals for the same filters and fall back to 0 when their query
 * fails.
 */
package fr.milavan.server.dao.object;

import fr.milavan.server.dao.DAO;
import fr.milavan.server.utils.HibernateUtils;
import fr.milavan.shared.Log;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class LogDAO extends DAO<Log> {
    /**
     * Inserts a log in its own transaction; returns false on any exception after rolling back when
     * a transaction was started.
     */
    public boolean create(Log log) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            session.save(log);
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

    public boolean delete(Log object) {
        return false;
    }

    /**
     * Always refuses: prints to stderr and returns false without opening a session.
     */
    public boolean update(Log object) {
        System.err.println("Utilisation de update Log : interdite.");
        return false;
    }

    /**
     * Returns the log with this id, or null if none exists.
     */
    @Override
    public Log findById(int id) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT log FROM Log log WHERE log.id = :id");
        query.setParameter("id", id);
        Log log = (Log) query.uniqueResult();
        session.close();
        return log;
    }

    @SuppressWarnings("unchecked")
    public List<Log> findAllLog() {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT log FROM Log log ORDER BY log.date DESC");
        List<Log> listLog = query.list();
        session.close();
        return listLog;
    }

    /**
     * Pages over all logs, newest first: setFirstResult skips startIndex rows and setMaxResults
     * caps the page, so startIndex 20 with nbLog 10 returns the 21st to 30th most recent entries.
     */
    @SuppressWarnings("unchecked")
    public List<Log> findLog(int startIndex, int nbLog) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT log FROM Log log ORDER BY log.date DESC");
        query.setFirstResult(startIndex);
        query.setMaxResults(nbLog);
        List<Log> listLog = query.list();
        session.close();
        return listLog;
    }

    /**
     * Same paging as findLog, restricted to entries whose loginAuthor equals login; nbMessage is
     * the page size.
     */
    @SuppressWarnings("unchecked")
    public List<Log> findLogFromLogin(String login, int startIndex, int nbMessage) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session
                .createQuery("SELECT log FROM Log log WHERE log.loginAuthor = :loginAuthor ORDER BY log.date DESC");
        query.setFirstResult(startIndex);
        query.setMaxResults(nbMessage);
        query.setParameter("loginAuthor", login);
        List<Log> listLog = query.list();
        session.close();

        return listLog;
    }

    /**
     * Same paging as findLog, restricted to entries whose action equals the given value.
     */
    @SuppressWarnings("unchecked")
    public List<Log> findLogFromAction(String action, int startIndex, int nbMessage) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT log FROM Log log WHERE log.action = :action ORDER BY log.date DESC");
        query.setFirstResult(startIndex);
        query.setMaxResults(nbMessage);
        query.setParameter("action", action);
        List<Log> listLog = query.list();
        session.close();

        return listLog;
    }

    /**
     * Counts all logs. nbLog starts at 0, so a failing query is printed and 0 is returned; the
     * count arrives as a Number and is narrowed with intValue.
     */
    public Integer getLogCount() {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Number nbLog = 0;
        try {
            Query query = session.createQuery("SELECT count(log) FROM Log log");
            nbLog = (Number) query.uniqueResult();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
        }
        return nbLog.intValue();
    }

    /**
     * Counts entries by this author, with the same 0-on-failure fallback as getLogCount.
     */
    public Integer getLogCountFromLogin(String login) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Number nbLog = 0;
        try {
            Query query = session.createQuery("SELECT count(log) FROM Log log WHERE log.loginAuthor = :loginAuthor");
            query.setParameter("loginAuthor", login);
            nbLog = (Number) query.uniqueResult();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
        }
        return nbLog.intValue();
    }

    /**
     * Counts entries with this action, again falling back to 0 when the query fails.
     */
    public Integer getLogCountFromAction(String _action) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Number nbLog = 0;
        try {
            Query query = session.createQuery("SELECT count(log) FROM Log log WHERE log.action = :action");
            query.setParameter("action", _action);
            nbLog = (Number) query.uniqueResult();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
        }
        return nbLog.intValue();
    }

}
