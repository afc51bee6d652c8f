/*
 * Client-side RequestFactory view of the server User entity, located through UserLocator, with
 * login, names, mail, two flags, a last-activity value, one group proxy and a set of allowed
 * sites.
 */
package fr.milavan.client.proxy;

import com.google.web.bindery.requestfactory.shared.EntityProxy;
import com.google.web.bindery.requestfactory.shared.ProxyFor;

import fr.milavan.server.entity.User;
import fr.milavan.server.locator.UserLocator;

import java.util.Set;

@ProxyFor(value = User.class, locator = UserLocator.class)
public interface UserProxy
extends EntityProxy
{
	String getLogin();
	String getPassword();
	String getFirstName();
	String getLastName();
	String getMail();
	boolean isEnabled();
	boolean isShowHelp();
	/**
	 * The group and the allowed sites are nested proxies, present only if the loading request
	 * asked for them, for example with("group") or with("siteAllowed").
	 */
	GroupProxy getGroup();
	long getLastActivity();
	
	Set<SiteProxy> getSiteAllowed();
	Integer getVersion();
	
	void setLogin(String login);
	void setPassword(String password);
	void setFirstName(String firstName);
	void setLastName(String lastName);
	void setMail(String mail);
	void setEnabled(boolean enabled);
	void setShowHelp(boolean showHelp);
	void setGroup(GroupProxy group);
	void setLastActivity(long lastActivity);
	
	void setSiteAllowed(Set<SiteProxy> siteAllowed);
	void setVersion(Integer version);
}
