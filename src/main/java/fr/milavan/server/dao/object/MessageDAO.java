/*
 * Stores and queries messages through Hibernate and keeps their timestamps current. create fills
 * the creation and event dates, and update stamps lastChange on every write and records
 * closureDate the first time a message is saved with status 0. Listing and counting split messages
 * by status (1 for open, 0 for closed) and filter them by site names and type names, paging newest
 * first. addComment and addType save a Comment, fetch it back by its field values, attach it to
 * the message and then pass the message through update. generatePdf hands a loaded message to the
 * PdfManager singleton.
 */
package fr.milavan.server.dao.object;

import fr.milavan.server.PdfManager;
import fr.milavan.server.dao.DAO;
import fr.milavan.server.entity.Comment;
import fr.milavan.server.entity.Message;
import fr.milavan.server.entity.Type;
import fr.milavan.server.utils.HibernateUtils;

import java.util.List;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class MessageDAO extends DAO<Message> {
    /**
     * Applies default dates and lastChange before saving, so the row is written with them; returns
     * false on any exception.
     */
    public boolean create(Message message) {
        initDefaultValueMessage(message);
        message.setLastChange(System.currentTimeMillis());
        Session session = HibernateUtils.getSessionFactory().openSession();
        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            session.save(message);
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
     * Always returns false without touching the database.
     */
    public boolean delete(Message message) {
        return false;
    }

    /**
     * lastChange is set on the caller's object before the session opens, so it changes even if the
     * write then fails.
     */
    public boolean update(Message message) {
        message.setLastChange(System.currentTimeMillis());
        Session session = HibernateUtils.getSessionFactory().openSession();
        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            // status 0 means closed
            if (message.getStatus() == 0 && message.getClosureDate() == 0) {
                // closureDate is set only while it is still 0, so the first closing update fixes
                // it and later updates of a closed message keep that original time.
                message.setClosureDate(System.currentTimeMillis());
            }
            session.update(message);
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
     * Loads one message by id in a short session; returns null when absent.
     */
    @Override
    public Message findById(int id) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT message FROM Message message WHERE message.id = :id");
        query.setParameter("id", id);
        Message message = (Message) query.uniqueResult();
        session.close();
        return message;
    }

    /**
     * Returns a page of status-1 messages at one of the given sites that carry at least one of the
     * given type names, newest lastChange first. Joining types yields one row per matching type,
     * so DISTINCT collapses them: a message at site A with types x and y, queried with sites [A]
     * and types [x, y], appears once.
     */
    @SuppressWarnings("unchecked")
    public List<Message> findOpenMessages(int startIndex, int nbMessage, List<String> listNameSite,
            List<String> listNameType) {
        // Null or empty filter lists return null rather than an empty list, before any session is
        // opened.
        if (listNameSite == null || listNameType == null || listNameSite.size() == 0 || listNameType.size() == 0) {
            return null;
        }


        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT DISTINCT m FROM Message m JOIN m.types types "
                + "WHERE m.status = :status AND m.site.name in (:sites) AND types.name in (:types) ORDER BY m.lastChange DESC");
        query.setFirstResult(startIndex);
        query.setMaxResults(nbMessage);
        query.setParameter("status", 1);
        query.setParameterList("sites", listNameSite);
        query.setParameterList("types", listNameType);
        List<Message> messages = query.list();
        session.close();
        return messages;
    }

    /**
     * Same selection as findOpenMessages for status 0, ordered by closureDate so the most recently
     * closed come first.
     */
    @SuppressWarnings("unchecked")
    public List<Message> findClosedMessages(int startIndex, int nbMessage, List<String> listNameSite,
            List<String> listNameType) {
        PdfManager.getInstance();
        // Same early null return as findOpenMessages when either filter list is null or empty.
        if (listNameSite == null || listNameType == null || listNameSite.size() == 0 || listNameType.size() == 0) {
            return null;
        }
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery("SELECT DISTINCT m FROM Message m JOIN m.types types "
                + "WHERE m.status = :status AND m.site.name in (:sites) AND types.name in (:types) ORDER BY m.closureDate DESC");

        query.setFirstResult(startIndex);
        query.setMaxResults(nbMessage);
        query.setParameter("status", 0);
        query.setParameterList("sites", listNameSite);
        query.setParameterList("types", listNameType);
        List<Message> messages = query.list();
        session.close();

        return messages;
    }

    /**
     * Executes the given HQL string as is and casts the rows to messages, so the caller supplies
     * the whole query text.
     */
    @SuppressWarnings("unchecked")
    public List<Message> search(String _query) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Query query = session.createQuery(_query);

        List<Message> messages = query.list();
        session.close();

        return messages;
    }

    /**
     * Counts distinct open messages under the same site and type filters as findOpenMessages, so a
     * message matching several types counts once. Missing filters give 0, and a failing query is
     * printed and also gives 0, with finally still closing the session.
     */
    public Integer getOpenMessageCount(List<String> listNameSite, List<String> listNameType) {
        if (listNameSite == null || listNameType == null || listNameSite.size() == 0 || listNameType.size() == 0) {
            return 0;
        }
        Session session = HibernateUtils.getSessionFactory().openSession();
        Integer nbOpenMessage = 0;
        try {
            Query query = session.createQuery("SELECT DISTINCT count(DISTINCT m) FROM Message m JOIN m.types types "
                    + "WHERE m.status = :status AND m.site.name in (:sites) AND types.name in (:types)");
            query.setParameter("status", 1);
            query.setParameterList("sites", listNameSite);
            query.setParameterList("types", listNameType);
            nbOpenMessage = ((Number) query.uniqueResult()).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return nbOpenMessage;
        } finally {
            session.close();
        }
        return nbOpenMessage;
    }

    /**
     * Closed-message counterpart of getOpenMessageCount, using status 0.
     */
    public Integer getClosedMessageCount(List<String> listNameSite, List<String> listNameType) {
        if (listNameSite == null || listNameType == null || listNameSite.size() == 0 || listNameType.size() == 0) {
            return 0;
        }
        Session session = HibernateUtils.getSessionFactory().openSession();
        Integer nbClosedMessage = 0;
        try {
            Query query = session.createQuery("SELECT count(DISTINCT m) FROM Message m JOIN m.types types "
                    + "WHERE m.status = :status AND m.site.name in (:sites) AND types.name in (:types)");
            query.setParameter("status", 0);
            query.setParameterList("sites", listNameSite);
            query.setParameterList("types", listNameType);
            nbClosedMessage = ((Number) query.uniqueResult()).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return nbClosedMessage;
        } finally {
            session.close();
        }
        return nbClosedMessage;
    }

    /**
     * Adds a comment to an open message. The message is loaded through findById in a separate
     * session, and a closed one (status 0) is rejected with false before anything is saved.
     */
    public Boolean addComment(int _idMessage, String _description, String _author, String _groupName) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Message message = findById(_idMessage);
        message.setLastChange(System.currentTimeMillis());
        if (message.getStatus() == 0) {
            session.close();
            return false;
        }
        // The same time value goes into the comment and into the lookup below, so the query can
        // match on an exact date.
        long time = System.currentTimeMillis();
        Comment c = new Comment();
        c.setAuthor(_author);
        c.setGroupName(_groupName);
        c.setDescription(_description);
        c.setDate(time);

        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            session.save(c);
            tx.commit();

            // After the commit, the saved comment is fetched back by author, group, description
            // and date, and that instance is added to the message's comments.
            Query query = session.createQuery("SELECT comment FROM Comment comment WHERE "
                    + "comment.author=:author and comment.groupName=:groupName "
                    + "and comment.description=:description and comment.date=:date");
            query.setParameter("author", _author);
            query.setParameter("groupName", _groupName);
            query.setParameter("description", _description);
            query.setParameter("date", time);
            Comment commentAdded = (Comment) query.uniqueResult();

            message.getComments().add(commentAdded);
            // update opens its own session, stamps lastChange again and writes the message with
            // its new comment; a false result from it is passed on.
            if (!this.update(message)) {
                return false;
            }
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
     * Adds a type to an open message and records it as a comment carrying the type instead of a
     * description, following the same save, re-fetch and update sequence as addComment.
     */
    public Boolean addType(int idMessage, Type _type, String _login, String _groupName) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        Message message = findById(idMessage);
        message.setLastChange(System.currentTimeMillis());
        if (message.getStatus() == 0) {
            session.close();
            return false;
        }
        long time = System.currentTimeMillis();
        Comment c = new Comment();
        c.setAuthor(_login);
        c.setGroupName(_groupName);
        c.setType(_type);
        c.setDate(time);

        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            session.save(c);
            tx.commit();

            Query query = session.createQuery("SELECT comment FROM Comment comment WHERE "
                    + "comment.author=:author and comment.groupName=:groupName "
                    + "and comment.type=:type and comment.date=:date");
            query.setParameter("author", _login);
            query.setParameter("groupName", _groupName);
            query.setParameter("type", _type);
            query.setParameter("date", time);
            Comment commentAdded = (Comment) query.uniqueResult();

            // The type joins the message's existing set, and the set is assigned back before
            // update writes the message.
            Set<Type> setTypesUpdated = message.getTypes();
            setTypesUpdated.add(_type);
            message.setTypes(setTypesUpdated);
            message.getComments().add(commentAdded);
            if (!this.update(message)) {
                return false;
            }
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
     * creationDate is always overwritten with the current time; eventDate takes the current time
     * only when left at 0, so an event date set by the caller is kept.
     */
    private void initDefaultValueMessage(Message _message) {
        _message.setCreationDate(System.currentTimeMillis());
        if (_message.getEventDate() == 0) {
            _message.setEventDate(System.currentTimeMillis());
        }

    }

    /**
     * Loads the message by id and returns whatever PdfManager.createPdf reports for it.
     */
    public Boolean generatePdf(int idMessage) {
        Message m = this.findById(idMessage);
        return PdfManager.getInstance().createPdf(m);
    }
}
