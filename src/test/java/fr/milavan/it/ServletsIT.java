package fr.milavan.it;

import static fr.milavan.server.RfClient.SFX;
import static fr.milavan.server.RfClient.fire;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.web.bindery.requestfactory.shared.RequestTransport;
import com.google.web.bindery.requestfactory.shared.ServerFailure;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.milavan.client.CrudRequestFactory;
import fr.milavan.client.proxy.GroupProxy;
import fr.milavan.client.proxy.MessageProxy;
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.proxy.TypeProxy;
import fr.milavan.client.proxy.UserProxy;
import fr.milavan.client.stub.GroupRequest;
import fr.milavan.client.stub.MessageRequest;
import fr.milavan.client.stub.UserRequest;
import fr.milavan.server.RfClient;
import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.entity.Message;
import fr.milavan.shared.Log;

/** The plain servlets by HTTP against the running app: CSV export (jobs 11, 20), PDF download (12), upload (15). */
public class ServletsIT {

	private static final String BASE = System.getProperty("base.url", "http://localhost:8080/");
	private static final String SITE = "HS" + SFX, OWN_SITE = "HO" + SFX, TYPE = "HT" + SFX, GROUP = "HG" + SFX, LOGIN = "h" + SFX;

	/** RequestFactory over HTTP, as the browser reaches it. */
	private static final CrudRequestFactory rf = RfClient.create(new RequestTransport() {
		@Override
		public void send(String payload, TransportReceiver receiver) {
			try {
				HttpURLConnection c = open("gwtRequest", "application/json; charset=utf-8", payload.getBytes(UTF_8));
				receiver.onTransportSuccess(new String(c.getInputStream().readAllBytes(), UTF_8));
			} catch (IOException e) {
				receiver.onTransportFailure(new ServerFailure(e.toString()));
			}
		}
	});

	/** The user's stored password hash, which the page links and the upload form send. */
	private static String hash;
	/** Closed on the group's site and type; open on a site it lacks; open of a type it lacks; closed on the user's
	 * own site. */
	private static int closed, otherSite, otherType, closedOnOwnSite;
	private static String pdfName, ownSitePdfName;

	/** A site, a type, a group allowed on them only, a user of it allowed another site, four messages; the first and
	 * last are closed and their PDF generated on a RequestFactory thread, which also gives PdfManager its folders. */
	@BeforeClass
	public static void createData() {
		RfClient.createSiteAndTypes(rf, SITE, TYPE);
		RfClient.createSiteAndTypes(rf, OWN_SITE);
		SiteProxy site = fire(rf.getSiteRequest().findByName(SITE));
		TypeProxy type = fire(rf.getTypeRequest().findByName(TYPE));

		GroupRequest groupRequest = rf.getGroupRequest();
		GroupProxy group = groupRequest.create(GroupProxy.class);
		group.setName(GROUP);
		group.setSiteAllowed(Collections.singleton(site));
		group.setTypeAllowed(Collections.singleton(type));
		assertTrue(fire(groupRequest.create(group)));
		UserRequest userRequest = rf.getUserRequest();
		UserProxy user = userRequest.create(UserProxy.class);
		user.setLogin(LOGIN);
		user.setPassword("pw");
		user.setGroup(fire(rf.getGroupRequest().findByName(GROUP)));
		user.setEnabled(true);
		user.setSiteAllowed(Collections.singleton(fire(rf.getSiteRequest().findByName(OWN_SITE))));
		assertTrue(fire(userRequest.create(user)));
		hash = fire(rf.getUserRequest().check(LOGIN, "pw")).getPassword();

		closed = RfClient.createMessage(rf, "h" + SFX + "-" + SITE + "-" + TYPE, SITE, TYPE);
		otherSite = RfClient.createMessage(rf, "h" + SFX + "-Nice", "Nice", TYPE);
		otherType = RfClient.createMessage(rf, "h" + SFX + "-Vol", SITE, "Vol");
		closedOnOwnSite = RfClient.createMessage(rf, "h" + SFX + "-" + OWN_SITE + "-" + TYPE, OWN_SITE, TYPE);
		pdfName = closeWithPdf(closed);
		ownSitePdfName = closeWithPdf(closedOnOwnSite);
	}

