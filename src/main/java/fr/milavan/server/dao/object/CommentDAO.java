/*
 * Saves, updates and looks up Comment entities through Hibernate, each call opening and closing
 * its own session. Writes commit in a transaction and roll back on any exception, reporting the
 * outcome as a boolean instead of throwing.
 */
package fr.milavan.server.dao.object;

import fr.milavan.server.dao.DAO;
import fr.milavan.server.entity.Comment;
import fr.milavan.server.utils.HibernateUtils;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class CommentDAO extends DAO<Comment> {
    public boolean create(Comment comment) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            // With the identity id strategy, save writes the generated id back into comment, so
            // getId() is usable after a true result.
            session.save(comment);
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

    public boolean delete(Comment comment) {
        return false;
    }

    public boolean update(Comment comment) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            // Comment carries a version column, so updating a stale copy fails at commit and
            // returns false; re-read it before retrying.
            session.update(comment);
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

    @Override
    public Comment findById(int id) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT comment FROM Comment comment WHERE comment.id = :id");
        query.setParameter("id", id);
        // The id is the primary key, so at most one row matches, and an unknown id gives null.
        Comment comment = (Comment) query.uniqueResult();
        session.close();
        return comment;
    }
}
