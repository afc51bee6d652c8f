package fr.milavan.server.locator;

import com.google.web.bindery.requestfactory.shared.Locator;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.dao.object.UserDAO;
import fr.milavan.server.entity.User;

/**
 * Locator for User entities, keyed by the login instead of a numeric id.
 */
public class UserLocator extends Locator<User, String>{

	public UserLocator() {
		super();
	}

	@Override
	public User create(Class<? extends User> clazz) {
		return new User();
	}

	@Override
	public User find(Class<? extends User> clazz, String id) {
		// The id is the login, so getId must return the same login for lookups to match.
		return getUserDao().findByLogin(id);
	}

	public Class<User> getDomainType() {
		return User.class;
	}

	public String getId(User domainObject) {
		return domainObject.getLogin();
	}

	public Class<String> getIdType() {
		return String.class;
	}

	public Object getVersion(User domainObject) {
		return domainObject.getVersion();
	}

	private UserDAO getUserDao(){
		return DAOFactory.getUserDAO();
	}

}