	/** Closes the message, generates its PDF and gives the PDF's name. */
	private static String closeWithPdf(int id) {
		MessageRequest request = rf.getMessageRequest();
		MessageProxy message = request.edit(fire(rf.getMessageRequest().findById(id)));
		message.setStatus(0);
		assertTrue(fire(request.update(message)));
		assertTrue(fire(rf.getMessageRequest().generatePdf(id)));
		return id + "-" + fire(rf.getMessageRequest().findById(id)).getClosureDate() + ".pdf";
	}

	/** Sets the group's message and document rights just before a request (the login page resets the first). */
	private static void setRights(int crudMessage, int crudUploadDoc) {
		GroupRequest request = rf.getGroupRequest();
		GroupProxy group = request.edit(fire(rf.getGroupRequest().findByName(GROUP).with("siteAllowed", "typeAllowed")));
		group.setCrudMessage(crudMessage);
		group.setCrudUploadDoc(crudUploadDoc);
		assertTrue(fire(request.update(group)));
	}

	/** A GET, or a POST of body when there is one. */
	private static HttpURLConnection open(String path, String contentType, byte[] body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			c.getOutputStream().write(body);
		}
		return c;
	}

	private static String body(HttpURLConnection c) throws IOException {
		return new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), ISO_8859_1);
	}

	/** The link of the closed messages list. */
	private static HttpURLConnection pdf(String password, int id, String name) throws IOException {
		return open("dl?login=" + LOGIN + "&password=" + password + "&idMessage=" + id + "&namePDF="
				+ URLEncoder.encode(name, "UTF-8"), null, null);
	}

	/** Job 12: the PDF of a closed message for a user whose group sees messages and its type, and whose group or own
	 * profile allows its site. */
	@Test
	public void pdfDownloadForAllowedUser() throws IOException {
		setRights(7, 0);
		HttpURLConnection c = pdf(hash, closed, pdfName);
		assertEquals("application/pdf", c.getContentType());
		assertTrue(body(c).startsWith("%PDF"));
		c = pdf(hash, closedOnOwnSite, ownSitePdfName);
		assertEquals("application/pdf", c.getContentType());
		assertTrue(body(c).startsWith("%PDF"));
	}

	/** Job 12: an empty answer for the clear password, the message's site or type not allowed, a name outside the
	 * PDF folder, another message's PDF, a group without view right on messages. */
	@Test
	public void pdfDownloadRefused() throws IOException {
		setRights(7, 0);
		assertEquals("", body(pdf("pw", closed, pdfName)));
		assertEquals("", body(pdf(hash, otherSite, pdfName)));
		assertEquals("", body(pdf(hash, otherType, pdfName)));
		assertEquals("", body(pdf(hash, closed, "../WEB-INF/web.xml")));
		assertEquals("", body(pdf(hash, closed, ownSitePdfName)));
		setRights(6, 0);
		assertEquals("", body(pdf(hash, closed, pdfName)));
	}

	/** The CSV export of the search form's query for the run's site and a type; returns its lines. */
	private static String[] csv(String type) throws IOException {
		String query = "SELECT DISTINCT m FROM Message m JOIN m.types t WHERE m.status = 0 AND m.site.name IN ('" + SITE
				+ "') AND t.name IN ('" + type + "') ORDER BY m.closureDate DESC";
		HttpURLConnection c = open("csvDL?type=message&query=" + URLEncoder.encode(query, "UTF-8"), null, null);
		String body = body(c);
		assertEquals("application/csv", c.getContentType());
		assertTrue(c.getHeaderField("Content-Disposition").matches("attachment; filename=Jaguards-closed-message.*\\.csv"));
		return body.split("\n");
	}

	/** Jobs 11 and 20: the search export holds the closed message found, a title with the separator, quotes and a
	 * line break quoted; the log export (the logs page sends an empty query) holds every log; no type, or another
	 * type, is answered as such. */
	@Test
	public void csvExports() throws IOException {
		String[] lines = csv(TYPE);
		assertEquals(2, lines.length);
		assertTrue(lines[0].startsWith("ID;Title;Status;"));
		assertTrue(lines[1].startsWith(closed + ";h" + SFX + "-" + SITE + "-" + TYPE + ";0;"));
		Message m = new Message();
		m.setTitle("a;\"b\"\nc");
		m.setSite(DAOFactory.getSiteDAO().findByName(SITE));
		m.setTypes(Collections.singleton(DAOFactory.getTypeDAO().findByName("Bagarre")));
		m.setStatus(0);
		assertTrue(DAOFactory.getMessageDAO().create(m));
		assertTrue(String.join("\n", csv("Bagarre")).contains("\n" + m.getId() + ";\"a;\"\"b\"\"\nc\";0;"));

		Log log = new Log();
		log.setAction("CONNECTION");
		log.setDetail("csv " + SFX);
		log.setLoginAuthor(LOGIN);
		assertTrue(DAOFactory.getLogDAO().create(log));
		HttpURLConnection c = open("csvDL?type=log&query=", null, null);
		String body = body(c);
		assertEquals("application/csv", c.getContentType());
		assertTrue(c.getHeaderField("Content-Disposition").startsWith("attachment; filename=\"Jaguards-logs-"));
		assertTrue(body.startsWith("ID;Date;Action;Description;Author\n"));
		assertTrue(body.contains("\n" + log.getId() + ";"));
		assertTrue(body.contains(";CONNECTION;csv " + SFX + ";" + LOGIN + "\n"));

		assertEquals("Malformed request !", body(open("csvDL?query=x", null, null)));
		assertEquals("Type not found !", body(open("csvDL?type=x&query=x", null, null)));
	}

	/** Job 11: a search that finds 80 closed messages exports them all. */
	@Test
	public void csvExportOfManyMessages() throws IOException {
		for (int i = 0; i < 80; i++) {
			Message m = new Message();
			m.setSite(DAOFactory.getSiteDAO().findByName(SITE));
			m.setTypes(Collections.singleton(DAOFactory.getTypeDAO().findByName("Vol")));
			m.setStatus(0);
			assertTrue(DAOFactory.getMessageDAO().create(m));
		}
		assertEquals(81, csv("Vol").length);
	}

	/** Job 15: with edit rights on documents the PDF is stored and served at doc/<section><language>.pdf; the clear
	 * password or a view-only right is refused. */
	@Test
	public void uploadWithDocumentRights() throws IOException {
		String section = "it" + SFX + "-";
		String file = "%PDF-1.4 " + SFX;
		setRights(7, 2);
		assertEquals("Upload success !", upload(hash, section, file));
		assertEquals(file, body(open("doc/" + section + "fr.pdf", null, null)));
		assertEquals("No access rights !", upload("pw", section, file));
		setRights(7, 1);
		assertEquals("No access rights !", upload(hash, section, file));
	}

	/** The form of the admin documents page: parts login, password, section, language and file. */
	private static String upload(String password, String section, String file) throws IOException {
		String boundary = "it" + SFX;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String[][] parts = { { "login", LOGIN }, { "password", password }, { "section", section }, { "language", "fr" },
				{ "file\"; filename=\"doc.pdf\"\r\nContent-Type: application/pdf", file } };
		for (String[] part : parts) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\"\r\n\r\n" + part[1]
					+ "\r\n").getBytes(UTF_8));
		}
		body.write(("--" + boundary + "--\r\n").getBytes(UTF_8));
		return body(open("upload", "multipart/form-data; boundary=" + boundary, body.toByteArray()));
	}
}
