package fr.milavan.client.stub;

import com.google.web.bindery.requestfactory.shared.Request;
import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.google.web.bindery.requestfactory.shared.Service;

import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.server.dao.object.SiteDAO;
import fr.milavan.server.locator.DAOLocator;

import java.util.List;

/**
Le code qui correspond au service côté client doit faire référence au service.
Ceci correspond à l’interface qui va contenir les méthodes.
*/
@Service(value = SiteDAO.class, locator = DAOLocator.class)
public interface SiteRequest
extends RequestContext
{
	Request<Boolean> create(SiteProxy site);
	Request<Boolean> delete(SiteProxy site);
	Request<Boolean> update(SiteProxy site);
	Request<SiteProxy> findById(int id);
	Request<SiteProxy> findByName(String name);
	Request<List<SiteProxy>> findAllSite();
}
