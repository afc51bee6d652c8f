package fr.milavan.server;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.web.bindery.event.shared.SimpleEventBus;
import com.google.web.bindery.requestfactory.server.ServiceLayer;
import com.google.web.bindery.requestfactory.server.SimpleRequestProcessor;
import com.google.web.bindery.requestfactory.server.testing.InProcessRequestTransport;
import com.google.web.bindery.requestfactory.shared.Receiver;
import com.google.web.bindery.requestfactory.shared.Request;
import com.google.web.bindery.requestfactory.shared.RequestTransport;
import com.google.web.bindery.requestfactory.shared.ServerFailure;
import com.google.web.bindery.requestfactory.vm.RequestFactorySource;

import java.util.HashSet;
import java.util.Set;

import fr.milavan.client.CrudRequestFactory;
import fr.milavan.client.proxy.MessageProxy;
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.proxy.TypeProxy;
import fr.milavan.client.stub.MessageRequest;
import fr.milavan.client.stub.SiteRequest;
import fr.milavan.client.stub.TypeRequest;

/** RequestFactory's JVM client, in process over the real ServiceLayer or over HTTP (ServletsIT). */
public final class RfClient {

	/** Keeps the names one run creates apart from earlier runs and other helpers' data. */
	public static final String SFX = Long.toString(System.currentTimeMillis(), 36);

	public static CrudRequestFactory inProcess() {
		return create(new InProcessRequestTransport(new SimpleRequestProcessor(ServiceLayer.create())));
	}

	public static CrudRequestFactory create(RequestTransport transport) {
		CrudRequestFactory rf = RequestFactorySource.create(CrudRequestFactory.class);
		rf.initialize(new SimpleEventBus(), transport);
		return rf;
	}

	/** Fires the request (both transports answer before fire returns); a server failure fails the test. */
	@SuppressWarnings("unchecked")
	public static <T> T fire(Request<T> request) {
		final Object[] answer = new Object[2];
		request.fire(new Receiver<T>() {
			@Override
			public void onSuccess(T response) {
				answer[0] = response;
			}

			@Override
			public void onFailure(ServerFailure error) {
				answer[1] = error.getExceptionType() + ": " + error.getMessage();
			}
		});
		if (answer[1] != null) {
			fail("server failure " + answer[1]);
		}
		return (T) answer[0];
	}

	/** Creates an enabled site and enabled types, as the sites and types pages do. */
	public static void createSiteAndTypes(CrudRequestFactory rf, String siteName, String... typeNames) {
		SiteRequest siteRequest = rf.getSiteRequest();
		SiteProxy site = siteRequest.create(SiteProxy.class);
		site.setName(siteName);
		site.setEnabled(true);
		assertTrue(fire(siteRequest.create(site)));
		for (String name : typeNames) {
			TypeRequest typeRequest = rf.getTypeRequest();
			TypeProxy type = typeRequest.create(TypeProxy.class);
			type.setName(name);
			type.setBgColor("#008080");
			type.setFgColor("white");
			type.setEnabled(true);
			assertTrue(fire(typeRequest.create(type)));
		}
	}

	/** Creates an open message as the main page does and returns its id, found by its title. */
	public static int createMessage(CrudRequestFactory rf, String title, String siteName, String... typeNames) {
		Set<TypeProxy> types = new HashSet<TypeProxy>();
		for (String name : typeNames) {
			types.add(fire(rf.getTypeRequest().findByName(name)));
		}
		MessageRequest request = rf.getMessageRequest();
		MessageProxy message = request.create(MessageProxy.class);
		message.setTitle(title);
		message.setDescription("about " + title);
		message.setSite(fire(rf.getSiteRequest().findByName(siteName)));
		message.setTypes(types);
		message.setStatus(1);
		message.setNameCreator("Admin");
		message.setGroupCreator("Administrator");
		assertTrue(fire(request.create(message)));
		return fire(rf.getMessageRequest().search("SELECT m FROM Message m WHERE m.title = '" + title + "'")).get(0).getId();
	}
}
