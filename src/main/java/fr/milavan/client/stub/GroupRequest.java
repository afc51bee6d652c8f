package fr.milavan.client.stub;

import com.google.web.bindery.requestfactory.shared.Request;
import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.google.web.bindery.requestfactory.shared.Service;

import fr.milavan.client.proxy.GroupProxy;
import fr.milavan.server.dao.object.GroupDAO;
import fr.milavan.server.locator.DAOLocator;

import java.util.List;

/**
Le code qui correspond au service côté client doit faire référence au service.
Ceci correspond à l’interface qui va contenir les méthodes.
*/
@Service(value = GroupDAO.class, locator = DAOLocator.class)
public interface GroupRequest
extends RequestContext
{
	Request<Boolean> create(GroupProxy group);
	Request<Boolean> delete(GroupProxy group);
	Request<Boolean> update(GroupProxy group);
	Request<GroupProxy> findById(int id);
	Request<GroupProxy> findByName(String name);
	Request<List<GroupProxy>> findAllGroup();
	Request<Boolean> isAdminExist();

	Request<Boolean> addSite(String groupName, String site);
	Request<Boolean> addType(String groupName, String type);

	Request<GroupProxy> getGroupAdmin();
	Request<Void> resetForDemoMode();		
}
