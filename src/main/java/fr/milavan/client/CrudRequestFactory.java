/*
 * RequestFactory whose accessors each give a request context for one entity type; it must be
 * initialized with an event bus, as AppControllManager does, before any accessor is used.
 */
package fr.milavan.client;

import com.google.web.bindery.requestfactory.shared.RequestFactory;

import fr.milavan.client.stub.CommentRequest;
import fr.milavan.client.stub.GroupRequest;
import fr.milavan.client.stub.MessageRequest;
import fr.milavan.client.stub.SiteRequest;
import fr.milavan.client.stub.TypeRequest;
import fr.milavan.client.stub.UserRequest;

public interface CrudRequestFactory extends RequestFactory {
	  UserRequest getUserRequest();
	  GroupRequest getGroupRequest();
	  SiteRequest getSiteRequest();
	  TypeRequest getTypeRequest();
	  MessageRequest getMessageRequest();
	  CommentRequest getCommentRequest();
}
