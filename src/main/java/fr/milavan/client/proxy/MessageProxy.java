/*
 * Client-side RequestFactory view of the server Message entity, located through MessageLocator;
 * besides its text and date fields it records creator and closer as plain group and person name
 * strings, and links one site, several types and several comments as nested proxies.
 */
package fr.milavan.client.proxy;

import com.google.web.bindery.requestfactory.shared.EntityProxy;
import com.google.web.bindery.requestfactory.shared.ProxyFor;

import fr.milavan.server.entity.Message;
import fr.milavan.server.locator.MessageLocator;

import java.util.Set;

@ProxyFor(value = Message.class, locator = MessageLocator.class)
public interface MessageProxy
extends EntityProxy
{
	int getId();
	String getTitle();
	String getDescription();
	String getCommentClosure();
	long getCreationDate();
	long getClosureDate();
	int getStatus();
	long getEventDate();
	String getGroupCreator();
	String getGroupCloser();
	String getNameCreator();
	String getNameCloser();
	/**
	 * Site, types and comments are proxy references, so the client sees them only when the loading
	 * request asked for them, for example with("site"), with("types") or with("comments").
	 */
	SiteProxy getSite();
	Set<TypeProxy> getTypes();
	Set<CommentProxy> getComments();
	long getLastChange();
	Integer getVersion();
	
	void setId(int id);
	void setTitle(String title);
	void setDescription(String description);
	void setCommentClosure(String commentClosure);
	void setCreationDate(long creationDate);
	void setClosureDate(long closureDate);
	void setStatus(int status);
	void setEventDate(long eventDate);
	void setGroupCreator(String groupName);
	void setGroupCloser(String groupName);
	void setNameCreator(String nameCreator);
	void setNameCloser(String nameCloser);
	void setSite(SiteProxy site);
	void setTypes(Set<TypeProxy> types);
	void setComments(Set<CommentProxy> comments);
	void setLastChange(long lastChange);	
	void setVersion(Integer version);
}
