/*
 * Supplies RequestFactory with service instances. Each known DAO class is answered from
 * DAOFactory, and any other requested class is built fresh through its no-argument constructor on
 * every call.
 */
package fr.milavan.server.locator;

import com.google.web.bindery.requestfactory.shared.ServiceLocator;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.dao.object.CommentDAO;
import fr.milavan.server.dao.object.GroupDAO;
import fr.milavan.server.dao.object.MessageDAO;
import fr.milavan.server.dao.object.SiteDAO;
import fr.milavan.server.dao.object.TypeDAO;
import fr.milavan.server.dao.object.UserDAO;

public class DAOLocator implements ServiceLocator{

	/**
	 * Classes are compared with ==, so only these exact DAO classes match; a subclass falls
	 * through to reflective creation.
	 */
	public Object getInstance(Class<?> clazz) {
		if (clazz == UserDAO.class) {
			return DAOFactory.getUserDAO();
		}else if(clazz == GroupDAO.class){
			return DAOFactory.getGroupDAO();
		}else if(clazz == SiteDAO.class){
			return DAOFactory.getSiteDAO();
		}else if(clazz == TypeDAO.class){
			return DAOFactory.getTypeDAO();
		}
		else if(clazz == MessageDAO.class){
			return DAOFactory.getMessageDAO();
		}
		else if(clazz == CommentDAO.class){
			return DAOFactory.getCommentDAO();
		}

		else {
			try {
				return clazz.newInstance();
			} catch (InstantiationException e) {
				// Reflection failures, such as a class with no accessible no-argument constructor
				// or an abstract class, are rethrown unchecked because getInstance declares no
				// checked exceptions.
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
