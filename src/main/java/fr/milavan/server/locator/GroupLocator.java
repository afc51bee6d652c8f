/*
 * Lets RequestFactory create, find, identify and version Group entities. They are keyed by the
 * group's name rather than a numeric id, and lookups go through the GroupDAO from DAOFactory.
 */
package fr.milavan.server.locator;

import com.google.web.bindery.requestfactory.shared.Locator;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.dao.object.GroupDAO;
import fr.milavan.server.entity.Group;

public class GroupLocator extends Locator<Group, String>{

	public GroupLocator() {
		super();
	}

	@Override
	public Group create(Class<? extends Group> clazz) {
		return new Group();
	}

	@Override
	public Group find(Class<? extends Group> clazz, String id) {
		// The id received here is the name that getId handed out, so find and getId must use the
		// same field, and a renamed group gets a new key.
		return getGroupDao().findByName(id);
	}

	public Class<Group> getDomainType() {
		return Group.class;
	}

	public String getId(Group domainObject) {
		return domainObject.getName();
	}

	public Class<String> getIdType() {
		return String.class;
	}

	public Object getVersion(Group domainObject) {
		return domainObject.getVersion();
	}

	private GroupDAO getGroupDao(){
		return DAOFactory.getGroupDAO();
	}

}
