/*
 * Hands out one data-access object per entity kind through static methods. Each getter constructs
 * a new instance on every call instead of caching one, so two calls never return the same object.
 */
package fr.milavan.server.dao;

import fr.milavan.server.dao.object.CommentDAO;
import fr.milavan.server.dao.object.GroupDAO;
import fr.milavan.server.dao.object.LogDAO;
import fr.milavan.server.dao.object.MessageDAO;
import fr.milavan.server.dao.object.SiteDAO;
import fr.milavan.server.dao.object.TypeDAO;
import fr.milavan.server.dao.object.UserDAO;

public class DAOFactory {
    public static UserDAO getUserDAO() {
        return new UserDAO();
    }

    public static GroupDAO getGroupDAO() {
        return new GroupDAO();
    }

    public static SiteDAO getSiteDAO() {
        return new SiteDAO();
    }

    public static TypeDAO getTypeDAO() {
        return new TypeDAO();
    }

    public static MessageDAO getMessageDAO() {
        return new MessageDAO();
    }

    public static CommentDAO getCommentDAO() {
        return new CommentDAO();
    }

    public static LogDAO getLogDAO() {
        return new LogDAO();
    }

}
